/*
 * Serializable record of one chat room: its identity, description, creator, member count and a
 * summary of its latest message.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
class RoomModel {
    var roomId: String = ""
    var roomName: String = ""
    var roomImage: String = ""
    var roomDescription: String = ""
    var createdBy: String = ""
    /**
     * Both timestamps default to null rather than zero, unlike the text fields, which default to
     * empty strings.
     */
    var createdAt: Long? = null
    var memberCount: Int = 0
    var lastMsg: String = ""
    var lastMsgType: String = ""
    var lastMsgTime: Long? = null
    var nodeKey: String = ""
}
