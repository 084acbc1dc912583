/*
 * Shows a back-text toolbar headed "Blacklist" with the user's name and image, and passes false to
 * bottom navigation.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

fun showBlacklistToolBar(dashboardViewModel: DashboardViewModel){
    // If userImage is null, toString yields "null", and that text is what handLocalString
    // receives.
    dashboardViewModel.toolBarViewModel.updateToolBar(true, showBackTextOnly = true, backHeading = "Blacklist", userName =  dashboardViewModel.name, userImage = handLocalString(dashboardViewModel.userImage.toString()))
    dashboardViewModel.updateBottomNavigation(false)
}
