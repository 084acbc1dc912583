package com.torsatro.app.mainScreen

fun showNotificationsToolBar(
    dashboardViewModel: DashboardViewModel,
    notificationsTitle: String
) {
    // Same settings as the fans and visitors variants, with the notifications title.
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = notificationsTitle,
    )
    dashboardViewModel.updateBottomNavigation(showBottomNavigation = false)
}
