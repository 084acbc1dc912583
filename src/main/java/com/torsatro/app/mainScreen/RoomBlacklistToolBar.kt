package com.torsatro.app.mainScreen

/**
 * Fixed title; of the right-side buttons only the first complex one is enabled.
 */
fun DashboardViewModel.roomBlacklistToolBar() {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseSimpleMenuEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = "Room blacklist"
    )
    updateBottomNavigation(show = false)
}
