package com.torsatro.app.mainScreen

fun selectTabAndResetToolBar(dashboardViewModel: DashboardViewModel) {
    // Tab index is fixed at 3. Return text is enabled even though the toolbar is hidden.
    dashboardViewModel.navigationViewModel.selectedIndex = 3
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = false,
        isBackArrowEnable = false,
        isQuickNotificationBarEnable = false,
        isReturnTextEnable = true
    )
    dashboardViewModel.updateBottomNavigation(false)

}
