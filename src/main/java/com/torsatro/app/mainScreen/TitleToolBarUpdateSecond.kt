/*
 * Sets the back heading to the fixed "Title" and fills in the dashboard user's name and
 * handLocalString-converted image, with toolbar and logo hidden; bottom navigation then receives
 * false.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

suspend fun titleToolBarUpdateSecond(
    dashboardViewModel: DashboardViewModel,
) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showLogo = false,
        backHeading = "Title",
        userName = dashboardViewModel.name,
        userImage = handLocalString(dashboardViewModel.userImage.toString())
    )
    dashboardViewModel.updateBottomNavigation(false)
}
