package com.torsatro.app.mainScreen

/**
 * Same toolbar setup as showFansToolBar, with the visitors label as the heading.
 */
fun showVisitorsToolBar(dashboardViewModel: DashboardViewModel, visitors: String) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = visitors,
    )
    dashboardViewModel.updateBottomNavigation(showBottomNavigation = false)
}
