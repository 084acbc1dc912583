package com.torsatro.app.mainScreen.subScreens.gamesScreenFlow

import org.jetbrains.compose.resources.DrawableResource

/**
 * Data class, so equality and copy cover all five fields, including the image list.
 */
data class GameRoom(
    val title:String,
    val points:Int,
    val status:String,
    val gameImg:DrawableResource,
    val playingUserImages:List<DrawableResource> )
