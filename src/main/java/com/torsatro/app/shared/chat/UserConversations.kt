/*
 * Serializable conversation entry; missing fields decode as null timestamp, empty key, zero unseen
 * and false.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
class UserConversations {
    var timestamp: Long? = null
    var nodeKey: String = ""
    var unSeen: Int = 0
    var deletedConversationStatus: Boolean = false
}
