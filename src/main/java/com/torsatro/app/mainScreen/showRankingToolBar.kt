/*
 * Selects navigation index 1, then shows a back-text toolbar headed by playerRanking.
 */
package com.torsatro.app.mainScreen

fun showRankingToolBar(playerRanking: String?, dashboardViewModel: DashboardViewModel){
    dashboardViewModel.navigationViewModel.setSelectedIndex(1)
    // A null playerRanking shows as the text "null".
    dashboardViewModel.toolBarViewModel.updateToolBar(true, showBackTextOnly = true, backHeading = playerRanking.toString())
    dashboardViewModel.updateBottomNavigation(false)
}
