package com.torsatro.app.mainScreen

/**
 * The caller supplies the title text; the close button is on the right.
 */
fun DashboardViewModel.followingListToolBar(following: String) {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = following,
    )
    updateBottomNavigation(showBottomNavigation = false)
}
