/*
 * Holds a conversation's latest message text and optional timestamp, serializable by
 * kotlinx.serialization.
 */
package com.torsatro.app.shared.chat.group

import kotlinx.serialization.Serializable

@Serializable
class GroupChatLastMessageModel {
    var lastMsg: String = ""
    var timestamp: Long? = null
}
