package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import org.jetbrains.compose.resources.DrawableResource

/**
 * Data class, so equality and copy cover all five fields, including the image list. playingUserImages
 * defaults to an empty list, which gives a card with no avatars.
 */
data class GameRoom(
    val title:String,
    val points:Int = 0,
    val status:String = "",
    val gameImg:DrawableResource,
    val playingUserImages:List<DrawableResource> = listOf() )
