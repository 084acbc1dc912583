package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

@Serializable
public class UserRoomModel {
    public var roomId: String = ""

    public var roomName: String = ""

    public var roomImage: String = ""

    public var unSeen: Int = 0

    public var lastMsg: String = ""

    public var lastMsgType: String = ""

    public var timestamp: Long? = null

    public var nodeKey: String = ""
}
