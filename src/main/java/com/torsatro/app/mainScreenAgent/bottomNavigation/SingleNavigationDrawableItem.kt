/*
 * Pairs a navigation item's name with a drawable resource, held as lottieFile.
 */
package com.torsatro.app.mainScreenAgent.bottomNavigation

import org.jetbrains.compose.resources.DrawableResource

data class SingleNavigationDrawableItem(
    val name: String,
    val lottieFile: DrawableResource,
)
