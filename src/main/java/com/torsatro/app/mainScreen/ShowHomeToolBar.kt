/*
 * Selects index 4, hides the toolbar and shows bottom navigation, unlike the index-3 back-only
 * setups.
 */
package com.torsatro.app.mainScreen

fun showHomeToolBar(dashboardViewModel: DashboardViewModel) {
   dashboardViewModel.navigationViewModel.setSelectedIndex(4)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false
    )
    dashboardViewModel.updateBottomNavigation(true)
}
