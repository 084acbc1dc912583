/*
 * Selects index 1 and shows a logo toolbar headed by the games string.
 */
package com.torsatro.app.mainScreen

class GamesNavigation(private val dashboardViewModel: DashboardViewModel, private val games: String) {
    operator fun invoke() {
        dashboardViewModel.navigationViewModel.selectedIndex = 1
        // Neither a user name nor an image is passed, and updateBottomNavigation is not called.
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showLogo = true,
            backHeading = games,
        )
    }
}
