/*
 * Shows the toolbar with visitors label as back heading and hides bottom navigation, like
 * showVisitorsToolBar.
 */
package com.torsatro.app.mainScreen

fun showVisitorsToolBarAgain(dashboardViewModel: DashboardViewModel, visitors: String) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        backHeading = visitors,
    );dashboardViewModel.updateBottomNavigation(false)
}
