package com.torsatro.app.mainScreen

/**
 * Same toolbar settings as the other list screens; bottom navigation stays hidden.
 */
fun DashboardViewModel.bannedChatListToolBar() {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseSimpleMenuEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = "Banned chat list"
    )
    updateBottomNavigation(show = false)
}
