/*
 * Shows the toolbar headed by the caller's text with a view-rule option bound to the
 * "relationship-rules" CMS slug, then passes false to bottom navigation.
 */
package com.torsatro.app.mainScreen

suspend fun relationshipRulesToolBarUpdate(
    dashboardViewModel: DashboardViewModel,
    myRelationships: String
) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        backHeading = myRelationships,
        showViewRule = true,
        viewRuleCmsSlug = "relationship-rules"
    )
    dashboardViewModel.updateBottomNavigation(false)
}
