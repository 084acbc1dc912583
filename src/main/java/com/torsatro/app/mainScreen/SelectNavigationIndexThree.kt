/*
 * Selects navigation index 3, shows a back-text-only toolbar with a search icon, and hides bottom
 * navigation.
 */
package com.torsatro.app.mainScreen

fun DashboardViewModel.selectNavigationIndexThree() {
    navigationViewModel.selectedIndex = 3
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showBackTextOnly = true,
        showSearchIcon = true
    )
    updateBottomNavigation(showBottomNavigation = false)
}
