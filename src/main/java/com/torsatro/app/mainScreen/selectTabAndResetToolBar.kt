/*
 * Selects navigation index 3, hides the toolbar with back-text-only mode set, and hides the bottom
 * navigation.
 */
package com.torsatro.app.mainScreen

fun selectTabAndResetToolBar(dashboardViewModel: DashboardViewModel) {
    dashboardViewModel.navigationViewModel.selectedIndex = 3
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showBackTextOnly = true
    )
    dashboardViewModel.updateBottomNavigation(false)

}
