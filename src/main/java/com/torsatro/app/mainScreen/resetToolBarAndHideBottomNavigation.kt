/*
 * Hides the toolbar, then the bottom navigation; unpassed toolbar flags take updateToolBar's
 * defaults.
 */
package com.torsatro.app.mainScreen

fun resetToolBarAndHideBottomNavigation(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false
    )

    // Hide bottom navigation
    dashboardViewModel.updateBottomNavigation(false)
}
