/*
 * Hides the toolbar and turns bottom navigation off, still passing showCloseIcon as true.
 */
package com.torsatro.app.mainScreen

internal suspend fun hideToolBar(
    dashboardViewModel: DashboardViewModel
) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showCloseIcon = true
    )
    dashboardViewModel.updateBottomNavigation(false)

}
