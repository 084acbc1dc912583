package com.torsatro.app.mainScreen

fun showMembersToolBar(dashboardViewModel: DashboardViewModel,members:String) {
   // Selects index 3, shows the members title and hides bottom navigation.
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        showHeader = true,
        title = members
    )
    dashboardViewModel.updateBottomNavigation(false)
}
