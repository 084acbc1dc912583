/*
 * Passes true to the toolbar with back text only and the heading "Game", and false to bottom
 * navigation.
 */
package com.torsatro.app.mainScreen

fun showGameToolBar(dashboardViewModel: DashboardViewModel){
    dashboardViewModel.toolBarViewModel.updateToolBar(true, showBackTextOnly = true, backHeading = "Game")
    dashboardViewModel.updateBottomNavigation(false)
}
