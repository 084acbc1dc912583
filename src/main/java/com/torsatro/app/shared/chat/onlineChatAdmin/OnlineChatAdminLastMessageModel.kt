/*
 * Serializable holder for an admin chat's latest message text and timestamp.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import kotlinx.serialization.Serializable

@Serializable
class OnlineChatAdminLastMessageModel {
    var lastMsg: String = ""
    var timestamp: Long? = null
}
