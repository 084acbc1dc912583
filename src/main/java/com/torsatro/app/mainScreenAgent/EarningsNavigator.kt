/*
 * Opens the earnings view on the agent dashboard by updating the navigation index, the toolbar and
 * the bottom bar.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class EarningsNavigator(
    private val dashboardViewModel: AgentDashboardViewModel,
    private val myEarnings: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The bank, user-details and withdraw navigators also use index 8, so only the toolbar
        // heading tells these screens apart.
        dashboardViewModel.navigationViewModel.setSelectedIndex(8)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = myEarnings
        )
        dashboardViewModel.updateBottomNavigation(
            showBottomNavigation = true
        )
    }
}
