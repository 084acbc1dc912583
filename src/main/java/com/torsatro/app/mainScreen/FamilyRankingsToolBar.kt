package com.torsatro.app.mainScreen

/**
 * Toolbar titled with familyRankings and a close button; bottom navigation false.
 */
internal suspend fun familyRankingsToolBar(
    dashboardViewModel: DashboardViewModel,
    familyRankings: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = familyRankings,
    )
    dashboardViewModel.updateBottomNavigation(false)
}
