package com.torsatro.app.mainScreen

/**
 * Same calls as showVisitorsToolBar; the bottom navigation flag is passed positionally here.
 */
fun showVisitorsToolBarAgain(dashboardViewModel: DashboardViewModel, visitors: String) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        isBackArrowEnable = false,
        isReturnTextEnable = true,
        returnText = visitors,
        isDownloadIconVisible = false
    );dashboardViewModel.updateBottomNavigation(false)
}
