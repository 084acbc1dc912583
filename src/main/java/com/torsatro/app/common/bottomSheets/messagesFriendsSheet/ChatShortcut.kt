package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import org.jetbrains.compose.resources.DrawableResource

/**
 * One entry of the chat shortcuts row: its type, icon and title.
 */
internal data class ChatShortcut(
    val type: ChatShortcutType,
    val iconRes: DrawableResource,
    val title: String
)
