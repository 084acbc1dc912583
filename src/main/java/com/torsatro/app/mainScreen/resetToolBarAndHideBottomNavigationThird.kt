/*
 * Turns off the toolbar first and then hides the bottom navigation bar.
 */
package com.torsatro.app.mainScreen

fun resetToolBarAndHideBottomNavigationThird(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
