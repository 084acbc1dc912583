/*
 * Index-3 back-only toolbar with bottom navigation hidden, where the requests string becomes the
 * toolbar's back heading.
 */
package com.torsatro.app.mainScreen

fun showRequestsToolBar(dashboardViewModel: DashboardViewModel,requests:String) {
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = requests
    )
    dashboardViewModel.updateBottomNavigation(false)
}
