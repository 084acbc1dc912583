package com.torsatro.app.mainScreen

fun selectTabWithBlankToolBarAgain(dashboardViewModel: DashboardViewModel) {
   // Same effect as selectTabWithBlankToolBar: index 3, home button, menu11 off.
   dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        showHomeBtn = true,
        menu11 = false
    )
    dashboardViewModel.updateBottomNavigation(false)
}
