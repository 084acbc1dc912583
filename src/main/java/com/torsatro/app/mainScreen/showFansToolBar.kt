package com.torsatro.app.mainScreen

/**
 * The fans label becomes the heading; flags not passed keep updateToolBar's defaults.
 */
fun showFansToolBar(dashboardViewModel: DashboardViewModel, fans: String) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = fans,
    )
    dashboardViewModel.updateBottomNavigation(showBottomNavigation = false)
}
