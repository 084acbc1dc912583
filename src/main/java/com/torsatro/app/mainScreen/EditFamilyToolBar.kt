/*
 * Shows a closable toolbar headed by editFamily and turns bottom navigation off, leaving the
 * selected navigation index unchanged.
 */
package com.torsatro.app.mainScreen

/**
 * Toolbar titled editFamily with a close button.
 */
internal suspend fun editFamilyToolBar(
    dashboardViewModel: DashboardViewModel,
    editFamily: String
) {

    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = editFamily
    )
    dashboardViewModel.updateBottomNavigation(false)
}
