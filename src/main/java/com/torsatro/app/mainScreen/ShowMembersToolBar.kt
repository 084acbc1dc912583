/*
 * Same index-3 back-only toolbar setup with bottom navigation hidden, using the members text as
 * the back heading.
 */
package com.torsatro.app.mainScreen

fun showMembersToolBar(dashboardViewModel: DashboardViewModel,members:String) {
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = members
    )
    dashboardViewModel.updateBottomNavigation(false)
}
