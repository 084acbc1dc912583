/*
 * Value type pairing an item name with its lottieFile string, with data class equality and copy.
 */
package com.torsatro.app.mainScreen.bottomNavigation

data class SingleNavigationItem(val name: String, val lottieFile: String)
