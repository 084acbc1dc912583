/*
 * Puts the agent dashboard on the user-details view: index 8, a toolbar showing only back text
 * with the userDetails heading, and bottom navigation kept visible.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class UserDetailsNavigator(
    private val dashboardViewModel: AgentDashboardViewModel,
    private val userDetails: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dashboardViewModel.navigationViewModel.setSelectedIndex(8)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = userDetails
        )
        dashboardViewModel.updateBottomNavigation(
            showBottomNavigation = true
        )
    }
}
