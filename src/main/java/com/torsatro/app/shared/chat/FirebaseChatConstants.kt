/*
 * Gathers the database path strings and record field keys for the chat, room, live stream, PK
 * battle and co-host features, plus helpers that build and classify PK chat thread ids. Each chat
 * variant repeats the same four leaves (messages, conversations, userConversations,
 * UserProfileNode) under its own root, so switching variant means picking the matching group of
 * four. The helpers are meant to be used together: the two id builders add a prefix, the isPk
 * checks test for that prefix, and roomChatRoot strips the PK prefix again to choose between the
 * PkRooms and Rooms paths.
 */
package com.torsatro.app.shared.chat

object FirebaseChatConstants {

    /**
     * Constants containing a slash are full node paths. The plain words that follow are child keys
     * inside a record.
     */
    const val userConversations: String   = "Chat/userConversations"
    const val lastMessagesNode          = "Chat/conversations"
    const val chatMessageNode  = "Chat/messages"
    const val UserProfileNode = "Chat/UserProfileNode"
    const val senderId                  = "senderId"
    const val senderName                = "senderName"
    const val senderImage               = "senderImage"
    const val receiverId                = "receiverId"
    const val receiverName              = "receiverName"
    const val receiverImage             = "receiverImage"
    const val messageType               = "messageType"
    const val createdAt                 = "createdAt"
    /**
     * This key and isSeen further down are spelled differently, so they address two different
     * children.
     */
    const val unSeen          = "unSeen"
    const val totalDuration             = "totalDuration"
    const val filePath                  = "filePath"
    const val lastMsg                   = "lastMsg"
    const val timestamp                 = "timestamp"
    const val messageContent            = "message"
    /**
     * The Kotlin name differs from the stored key, so message text is stored under "message".
     */
    const val thumbNail          = "thumbNail"

    // Reply feature - Reply to indicator fields
    const val replyToMessageId          = "replyToMessageId"
    const val replyToSenderId           = "replyToSenderId"
    const val replyToSenderName         = "replyToSenderName"
    const val replyToMessage            = "replyToMessage"
    const val replyToMessageType        = "replyToMessageType"
    const val replyToFilePath            = "replyToFilePath"
    const val replyToTimestamp           = "replyToTimestamp"
    const val replyToDuration            = "replyToDuration"

    // Message status fields
    const val isSeen                    = "isSeen"

    // Message edit tracking fields
    const val isEdited                  = "isEdited"
    const val editedAt                  = "editedAt"

    // Online Chat Admin nodes
    const val chatMessageNodeOnlineChatAdmin        = "OnlineChatAdmin/messages"
    const val lastMessagesNodeOnlineChatAdmin       = "OnlineChatAdmin/conversations"
    const val userConversationsOnlineChatAdmin      = "OnlineChatAdmin/userConversations"
    const val UserProfileNodeOnlineChatAdmin        = "OnlineChatAdmin/UserProfileNode"
    /** Inbox / support partner user id. */
    const val INBOX_SUPPORT_USER_ID = "34"

    // Rooms + UserRooms
    const val roomsNode        = "Chat/Rooms"
    const val userRoomsNode    = "Chat/UserRooms"
    /** Room rows for PK chat threads. */
    const val pkRoomsNode      = "Chat/PkRooms"

    const val roomId           = "roomId"
    const val roomName         = "roomName"
    const val roomDescription  = "roomDescription"
    const val roomImage        = "roomImage"

    /**
     * This key and the live stream keys below are snake_case while most chat keys are camelCase,
     * so each must be used exactly as written.
     */
    const val user_id          = "user_id"

    /** Live stream video guest list fields. */
    const val liveStreamVideoList     = "list"
    const val liveStreamVideoAgoraUid = "agora_uid"
    const val liveStreamVideoName     = "name"
    /**
     * Same literal as user_id and liveCoHostUserId, so all three address the same child name.
     */
    const val liveStreamVideoUserId   = "user_id"
    const val liveStreamVideoImage    = "image"
    const val liveStreamVideoJoinedAt = "joined_at"

