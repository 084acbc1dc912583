package com.torsatro.app.mainScreen

/**
 * Enabled but hidden toolbar titled with invitations, menu off; bottom navigation false.
 */
internal suspend fun invitationsToolBar(
    dashboardViewModel: DashboardViewModel,
    invitations: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = true,
        hide = true,
        title = invitations,
        showMenu = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
