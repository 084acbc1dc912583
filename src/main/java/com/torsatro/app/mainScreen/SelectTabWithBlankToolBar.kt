package com.torsatro.app.mainScreen

fun selectTabWithBlankToolBar(dashboardViewModel: DashboardViewModel) {
   // Index 3 with only the back button; bottom navigation hidden.
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
    )
    dashboardViewModel.updateBottomNavigation(false)
}
