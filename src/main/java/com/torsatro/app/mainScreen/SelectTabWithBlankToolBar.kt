package com.torsatro.app.mainScreen

fun selectTabWithBlankToolBar(dashboardViewModel: DashboardViewModel) {
   // Index 3 with only the home button; menu11 off, bottom navigation hidden.
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        showHomeBtn = true,
        menu11 = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
