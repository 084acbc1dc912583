package com.torsatro.app.mainScreen

fun selectTabWithBlankToolBarAgain(dashboardViewModel: DashboardViewModel) {
   // Same effect as selectTabWithBlankToolBar: index 3, back button only.
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
    )
    dashboardViewModel.updateBottomNavigation(false)
}
