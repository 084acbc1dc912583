/*
 * Data holder for a home service's name and its replaceable drawable image.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class HomeServices(
    val name:String ="",
    var image: DrawableResource
)
