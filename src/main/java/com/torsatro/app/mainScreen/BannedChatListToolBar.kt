/*
 * Shows the close-icon toolbar with a fixed title and hides the bottom navigation bar.
 */
package com.torsatro.app.mainScreen

fun DashboardViewModel.bannedChatListToolBar() {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = "Banned chat list"
    )
    updateBottomNavigation(showBottomNavigation = false)
}
