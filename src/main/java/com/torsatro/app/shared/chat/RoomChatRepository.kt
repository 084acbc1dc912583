/*
 * Declares the contract for room chat: creating rooms, managing members, sending, reading,
 * editing, deleting, clearing and reporting messages, and observing join events. Most operations
 * return a Flow of UiState, so callers collect each outcome as Success or Failure instead of
 * getting a return value. The join observers emit plain values without UiState, and the seen,
 * profile, delete and edit calls return nothing.
 */
package com.torsatro.app.shared.chat

import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.flow.Flow

interface RoomChatRepository {
	/**
	 * Only roomImage is optional and defaults to null; the member list must always be given.
	 */
	suspend fun createRoom(
		roomName: String,
		roomDescription: String,
		roomImage: String? = null,
		members: List<String>,
	): Flow<UiState<RoomModel>>

	suspend fun getUserRooms(): Flow<UiState<List<UserRoomModel>>>

	suspend fun addUserToRoom(roomId: String, userId: String): Flow<UiState<Boolean>>

	suspend fun removeUserFromRoom(roomId: String, userId: String): Flow<UiState<Boolean>>

	/**
	 * Optional fields default to null, isReply to false, and the receiver fields to empty strings,
	 * so a plain text message needs only roomId, message and messageType.
	 */
	suspend fun sendRoomMessage(
		roomId: String,
		message: String,
		messageType: MessageTypes,
		filePath: String? = null,
		giftType: String? = null,
		giftValue: String? = null,
		thumbNail: String? = null,
		isReply: Boolean = false,
		replyMessage: RoomChatModel? = null,
		receiverId: String = "",
		receiverName: String = "",
		receiverImage: String = "",
	): Flow<UiState<Boolean>>

	suspend fun getRoomMessages(roomId: String): Flow<UiState<List<RoomChatModel>>>

	suspend fun markRoomMessagesAsSeen(roomId: String)

	suspend fun getRoomMembers(roomId: String): Flow<UiState<List<SingleUserProfile>>>

	suspend fun updateCurrentUserProfile()

	suspend fun markAlreadyJoinedSeen(roomId: String, index: String)

	suspend fun observeAlreadyJoined(roomId: String): Flow<List<AlreadyJoinedEntry>>

	/**
	 * The emitted value is nullable, so collectors must handle the case where there is no latest
	 * join.
	 */
	suspend fun observeLatestJoin(roomId: String): Flow<LatestJoinModel?>

	suspend fun clearRoomMessages(roomId: String): kotlinx.coroutines.flow.Flow<UiState<Boolean>>

	/**
	 * The RoomChatImpl.reportMessage extension produces this same UiState<Boolean> through a
	 * ProducerScope, sending either a Failure or Success(true).
	 */
	suspend fun reportMessage(roomId: String, nodeKey: String, reportReason: String): Flow<UiState<Boolean>>

	suspend fun getRoomDetails(roomId: String): Flow<UiState<RoomModel>>

	/**
	 * Like editMessage, this returns no Flow or value, so callers get no outcome from it.
	 */
	suspend fun deleteMessage(roomId: String, nodeKey: String)

	suspend fun editMessage(roomId: String, nodeKey: String, newMessage: String)
}
