package com.torsatro.app.mainScreenAgent

/**
 * Selects the same index 8 as the bonus screens; only the centered title text differs.
 */
suspend fun ShowWithdrawToolBar(dashboardViewModel: AgentDashboardViewModel,withdraw:String,){

    dashboardViewModel.navigationViewModel.setSelectedIndex(8)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        func = true, showCenterText = true,
        tvCenter = withdraw, showInfo = false,)
    dashboardViewModel.updateBottomNavigation(true)
}
