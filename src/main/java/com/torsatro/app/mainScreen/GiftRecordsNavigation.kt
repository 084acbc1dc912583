/*
 * Sets a back-text toolbar headed by the gift records string, with the dashboard's user name and
 * image, and leaves selectedIndex unchanged.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

class GiftRecordsNavigation(private val dashboardViewModel: DashboardViewModel, private val giftRecords: String) {
    operator fun invoke() {
        dashboardViewModel.toolBarViewModel.updateToolBar(
            showToolbar = true,
            showBackTextOnly = true,
            backHeading = giftRecords,
            userName = dashboardViewModel.name,
            userImage = handLocalString(dashboardViewModel.userImage.toString()),
        )
        // Called after the toolbar update with false, as in AccountNavigation and
        // RoomSettingsNavigation.
        dashboardViewModel.updateBottomNavigation(false)
    }
}
