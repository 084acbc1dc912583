package com.torsatro.app.mainScreen

/**
 * Toolbar titled with members and a close button; bottom navigation false.
 */
internal suspend fun membersToolBar(
    dashboardViewModel: DashboardViewModel,
    members: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = members,
    )
    dashboardViewModel.updateBottomNavigation(false)
}
