package com.torsatro.app.mainScreen

internal suspend fun clearToolBar(dashboardViewModel: DashboardViewModel
) {
    // Only enable is passed, so every other toolbar argument keeps its default.
    dashboardViewModel.toolBarViewModel.updateToolBar(enable = false)
    dashboardViewModel.updateBottomNavigation(false)
}
