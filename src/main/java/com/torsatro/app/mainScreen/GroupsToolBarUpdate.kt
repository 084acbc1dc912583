/*
 * Selects navigation index 3, shows the toolbar with the caller's groups text as back heading,
 * then passes false to bottom navigation.
 */
package com.torsatro.app.mainScreen

suspend fun groupsToolBarUpdate(
    dashboardViewModel: DashboardViewModel,
    groups: String
) {
    dashboardViewModel.navigationViewModel.selectedIndex = 3
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        backHeading = groups
    )
    dashboardViewModel.updateBottomNavigation(false)
}
