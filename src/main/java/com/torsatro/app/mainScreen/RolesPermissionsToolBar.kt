package com.torsatro.app.mainScreen

internal suspend fun rolesPermissionsToolBar(
    dashboardViewModel: DashboardViewModel,
    rolesPermissions: String
) {

    // Unlike the other family toolbars, this shows the question mark, which opens "family-rules".
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        showQuestionMark = true,
        backHeading = rolesPermissions,
        viewRuleCmsSlug = "family-rules"
    )
    dashboardViewModel.updateBottomNavigation(false)
}
