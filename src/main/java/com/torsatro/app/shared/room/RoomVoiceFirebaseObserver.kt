/*
 * Defines a per-room stream of realtime state snapshots.
 */
package com.torsatro.app.shared.room

import kotlinx.coroutines.flow.Flow

interface RoomVoiceFirebaseObserver {
    fun observe(roomId: String): Flow<RoomFirebaseState>
}
