package com.torsatro.app.mainScreen

/**
 * The fans label becomes the return text; flags not passed keep updateToolBar's defaults.
 */
fun showFansToolBar(dashboardViewModel: DashboardViewModel, fans: String) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        isVisible = true,
        isBackArrowEnable = false,
        isReturnTextEnable = true,
        returnText = fans,
        isDownloadIconVisible = false
    )
    dashboardViewModel.updateBottomNavigation(isVisible = false)
}
