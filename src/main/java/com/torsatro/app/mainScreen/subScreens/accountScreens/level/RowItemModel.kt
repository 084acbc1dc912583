/*
 * Pairs one text label with two drawable resources for a single row.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.level

import org.jetbrains.compose.resources.DrawableResource

data class RowItemModel(val text : String, val image1 : DrawableResource, val image2 : DrawableResource)
