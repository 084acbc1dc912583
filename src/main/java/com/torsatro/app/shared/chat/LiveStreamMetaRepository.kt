/*
 * Defines the stream metadata store, keyed by stream id. Its observe methods stream stream
 * metadata, latest joins, co-host requests, PK invites and battles, while the other methods write
 * participant, video, mute and gift state.
 */
package com.torsatro.app.shared.chat

import kotlinx.coroutines.flow.Flow

interface LiveStreamMetaRepository {
    fun observeStream(streamId: String): Flow<LiveStreamFirebaseMeta?>
    fun observeLatestJoin(streamId: String): Flow<LatestJoinModel?>
    fun observeCoHostRequests(streamId: String): Flow<List<CoHostRequest>>
    fun joinVideoParticipant(streamId: String, participant: LiveVideoParticipant)
    fun leaveVideoParticipant(streamId: String, userId: String)
    fun clearVideoParticipants(streamId: String)
    fun setCoHostVideoEnabled(streamId: String, userId: String, enabled: Boolean)
    fun setCoHostHostMuted(streamId: String, userId: String, muted: Boolean)
    fun setHostVideoEnabled(streamId: String, enabled: Boolean)
    /**
     * Receives the receiver, the host and a coin amount for one gift.
     */
    fun incrementReceivedGiftCount(
        streamId: String,
        receiverUserId: String,
        hostUserId: String,
        coins: Int,
    )
    /**
     * Covers the host and co-hosts together, and the excluded user can be left out.
     */
    fun incrementAllOnCameraGiftCounts(
        streamId: String,
        hostUserId: String,
        coHostUserIds: Collection<String>,
        excludeUserId: String = "",
        coins: Int,
    )
    /**
     * The arm and cancel calls form a pair, and host calls may leave out userId.
     */
    fun armDisableVideoOnDisconnect(streamId: String, isHost: Boolean, userId: String = "")
    fun cancelDisableVideoOnDisconnect(streamId: String, isHost: Boolean, userId: String = "")
    fun observeLivePkInvite(streamId: String): Flow<LivePkInviteFirebase?>
    fun observeLiveBattle(streamId: String): Flow<LiveBattleFirebase?>
}
