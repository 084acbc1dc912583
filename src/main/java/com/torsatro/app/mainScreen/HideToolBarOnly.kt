package com.torsatro.app.mainScreen

/**
 * Makes the same calls as hideToolBar: toolbar hidden and disabled, bottom navigation false.
 */
internal suspend fun hideToolBarOnly(
    dashboardViewModel: DashboardViewModel
) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = false,
        showSearch = false,
        showNotifications = false,
        hide = true
    )
    dashboardViewModel.updateBottomNavigation(false)

}
