/*
 * Shows a close-icon toolbar whose heading is the passed text, with bottom navigation hidden.
 */
package com.torsatro.app.mainScreen

fun DashboardViewModel.followingToolBar(following: String) {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = following,
    )
    updateBottomNavigation(showBottomNavigation = false)
}
