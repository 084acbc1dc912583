/*
 * Returns the agent dashboard to its home state by selecting navigation index 0, hiding the
 * toolbar and showing the bottom navigation, in that order.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class DashboardHomeNavigator(
    private val dashboardViewModel: AgentDashboardViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dashboardViewModel.navigationViewModel.setSelectedIndex(0)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = false
        )
        dashboardViewModel.updateBottomNavigation(
            showBottomNavigation = true
        )
    }
}
