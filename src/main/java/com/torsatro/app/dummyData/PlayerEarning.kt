/*
 * All fields have defaults, so PlayerEarning() gives a blank name, a null image and count "0".
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class PlayerEarning(
    val name: String = "",
    var image: DrawableResource? = null,
    val count: String = "0"
)
