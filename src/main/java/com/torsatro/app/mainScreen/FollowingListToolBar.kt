package com.torsatro.app.mainScreen

/**
 * The caller supplies the title text, and the filter button is turned off.
 */
fun DashboardViewModel.followingListToolBar(following: String) {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = following,
        rightMiseFilterEnable = false
    )
    updateBottomNavigation(show = false)
}
