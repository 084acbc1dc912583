/*
 * Passes false to the toolbar and bottom-navigation updates and leaves the selected navigation
 * index as it is.
 */
package com.torsatro.app.mainScreen

fun resetToolBar(dashboardViewModel: DashboardViewModel){
    dashboardViewModel.toolBarViewModel.updateToolBar(false)
    dashboardViewModel.updateBottomNavigation(false)
}
