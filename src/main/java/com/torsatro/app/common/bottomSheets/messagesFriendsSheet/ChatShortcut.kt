package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import org.jetbrains.compose.resources.DrawableResource

/**
 * Private, so only code in this file can build shortcuts.
 */
private data class ChatShortcut(
    val type: ChatShortcutType,
    val icon: DrawableResource,
    val label: String
)
