package com.torsatro.app.mainScreen

/**
 * Same as resetToolBarAndHideBottomNavigation, except the bottom navigation flag is named.
 */
fun resetToolBarAndHideBottomNavigationAgain(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = false
    )
    dashboardViewModel.updateBottomNavigation(isVisible = false)
}
