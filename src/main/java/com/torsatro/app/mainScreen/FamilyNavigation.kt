package com.torsatro.app.mainScreen

class FamilyNavigation(private val dashboardViewModel: DashboardViewModel, private val family: String) {
    /**
     * No name or image is passed, and showFriendsRequestScreenBtn keeps its default; selectedIndex
     * is left unchanged.
     */
    operator fun invoke() {
        dashboardViewModel.toolBarViewModel.updateToolBar(
            visibility = true,
            showUIIDButton = false,
            showTransactionsTitle = true,
            showLogoWithText = false,
            optionalTitle = family,
            showFamilyRules = true,
            rulesUrl = "family-rules"
        )
        dashboardViewModel.updateBottomNavigation(false)
    }
}
