/*
 * Selects navigation index 1, then shows a back-text toolbar headed by games.
 */
package com.torsatro.app.mainScreen

fun showGamesToolBar(games: String?, dashboardViewModel: DashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(1)
    // A null games value becomes the heading "null" through toString.
    dashboardViewModel.toolBarViewModel.updateToolBar(true, showBackTextOnly = true, backHeading = games.toString())
    dashboardViewModel.updateBottomNavigation(false)
}
