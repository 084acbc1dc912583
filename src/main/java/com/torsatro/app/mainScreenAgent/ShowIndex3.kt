/*
 * Selects navigation index 3, hides the toolbar and passes true to updateBottomNavigation, in that
 * order.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowIndex3(dashboardViewModel: AgentDashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(3)
    dashboardViewModel.toolBarViewModel.updateToolBar(showToolbar = false)
    dashboardViewModel.updateBottomNavigation(true)
}
