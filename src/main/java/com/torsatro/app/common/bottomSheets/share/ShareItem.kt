/*
 * Pairs a title string with a drawable icon as one value.
 */
package com.torsatro.app.common.bottomSheets.share

import org.jetbrains.compose.resources.DrawableResource

data class ShareItem(val title: String, val icon: DrawableResource)
