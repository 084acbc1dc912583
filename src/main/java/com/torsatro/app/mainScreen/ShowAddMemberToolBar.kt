/*
 * Selects navigation index 3, shows a back-only toolbar headed with the given add-member text and
 * hides bottom navigation.
 */
package com.torsatro.app.mainScreen

fun showAddMemberToolBar(dashboardViewModel: DashboardViewModel,addMember:String) {
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = addMember
    )
    dashboardViewModel.updateBottomNavigation(false)
}
