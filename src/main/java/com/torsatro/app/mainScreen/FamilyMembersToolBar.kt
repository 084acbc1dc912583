package com.torsatro.app.mainScreen

/**
 * Enabled but hidden toolbar titled with familyMembers, menu off; bottom navigation false.
 */
internal suspend fun familyMembersToolBar(
    dashboardViewModel: DashboardViewModel,
    familyMembers: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = true,
        hide = true,
        title = familyMembers,
        showMenu = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
