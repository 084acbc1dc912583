/*
 * Bundles a title, a drawable icon and a no-argument callback together.
 */
package com.torsatro.app.common.bottomSheets.seatSetting

import org.jetbrains.compose.resources.DrawableResource

data class ShareItem(
    val title: String,
    val icon: DrawableResource,
    val function: () -> Unit
)
