/*
 * Index-3 back-only toolbar with bottom navigation hidden, headed by the given title, matching the
 * members and requests setups.
 */
package com.torsatro.app.mainScreen

fun showTitleToolBar(dashboardViewModel: DashboardViewModel,title:String) {
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = title
    )
    dashboardViewModel.updateBottomNavigation(false)
}
