/*
 * Makes the same two calls as hideToolBar: toolbar hidden with showCloseIcon set, bottom
 * navigation off.
 */
package com.torsatro.app.mainScreen

internal suspend fun hideToolBarOnly(
    dashboardViewModel: DashboardViewModel
) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showCloseIcon = true
    )
    dashboardViewModel.updateBottomNavigation(false)

}
