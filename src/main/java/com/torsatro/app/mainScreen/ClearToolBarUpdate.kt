/*
 * Hides the toolbar and its logo, then calls the bottom navigation update with true.
 */
package com.torsatro.app.mainScreen

suspend fun clearToolBarUpdate(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showLogo = false,
    )
    dashboardViewModel.updateBottomNavigation(true)
}
