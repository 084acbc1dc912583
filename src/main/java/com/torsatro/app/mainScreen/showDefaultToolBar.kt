/*
 * Passes false plus back-text-only to the toolbar, and true to bottom navigation.
 */
package com.torsatro.app.mainScreen

fun showDefaultToolBar(dashboardViewModel: DashboardViewModel){
    dashboardViewModel.toolBarViewModel.updateToolBar(false, showBackTextOnly = true)
    dashboardViewModel.updateBottomNavigation(true)
}
