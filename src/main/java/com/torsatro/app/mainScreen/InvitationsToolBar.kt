package com.torsatro.app.mainScreen

/**
 * Toolbar titled with invitations and a close button; bottom navigation false.
 */
internal suspend fun invitationsToolBar(
    dashboardViewModel: DashboardViewModel,
    invitations: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = invitations,
    )
    dashboardViewModel.updateBottomNavigation(false)
}
