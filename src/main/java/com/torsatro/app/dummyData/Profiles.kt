/*
 * Holds profile data: image, levelImage and isAvailable must always be given, while name and
 * totalLikes default to blank.
 */
package com.torsatro.app.dummyData

import org.jetbrains.compose.resources.DrawableResource

data class Profiles(
    val name: String = "",
    var image: DrawableResource ,
    var levelImage: DrawableResource ,
    val totalLikes: String = "",
    val isAvailable : Boolean
)
