/*
 * Holds the display data for one privilege: an image URL, a drawable fallback, a label and an icon
 * width.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.ui.unit.Dp
import org.jetbrains.compose.resources.DrawableResource

data class PrivilegeItem(
    val imageUrl: String,
    val fallback: DrawableResource,
    val label: String,
    val iconWidth: Dp
)
