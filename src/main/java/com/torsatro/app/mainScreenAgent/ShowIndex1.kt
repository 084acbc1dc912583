/*
 * Selects navigation index 1, hides the toolbar and passes true to updateBottomNavigation, in that
 * order.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowIndex1(dashboardViewModel: AgentDashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(1)
    dashboardViewModel.toolBarViewModel.updateToolBar(showToolbar = false)
    dashboardViewModel.updateBottomNavigation(true)
}
