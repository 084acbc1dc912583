/*
 * Holds one chat notification as a serializable record whose fields, including the read and seen
 * flags and timestamp, are all plain strings.
 */
package com.torsatro.app.shared.chat

import kotlinx.serialization.Serializable

/**
 * Every property defaults to an empty string, so kotlinx.serialization decodes input with missing
 * keys without error.
 */
@Serializable
data class NotificationData(
    val receiverId: String = "",
    val senderId: String = "",
    val conversationId: String = "",
    val notificationType: String = "",
    val messageFrom: String = "",
    val title: String = "",
    val description: String = "",
    val imageURL: String = "",
    val read: String = "",
    val seen: String = "",
    val user_id: String = "",
    val createdAt: String = "",
    val group_id: String = "",
    val group_name: String = ""
)
