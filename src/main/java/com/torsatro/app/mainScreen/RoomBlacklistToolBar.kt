package com.torsatro.app.mainScreen

/**
 * Fixed title; the only button is the close button on the right.
 */
fun DashboardViewModel.roomBlacklistToolBar() {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = "Room blacklist"
    )
    updateBottomNavigation(showBottomNavigation = false)
}
