package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

suspend fun titleToolBarUpdateSecond(
    dashboardViewModel: DashboardViewModel,
) {
    // Same arguments as titleToolBarUpdate. A null userImage reaches handLocalString as the string
    // "null".
    dashboardViewModel.toolBarViewModel.updateToolBar(
        show = false,
        showLogo = false,
        mainScreen = false,
        showBottomNavigation = true,
        showText = "Title",
        username = dashboardViewModel.name,
        userimage = handLocalString(dashboardViewModel.userImage.toString())
    )
    dashboardViewModel.updateBottomNavigation(false)
}
