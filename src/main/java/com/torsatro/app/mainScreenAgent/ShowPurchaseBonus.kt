/*
 * Selects navigation index 8, shows a back-text toolbar headed by purchaseBonus, then passes true
 * to updateBottomNavigation, matching ShowEarningsBonus.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowPurchaseBonus(dashboardViewModel: AgentDashboardViewModel,purchaseBonus:String,){
    dashboardViewModel.navigationViewModel.setSelectedIndex(8)
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true, showBackTextOnly = true,
        backHeading = purchaseBonus,)

    dashboardViewModel.updateBottomNavigation(true)
}