    /** Live stream fields. */
    const val liveStreamsRoot              = "LiveStreams"
    const val liveStreamHostId             = "host_id"
    const val liveStreamHostName           = "host_name"
    const val liveStreamHostImage          = "host_image"
    const val liveStreamChannelName        = "channel_name"
    const val liveStreamTitle              = "title"
    const val liveStreamThumbnailUrl       = "thumbnail_url"
    const val liveStreamViewerCount        = "viewer_count"
    const val liveStreamStartedAt          = "started_at"
    const val liveStreamStatus             = "status"
    const val createdBy                 = "createdBy"

    const val giftType                  = "giftType"
    const val giftValue                 = "giftValue"

    /** LiveChat join overlay. */
    const val latestJoinNode                = "latest_join"
    const val latestJoinSeenNode            = "latest_join_seen"
    const val liveHostGiftCount          = "hostGiftCount"
    const val liveHostVideoEnabled       = "host_video_enabled"
    const val liveChatMessages        = "messages"
    /**
     * Unlike the chat roots above, this root has no nested segment.
     */
    const val liveChatRoot    = "LiveChat"

    /** Live PK battle fields. */
    const val liveBattle                = "live_battle"
    /**
     * Shares the literal "battle_id" with livePkInviteBattleId.
     */
    const val liveBattleId              = "battle_id"
    const val liveBattleSeats           = "seats"
    const val liveBattleSeatTeam        = "team"
    const val liveBattleSeatScore       = "score"
    const val liveBattleInitiatorScore  = "initiator_score"
    const val liveBattleAcceptorScore   = "acceptor_score"
    const val liveBattleEndsAtMs        = "ends_at_ms"
    const val liveBattleStartedAtMs     = "started_at_ms"
    const val liveBattleDurationMinutes = "duration_minutes"
    const val liveBattleStatus          = "status"
    const val liveBattleWinnerTeam      = "winner_team"

    /** Live PK invite fields. */
    const val livePkInvite              = "live_pk_invite"
    const val livePkInviteType          = "type"
    const val livePkInviteInvitationId  = "invitation_id"
    const val livePkInviteBattleId      = "battle_id"
    const val livePkInviteFromUserId    = "from_user_id"
    const val livePkInviteFromUserName  = "from_user_name"
    const val livePkInviteFromUserImage = "from_user_image"
    const val livePkInviteDurationMinutes = "duration_minutes"
    /**
     * Same literal as timestamp above.
     */
    const val livePkInviteTimestamp     = "timestamp"
    const val livePkInviteExpiresAtMs   = "expires_at_ms"

    /** Prefixes for PK chat thread ids. */
    const val pkChatIdPrefix            = "pkchat_"
    const val livePkChatIdPrefix        = "livepk_"

    /**
     * Trims the battle id and, if usable, returns "pkchat_" plus it, e.g. " 77 " gives
     * "pkchat_77". Otherwise it falls back to the two room ids. Rooms "b" and "a" sort to
     * "pkchat_a_b", so both sides of a match derive the same id whatever order they pass the rooms
     * in. Equal room ids still pass, e.g. "r1","r1" gives "pkchat_r1_r1".
     */
    fun pkChatThreadId(pkBattleId: String, roomIdA: String, roomIdB: String): String {
        val id = pkBattleId.trim()
        // The text "null" in any letter case is treated the same as a blank id.
        if (id.isNotBlank() && !id.equals("null", ignoreCase = true)) {
            return "$pkChatIdPrefix$id"
        }
        val sorted = listOf(roomIdA.trim(), roomIdB.trim())
            .filter { it.isNotBlank() && !it.equals("null", ignoreCase = true) }
            .sorted()
        // If one or both room ids are blank or "null", the result is the empty string, which
        // callers must check before building a path.
        if (sorted.size < 2) return ""
        return "$pkChatIdPrefix${sorted[0]}_${sorted[1]}"
    }

    /**
     * Has no fallback. For example, " abc " gives "livepk_abc", while a blank id or "NULL" gives
     * "".
     */
    fun livePkChatThreadId(battleId: String): String {
        val id = battleId.trim()
        if (id.isBlank() || id.equals("null", ignoreCase = true)) return ""
        return "$livePkChatIdPrefix$id"
    }

