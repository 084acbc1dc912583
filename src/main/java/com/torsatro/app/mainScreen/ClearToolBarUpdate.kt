package com.torsatro.app.mainScreen

suspend fun clearToolBarUpdate(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        show = false,
        showLogo = false,
        mainScreen = false,
        showBottomNavigation = true
    )
    // Passes true, whereas the titled toolbar updates pass false.
    dashboardViewModel.updateBottomNavigation(true)
}
