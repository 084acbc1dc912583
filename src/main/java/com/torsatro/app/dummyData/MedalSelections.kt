/*
 * Pairs a medal's id, name and points, held as text, with its drawable image.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class MedalSelections(
    val id: String,
    var image: DrawableResource,
    val name: String,
    val points: String
)
