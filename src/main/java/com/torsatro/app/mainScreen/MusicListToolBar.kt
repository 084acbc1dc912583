package com.torsatro.app.mainScreen

/**
 * The title comes from the caller, so the musicList text is shown as given.
 */
fun DashboardViewModel.musicListToolBar(musicList: String) {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseSimpleMenuEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = musicList
    )
    updateBottomNavigation(show = false)
}
