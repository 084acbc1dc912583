package com.torsatro.app.mainScreen

/**
 * Enabled but hidden toolbar titled with familyRankings, menu off; bottom navigation false.
 */
internal suspend fun familyRankingsToolBar(
    dashboardViewModel: DashboardViewModel,
    familyRankings: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        enable = true,
        hide = true,
        title = familyRankings,
        showMenu = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
