package com.torsatro.app.mainScreen

/**
 * Enabled but hidden toolbar titled with members, menu off; bottom navigation false.
 */
internal suspend fun membersToolBar(
    dashboardViewModel: DashboardViewModel,
    members: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = true,
        hide = true,
        title = members,
        showMenu = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
