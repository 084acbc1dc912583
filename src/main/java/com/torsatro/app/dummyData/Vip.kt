/*
 * Holds VIP data: image and type are required, and name defaults to blank; image is a var, so it
 * can be reassigned.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class Vip(
    var image: DrawableResource,
    val name: String= "",
    val type : String ,
)
