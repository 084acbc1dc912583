package com.torsatro.app.mainScreen

/**
 * The search string becomes the page title; the search icon is not shown, unlike
 * selectNavigationIndexThree.
 */
fun DashboardViewModel.searchToolBar(search: String) {
    toolBarViewModel.updateToolBar(
        showToolbar = true,
        showCloseIcon = true,
        backHeading = search,
    )
    updateBottomNavigation(showBottomNavigation = false)
}
