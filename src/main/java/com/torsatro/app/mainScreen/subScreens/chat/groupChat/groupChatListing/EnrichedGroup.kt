/*
 * Wraps one group from the groups-list response with its conversation id, last message text,
 * unSeen count and optional timestamp.
 */
package com.torsatro.app.mainScreen.subScreens.chat.groupChat.groupChatListing

import unnamed.MyGroupsListResponse

data class EnrichedGroup(
    val group: MyGroupsListResponse.MyGroup,
    val conversationId: String,
    val lastMessage: String,
    val timestamp: Long? = null,
    val unSeen: Int
)
