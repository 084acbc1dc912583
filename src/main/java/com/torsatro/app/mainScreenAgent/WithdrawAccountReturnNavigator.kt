/*
 * Runs exactly the same three updates as the withdraw-account navigator: index 8, a back-text
 * toolbar headed by withdrawAccount, and visible bottom navigation. Keep the two in step when
 * changing either.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class WithdrawAccountReturnNavigator(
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
