package com.torsatro.app.mainScreen

/**
 * Toolbar titled with familyMembers and a close button; bottom navigation false.
 */
internal suspend fun familyMembersToolBar(
    dashboardViewModel: DashboardViewModel,
    familyMembers: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = familyMembers,
    )
    dashboardViewModel.updateBottomNavigation(false)
}
