/*
 * Selects navigation index 8, hides the toolbar and passes true to updateBottomNavigation, unlike
 * ShowIndex8Bottom.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowIndex8(dashboardViewModel: AgentDashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(8)
    dashboardViewModel.toolBarViewModel.updateToolBar(showToolbar = false)
    dashboardViewModel.updateBottomNavigation(true)
}
