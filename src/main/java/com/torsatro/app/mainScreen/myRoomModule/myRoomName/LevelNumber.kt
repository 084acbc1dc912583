package com.torsatro.app.mainScreen.myRoomModule.myRoomName

/**
 * The digits of a level name, e.g. "Level 12" gives "12"; a name without digits gives "0".
 */
fun extractLevelNumber(levelName: String): String =
    levelName.filter { it.isDigit() }.ifEmpty { "0" }

@JvmName("extractLevelNumberExt")
fun String.extractLevelNumber(): String = extractLevelNumber(this)
