package com.torsatro.app.mainScreen

/**
 * Same toolbar setup as showFansToolBar, with the visitors label as return text.
 */
fun showVisitorsToolBar(dashboardViewModel: DashboardViewModel, visitors: String) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        isBackArrowEnable = false,
        isReturnTextEnable = true,
        returnText = visitors,
        isDownloadIconVisible = false
    )
    dashboardViewModel.updateBottomNavigation(isVisible = false)
}
