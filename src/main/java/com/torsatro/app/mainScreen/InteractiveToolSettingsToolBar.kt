package com.torsatro.app.mainScreen

/**
 * Same settings as the blacklist screens, with its own title.
 */
fun DashboardViewModel.interactiveToolSettingsToolBar() {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = "Interactive tool settings",
    )
    updateBottomNavigation(showBottomNavigation = false)
}
