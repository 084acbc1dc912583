/*
 * Shows a back-text toolbar headed by the transactions string, with no user name or image.
 */
package com.torsatro.app.mainScreen

class TransactionsNavigation(private val dashboardViewModel: DashboardViewModel, private val transactions: String) {
    operator fun invoke() {
        // Sets the selected index to 0 before the toolbar changes, as WalletNavigation does.
        dashboardViewModel.navigationViewModel.selectedIndex = 0
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = transactions,
        )
        dashboardViewModel.updateBottomNavigation(false)
    }
}
