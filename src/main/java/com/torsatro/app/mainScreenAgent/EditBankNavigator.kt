/*
 * Shows the bank-editing view on the agent dashboard: navigation index 8, a toolbar with only back
 * text titled editBank, and bottom navigation left on.
 */
package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class EditBankNavigator(
    private val dashboardViewModel: AgentDashboardViewModel,
    private val editBank: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This is the same index the earnings navigator sets, so the heading alone separates the
        // two screens.
        dashboardViewModel.navigationViewModel.setSelectedIndex(8)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = editBank
        )
        dashboardViewModel.updateBottomNavigation(
            showBottomNavigation = true
        )
    }
}
