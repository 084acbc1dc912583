/*
 * Sets a back-text toolbar headed by the settings string, with the dashboard's name and image.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

class SettingsNavigation(private val dashboardViewModel: DashboardViewModel, private val settings: String) {
    operator fun invoke() {
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = settings,
            userName = dashboardViewModel.name,
            userImage = handLocalString(dashboardViewModel.userImage.toString()),
        )
        // Passes true, matching EditProfileNavigation; most other back-text screens in this
        // package pass false.
        dashboardViewModel.updateBottomNavigation(true)
    }
}
