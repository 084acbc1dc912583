package com.torsatro.app.mainScreen

internal suspend fun clearToolBar(dashboardViewModel: DashboardViewModel
) {
    // Only showToolbar is passed, so every other toolbar argument keeps its default.
    dashboardViewModel.toolBarViewModel.updateToolBar(showToolbar = false)
    dashboardViewModel.updateBottomNavigation(false)
}
