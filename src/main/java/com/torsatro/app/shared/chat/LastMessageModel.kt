/*
 * Serializable holder for a chat's last message text, with a timestamp left null when absent.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class LastMessageModel {
    @SerialName("lastMsg")
    var lastMsg: String = ""

    @SerialName("timestamp")
    var timestamp: Long? = null
}
