package com.torsatro.app.mainScreen

/**
 * Enabled, hidden toolbar titled editFamily; showMenu is left at its default.
 */
internal suspend fun editFamilyToolBar(
    dashboardViewModel: DashboardViewModel,
    editFamily: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = true,
        hide = true,
        title = editFamily
    )
    dashboardViewModel.updateBottomNavigation(false)
}
