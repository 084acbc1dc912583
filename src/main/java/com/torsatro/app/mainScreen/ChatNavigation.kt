/*
 * Selects navigation index 3 and shows a back-text toolbar headed by chat.
 */
package com.torsatro.app.mainScreen

internal suspend fun chatNavigation(
    dashboardViewModel: DashboardViewModel,
    chat: String) {

    dashboardViewModel.navigationViewModel.selectedIndex = 3
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = chat
    )
    // Passes true, where every other toolbar helper here passes false.
    dashboardViewModel.updateBottomNavigation(true)
}
