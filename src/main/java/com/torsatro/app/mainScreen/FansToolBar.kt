package com.torsatro.app.mainScreen

/**
 * The caller passes the fans title; the settings match the following screens.
 */
fun DashboardViewModel.fansToolBar(fans: String) {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = fans,
        rightMiseFilterEnable = false
    )
    updateBottomNavigation(show = false)
}
