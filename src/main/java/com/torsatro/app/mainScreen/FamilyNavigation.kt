package com.torsatro.app.mainScreen

class FamilyNavigation(private val dashboardViewModel: DashboardViewModel, private val family: String) {
    /**
     * No name or image is passed, and the view-rule button opens "family-rules"; selectedIndex
     * is left unchanged.
     */
    operator fun invoke() {
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = family,
            showViewRule = true,
            viewRuleCmsSlug = "family-rules"
        )
        dashboardViewModel.updateBottomNavigation(false)
    }
}
