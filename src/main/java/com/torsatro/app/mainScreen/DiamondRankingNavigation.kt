package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

class DiamondRankingNavigation(private val dashboardViewModel: DashboardViewModel, private val diamondRanking: String) {
    /**
     * selectedIndex is left unchanged; this is the same profile-style toolbar as
     * EditProfileNavigation, with a different title.
     */
    operator fun invoke() {
        dashboardViewModel.toolBarViewModel.updateToolBar(
            visibility = true,
            showFriendsRequestScreenBtn = false,
            showUIIDButton = false,
            showTransactionsTitle = true,
            optionalTitle = diamondRanking,
            optionalName = dashboardViewModel.name,
            optionalImageUrl = handLocalString(dashboardViewModel.userImage.toString()),
        )
        // Bottom navigation is hidden, unlike in EditProfileNavigation and SettingsNavigation.
        dashboardViewModel.updateBottomNavigation(false)
    }
}
