package com.torsatro.app.mainScreenAgent

/**
 * Sets no selected index, so the last index set stays in place; bottom navigation gets false.
 */
suspend fun ShowNotificationsToolBar(dashboardViewModel: AgentDashboardViewModel,notificationsTitle:String,){
    dashboardViewModel.toolBarViewModel.updateToolBar(
        func = true, showTexts = false,
        showSpecial = false, showCenterText = true,
        tvCenter = notificationsTitle,
        showLink = true, showInfo = false,)
    dashboardViewModel.updateBottomNavigation(false)
}
