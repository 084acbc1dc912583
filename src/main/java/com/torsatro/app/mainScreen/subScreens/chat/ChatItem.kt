/*
 * Display data for one chat row; unless given, time is a fixed label and imageUrl null.
 */
package com.torsatro.app.mainScreen.subScreens.chat

import org.jetbrains.compose.resources.DrawableResource

data class ChatItem(
    val name: String,
    val message: String,
    val unread: Int,
    val image: DrawableResource,
    val imageUrl: String? = null,
    val time: String = "20 min"
)
