@file:JvmName("LiveChatMessageKt")

package com.torsatro.app.shared.chat

/**
 * Either the "gift" type or any non-blank giftType marks a gift.
 */
val LiveChatMessage.isGift: Boolean
    get() = messageType == "gift" || giftType.isNotBlank()

/** Image du cadeau dans le chat — le fichier si GIF, sinon la miniature, sinon le fichier */
fun LiveChatMessage.giftChatImageUrl(): String =
    when {
        // Matches ".gif" anywhere in the path, in any case.
        filePath.contains(".gif", ignoreCase = true) -> filePath
        thumbNail.isNotBlank() -> thumbNail
        else -> filePath
    }

/** Overlay du cadeau — le fichier, sinon la miniature, sinon null */
fun LiveChatMessage.giftOverlayUrl(): String? =
    when {
        filePath.isNotBlank() -> filePath
        thumbNail.isNotBlank() -> thumbNail
        else -> null
    }
