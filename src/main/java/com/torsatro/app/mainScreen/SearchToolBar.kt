package com.torsatro.app.mainScreen

/**
 * The search string becomes the page title; searchEnable is not passed, unlike
 * selectNavigationIndexThree.
 */
fun DashboardViewModel.searchToolBar(search: String) {
    toolBarViewModel.updateToolBar(
        show = true,
        leftMiseSimpleBtnEnable = false,
        rightMiseComplexe1Enable = true,
        titlePageStr = search,
        rightMiseFilterEnable = false
    )
    updateBottomNavigation(show = false)
}
