package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

suspend fun medalToolBarUpdateSecond(
    dashboardViewModel: DashboardViewModel
) {
    // Same arguments as medalToolBarUpdate. A null userImage reaches handLocalString as the string
    // "null".
    dashboardViewModel.toolBarViewModel.updateToolBar(
        show = false,
        showLogo = false,
        mainScreen = false,
        showBottomNavigation = true,
        showText = "Medal",
        username = dashboardViewModel.name,
        userimage = handLocalString(dashboardViewModel.userImage.toString())
    )
    dashboardViewModel.updateBottomNavigation(false)
}
