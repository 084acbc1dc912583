package com.torsatro.app.mainScreen

fun showGamesToolBar(games: String?, dashboardViewModel: DashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(1)
    // A null games value appears as the title "null" through toString().
    dashboardViewModel.toolBarViewModel.updateToolBar(true, showReturnableForm = true, mainTitle = games.toString())
    dashboardViewModel.updateBottomNavigation(false)
}