    /**
     * A plain, case-sensitive prefix test on the untrimmed string, so " pkchat_x" with a leading
     * space returns false.
     */
    fun isPkChatThreadId(roomId: String): Boolean =
        roomId.startsWith(pkChatIdPrefix)

    fun isLivePkChatThreadId(streamId: String): Boolean =
        streamId.startsWith(livePkChatIdPrefix)

    /**
     * Both branches build a path under the Chat tree. For example, "pkchat_a_b" maps to
     * "Chat/PkRooms/a_b" and "r9" maps to "Chat/Rooms/r9". Live PK ids get no special case, so
     * "livepk_x" maps to "Chat/Rooms/livepk_x". An empty id yields "Chat/Rooms/" with a trailing
     * slash.
     */
    fun roomChatRoot(roomId: String): String =
        if (isPkChatThreadId(roomId)) {
            "$pkRoomsNode/${roomId.removePrefix(pkChatIdPrefix)}"
        } else {
            "$roomsNode/$roomId"
        }

    // Co-Host feature constants
    const val liveCoHostRequests     = "co_host_requests"
    const val liveCoHostRequestId    = "request_id"
    const val liveCoHostdUIsAdmin        = "is_admin"
    const val liveCoHostUserId       = "user_id"
    const val liveCoHostUserName     = "user_name"
    const val liveCoHostUserImage    = "user_image"
    const val liveCoHostStatus       = "status"  // pending, accepted, rejected
    const val liveCoHostRequestedAt  = "requested_at"
    const val liveCoHostVideoEnabled = "video_enabled"

    /**
     * Stored in camelCase unlike its snake_case neighbours, and it is a different key from
     * hostGiftCount.
     */
    const val liveCoHostGiftCount      = "giftCount"
    const val liveCoHostHostMuted    = "host_muted"

    // Co-Host status values
    const val liveCoHostStatusPending  = "pending"
    const val liveCoHostStatusAccepted = "accepted"
    const val liveCoHostStatusRejected = "rejected"

    // Max video guests limit
    const val maxLiveVideoGuests = 8

    // Rewards chat constants
    const val chatMessageNodeRewards                = "onlineRewardChat/messages"
    const val lastMessagesNodeRewards               = "onlineRewardChat/conversations"
    const val userConversationsRewards              = "onlineRewardChat/userConversations"
    const val UserProfileNodeRewards                = "onlineRewardChat/UserProfileNode"

    // Group chat constants
    const val chatMessageNodeGroupChat     = "GroupChat/messages"
    const val lastMessagesNodeGroupChat    = "GroupChat/conversations"
    const val userConversationsGroupChat   = "GroupChat/userConversations"
    const val UserProfileNodeGroupChat     = "GroupChat/UserProfileNode"

    // Agency Chat constants
    const val chatMessageNodeAgency        = "onlineMyAgencyChat/messages"
    const val lastMessagesNodeAgency       = "onlineMyAgencyChat/conversations"
    const val userConversationsAgency      = "onlineMyAgencyChat/userConversations"
    const val UserProfileNodeAgency        = "onlineMyAgencyChat/UserProfileNode"

    // Event or Promo constants
    const val chatMessageNodeEventPromo        = "onlineEventPromoChat/messages"
    const val lastMessagesNodeEventPromo       = "onlineEventPromoChat/conversations"
    const val userConversationsEventPromo      = "onlineEventPromoChat/userConversations"
    const val UserProfileNodeEventPromo        = "onlineEventPromoChat/UserProfileNode"

    // Lamma Team chat constants
    const val chatMessageNodeLammaTeam        = "onlineLammaTeamChat/messages"
    const val lastMessagesNodeLammaTeam       = "onlineLammaTeamChat/conversations"
    const val userConversationsLammaTeam      = "onlineLammaTeamChat/userConversations"
    const val UserProfileNodeLammaTeam        = "onlineLammaTeamChat/UserProfileNode"

}
