/*
 * Selects navigation index 8, shows a back-text toolbar headed by withdraw, then passes true to
 * updateBottomNavigation, matching ShowEarningsBonus.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowWithdrawToolBar(dashboardViewModel: AgentDashboardViewModel,withdraw:String,){

    dashboardViewModel.navigationViewModel.setSelectedIndex(8)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true, showBackTextOnly = true,
        backHeading = withdraw,)
    dashboardViewModel.updateBottomNavigation(true)
}
