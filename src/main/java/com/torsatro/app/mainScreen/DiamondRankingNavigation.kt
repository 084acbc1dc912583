/*
 * Sets a back-text toolbar headed by the diamond ranking string, then calls updateBottomNavigation
 * with false.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

class DiamondRankingNavigation(private val dashboardViewModel: DashboardViewModel, private val diamondRanking: String) {
    operator fun invoke() {
        // The user image is turned into a string first and then passed through handLocalString
        // before it reaches the toolbar, alongside the dashboard's name.
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = diamondRanking,
            userName = dashboardViewModel.name,
            userImage = handLocalString(dashboardViewModel.userImage.toString()),
        )
        dashboardViewModel.updateBottomNavigation(false)
    }
}
