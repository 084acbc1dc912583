package com.torsatro.app.mainScreen

/**
 * Body matches followingListToolBar exactly; both take the title from the caller.
 */
fun DashboardViewModel.followingToolBar(following: String) {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = following,
        rightMiseFilterEnable = false
    )
    updateBottomNavigation(show = false)
}
