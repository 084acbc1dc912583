/*
 * Group listing record that pairs three text fields with a drawable image resource.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat

import org.jetbrains.compose.resources.DrawableResource

internal data class ExploreGroupItem(
    val id: String,
    val name: String,
    val description: String,
    val image: DrawableResource,
)
