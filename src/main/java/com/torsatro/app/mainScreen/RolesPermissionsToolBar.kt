package com.torsatro.app.mainScreen

internal suspend fun rolesPermissionsToolBar(
    dashboardViewModel: DashboardViewModel,
    rolesPermissions: String
) {

    // Unlike the other family toolbars, this sets hideButton and passes info key "family-rules".
    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = true,
        hide = true,
        hideButton = true,
        title = rolesPermissions,
        infoKey = "family-rules"
    )
    dashboardViewModel.updateBottomNavigation(false)
}
