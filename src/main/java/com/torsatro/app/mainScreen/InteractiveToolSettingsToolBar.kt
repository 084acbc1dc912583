package com.torsatro.app.mainScreen

/**
 * Unlike the blacklist screens, this turns the filter button off rather than the simple menu.
 */
fun DashboardViewModel.interactiveToolSettingsToolBar() {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = "Interactive tool settings",
        rightMiseFilterEnable = false
    )
    updateBottomNavigation(show = false)
}
