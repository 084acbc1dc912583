/*
 * Shows a close-icon toolbar headed by the given music list text and hides bottom navigation.
 */
package com.torsatro.app.mainScreen

fun DashboardViewModel.musicListToolBar(musicList: String) {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = musicList
    )
    updateBottomNavigation(showBottomNavigation = false)
}
