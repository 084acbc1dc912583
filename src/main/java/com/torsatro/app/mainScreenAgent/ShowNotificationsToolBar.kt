/*
 * Shows a back-text toolbar titled notificationsTitle with the clear-all flag set, then passes
 * false to updateBottomNavigation, leaving the selected index unchanged.
 */
package com.torsatro.app.mainScreenAgent

suspend fun ShowNotificationsToolBar(dashboardViewModel: AgentDashboardViewModel,notificationsTitle:String,){
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true, showBackTextOnly = true,
        backHeading = notificationsTitle,
        showClearAll = true,)
    dashboardViewModel.updateBottomNavigation(false)
}
