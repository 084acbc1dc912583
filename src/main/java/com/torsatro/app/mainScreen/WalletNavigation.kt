package com.torsatro.app.mainScreen

class WalletNavigation(private val dashboardViewModel: DashboardViewModel, private val wallet: String) {
    operator fun invoke() {
        // Uses the same index as TransactionsNavigation, but the toolbar shows a logo instead of
        // back text.
        dashboardViewModel.navigationViewModel.selectedIndex = 0
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showLogo = true,
            backHeading = wallet,
        )
        // Passes true, while TransactionsNavigation passes false.
        dashboardViewModel.updateBottomNavigation(true)
    }
}
