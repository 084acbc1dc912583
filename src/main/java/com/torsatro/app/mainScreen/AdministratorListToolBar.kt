/*
 * Shows a toolbar with a close icon and a fixed title, and hides bottom navigation.
 */
package com.torsatro.app.mainScreen

fun DashboardViewModel.administratorListToolBar() {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = "Administrator list"
    )
    updateBottomNavigation(showBottomNavigation = false)
}
