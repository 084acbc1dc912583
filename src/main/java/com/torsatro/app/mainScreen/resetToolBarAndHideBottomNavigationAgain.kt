/*
 * Hides the toolbar and bottom navigation, the same two calls as
 * resetToolBarAndHideBottomNavigation.
 */
package com.torsatro.app.mainScreen

fun resetToolBarAndHideBottomNavigationAgain(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false
    )
    dashboardViewModel.updateBottomNavigation(showBottomNavigation = false)
}
