package com.torsatro.app.mainScreenAgent

import kotlinx.coroutines.CoroutineScope

class EditBankNavigator(
    private val dashboardViewModel: AgentDashboardViewModel,
    private val editBank: String
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Shared index 8; the editBank title is the only thing that differs from the other detail
        // navigators.
        dashboardViewModel.navigationViewModel.setSelectedIndex(8)
        dashboardViewModel.toolBarViewModel.updateToolBar(
            isToolBarVisible = true,
            isTitleVisible = true,
            pageTitle = editBank,
            isFilterActionVisible = false
        )
        dashboardViewModel.updateBottomNavigation(
            statusVisible = true
        )
    }
}
