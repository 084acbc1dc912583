/*
 * Holds shared string constants that name path nodes and record keys for chat and music
 * conversations, plus a device type label and page sizes. All of them are const vals in the
 * companion object, so callers read them as Constants.name without making an instance, and the
 * values are inlined at compile time.
 */
package com.torsatro.app.common.extensionFunctions

class Constants {
    companion object {
        // Reusable Node Names
        const val userConversations = "Chat/userConversations"

        /**
         * Chat and Music each have their own messages path and conversations path, under their own
         * root prefix.
         */
        const val chatMessageNode = "Chat/messages"
        const val musicMessageNode = "Music/messages"
        const val lastMessagesNode = "Chat/conversations"
        const val lastMessagesMusicNode = "Music/conversations"
        const val UserProfileNode = "Chat/UserProfileNode"
        const val NotificationNode = "Nottifications"
        const val AgentNotificationNode = "AgentNottifications"

        // Reusable Keys
        const val isSeen = "isSeen"
        const val unSeen = "unSeen"
        const val senderId = "senderId"
        const val receiverId = "receiverId"
        const val isActive = "isActive"
        const val lastSeen = "lastSeen"
        const val userId = "userId"
        const val messageContent = "message"
        const val messageType = "messageType"
        const val wave = "wave"
        const val timestamp = "timestamp"
        const val lastMsg = "lastMsg"
        const val lastOnline = "lastOnline"
        const val filePath = "filePath"
        const val totalDuration = "totalDuration"
        const val user_id = "user_id"


        const val DEVICE_TYPE= "android"
        /**
         * Page sizes as item counts: 20, 10, 30 and 9.
         */
        const val PageLimit = 20
        const val PageLimitSmall = 10
        const val PageListBig = 30
        const val PageLimit9 = 9
    }
}
