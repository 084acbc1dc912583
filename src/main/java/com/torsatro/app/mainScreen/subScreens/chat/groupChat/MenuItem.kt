package com.torsatro.app.mainScreen.subScreens.chat.groupChat

/**
 * One entry of the group details "manage group" menu. The id is the action code ("1" clear chat …
 * "6" exit group); type carries the same code.
 */
data class MenuItem(
    val id: String = "",
    val name: String = "",
    val type: String = id
)
