/*
 * Passes false as the first toolbar argument, with back text headed "Medal" and the user's name
 * and image; bottom navigation gets false.
 */
package com.torsatro.app.mainScreen

import com.torsatro.app.extensionFunctions.handLocalString

fun showMedalToolBar(dashboardViewModel: DashboardViewModel){
    dashboardViewModel.toolBarViewModel.updateToolBar(false, showBackTextOnly = true, backHeading = "Medal", userName =  dashboardViewModel.name, userImage = handLocalString(dashboardViewModel.userImage.toString()))
    dashboardViewModel.updateBottomNavigation(false)
}
