/*
 * Pairs a navigation item's name with a string held as lottieFile.
 */
package com.torsatro.app.mainScreenAgent.bottomNavigation

data class SingleNavigationItem(
    val name: String,
    val lottieFile: String
)
