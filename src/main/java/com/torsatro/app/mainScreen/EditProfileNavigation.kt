/*
 * Sets a back-text toolbar headed by the edit profile string, with the dashboard's name and image.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

class EditProfileNavigation(private val dashboardViewModel: DashboardViewModel, private val editProfile: String) {
    operator fun invoke() {
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = editProfile,
            userName = dashboardViewModel.name,
            userImage = handLocalString(dashboardViewModel.userImage.toString()),
        )
        // Passes true, as SettingsNavigation does, while the other back-text screens here, such as
        // account and gift records, pass false.
        dashboardViewModel.updateBottomNavigation(true)
    }
}
