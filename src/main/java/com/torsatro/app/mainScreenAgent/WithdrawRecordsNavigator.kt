/*
 * Switches the agent dashboard to the withdraw-records view: it selects navigation index 8, shows
 * a toolbar with only back text titled withdrawRecords, and keeps bottom navigation visible.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class WithdrawRecordsNavigator(
    private val dashboardViewModel: AgentDashboardViewModel,
    private val withdrawRecords: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        dashboardViewModel.navigationViewModel.setSelectedIndex(8)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = withdrawRecords
        )
        dashboardViewModel.updateBottomNavigation(
            showBottomNavigation = true
        )
    }
}
