/*
 * Hides toolbar and logo while setting a fixed "Medal" back heading plus the user's name and image
 * from the dashboard view model, then passes false to bottom navigation.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

suspend fun medalToolBarUpdate(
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
