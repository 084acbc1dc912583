/*
 * Selects navigation index 2, then passes false to the toolbar and bottom-navigation updates,
 * without starting any voice-room session.
 */
package com.torsatro.app.mainScreen

fun selectNavigationIndexTwoAndResetToolBar(dashboardViewModel: DashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.toolBarViewModel.updateToolBar(false)
    dashboardViewModel.updateBottomNavigation(false)
}
