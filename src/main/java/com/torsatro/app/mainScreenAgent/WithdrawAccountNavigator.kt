/*
 * Sets up the agent dashboard for the withdraw-account view. It reuses navigation index 8 and
 * shows a back-text toolbar headed by withdrawAccount, with the bottom navigation shown.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class WithdrawAccountNavigator(
    private val dashboardViewModel: AgentDashboardViewModel,
    private val withdrawAccount: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dashboardViewModel.navigationViewModel.setSelectedIndex(8)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = withdrawAccount
        )
        dashboardViewModel.updateBottomNavigation(
            showBottomNavigation = true
        )
    }
}
