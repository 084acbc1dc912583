package com.torsatro.app.mainScreen

/**
 * Same settings as clearToolBarUpdate, including true for bottom navigation.
 */
suspend fun clearToolBarUpdateSecond(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        show = false,
        showLogo = false,
        mainScreen = false,
        showBottomNavigation = true
    )
    dashboardViewModel.updateBottomNavigation(true)
}
