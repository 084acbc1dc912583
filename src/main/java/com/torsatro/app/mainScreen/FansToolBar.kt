/*
 * Shows a close-icon toolbar titled with the caller's text and hides bottom navigation.
 */
package com.torsatro.app.mainScreen

fun DashboardViewModel.fansToolBar(fans: String) {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = fans,
    )
    updateBottomNavigation(showBottomNavigation = false)
}
