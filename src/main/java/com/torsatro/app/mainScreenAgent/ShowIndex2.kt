/*
 * Selects navigation index 2, hides the toolbar and passes true to updateBottomNavigation, in that
 * order.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowIndex2(dashboardViewModel: AgentDashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(2)
    dashboardViewModel.toolBarViewModel.updateToolBar(showToolbar = false)
    dashboardViewModel.updateBottomNavigation(true)
}
