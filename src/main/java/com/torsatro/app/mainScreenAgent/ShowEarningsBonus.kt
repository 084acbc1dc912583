/*
 * Selects navigation index 8, shows a back-text toolbar headed by earningsBonus, then passes true
 * to updateBottomNavigation, in that order.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowEarningsBonus(dashboardViewModel: AgentDashboardViewModel,earningsBonus:String){
    dashboardViewModel.navigationViewModel.setSelectedIndex(8)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true, showBackTextOnly = true,
        backHeading = earningsBonus,)
    dashboardViewModel.updateBottomNavigation(true)
}
