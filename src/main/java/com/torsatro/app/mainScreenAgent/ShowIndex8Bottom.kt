/*
 * Same steps as ShowIndex8 except that it passes false to updateBottomNavigation.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowIndex8Bottom(dashboardViewModel: AgentDashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(8)
    dashboardViewModel.toolBarViewModel.updateToolBar(showToolbar = false)
    dashboardViewModel.updateBottomNavigation(false)
}
