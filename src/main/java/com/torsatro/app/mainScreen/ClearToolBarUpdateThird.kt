/*
 * Hides toolbar and logo through the toolbar view model, then passes true to bottom navigation.
 */
package com.torsatro.app.mainScreen

suspend fun clearToolBarUpdateThird(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showLogo = false,
    )
    dashboardViewModel.updateBottomNavigation(true)
}
