/*
 * Sets a fixed "Medal" back heading with the dashboard user's name and image, and the user image
 * goes through handLocalString as text, with toolbar and logo hidden; bottom navigation then gets
 * false.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

suspend fun medalToolBarUpdateSecond(
    dashboardViewModel: DashboardViewModel
) {
    dashboardViewModel.toolBarViewModel.updateToolBar(
        showToolbar = false,
        showLogo = false,
        backHeading = "Medal",
        userName = dashboardViewModel.name,
        userImage = handLocalString(dashboardViewModel.userImage.toString())
    )
    dashboardViewModel.updateBottomNavigation(false)
}
