package com.torsatro.app.mainScreen

fun showNotificationsToolBar(
    dashboardViewModel: DashboardViewModel,
    notificationsTitle: String
) {
    // Unlike the fans and visitors variants, this also disables the quick notification bar and
    // marks the return text visible.
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        isBackArrowEnable = false,
        isQuickNotificationBarEnable = false,
        isReturnTextEnable = true,
        returnText = notificationsTitle,
        isReturnTextVisible = true,
        isDownloadIconVisible = false
    )
    dashboardViewModel.updateBottomNavigation(isVisible = false)
}
