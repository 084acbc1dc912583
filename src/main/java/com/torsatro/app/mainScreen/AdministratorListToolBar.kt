package com.torsatro.app.mainScreen

/**
 * Same toolbar settings as the room blacklist screen, differing only in title.
 */
fun DashboardViewModel.administratorListToolBar() {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseSimpleMenuEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = "Administrator list"
    )
    updateBottomNavigation(show = false)
}
