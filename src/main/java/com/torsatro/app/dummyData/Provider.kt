/*
 * Holds provider data: only image must be supplied, and name and the text rating default to blank.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class Provider(
    val name: String = "",
    var image: DrawableResource,
    val rating: String = ""
)
