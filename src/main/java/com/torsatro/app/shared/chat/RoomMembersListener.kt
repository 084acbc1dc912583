/*
 * Builds a room's member list each time a node of users changes. Each child user that holds the
 * room id as a child has its profile read, one at a time. The profiles that load are sent together
 * as one success list. This work runs in a new coroutine, not on the listener callback, and a
 * cancelled read sends a failure instead.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.common.dialogue.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/**
 * ValueEventListener for room members that fetches each member's profile asynchronously.
 */
class RoomMembersListener(
    private val scope: ProducerScope<UiState<List<SingleUserProfile>>>,
    private val roomId: String,
    private val roomChat: RoomChatImpl
) : ValueEventListener {
    /**
     * Lets only one of these coroutines run at a time between suspensions; the mutex covers the
     * gaps at each await.
     */
    private val parseDispatcher = Dispatchers.IO.limitedParallelism(1)
    /** Held through a snapshot's profile reads, which suspend, so a newer list is never sent before an older one. */
    private val sendInOrder = Mutex()

    override fun onDataChange(snapshot: DataSnapshot) {
        CoroutineScope(parseDispatcher).launch { sendInOrder.withLock {
            val membersList = mutableListOf<SingleUserProfile>()

            snapshot.children.forEach { userSnapshot ->
                if (userSnapshot.hasChild(roomId)) {
                    val userId = userSnapshot.key ?: return@forEach
                    try {
                        val userProfileRef = roomChat.firebaseDatabase
                            .getReference("Chat/UserProfileNode/$userId")

                        val profileSnapshot = userProfileRef.get().await()

                        // The userId is taken from the node key. A profile that is absent, or
                        // whose read throws, is left out, so the sent list may be shorter than the
                        // members or empty.
                        profileSnapshot.getValue(SingleUserProfile::class.java)?.let { profile ->
                            profile.userId = userId
                            membersList.add(profile)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            scope.trySend(UiState.Success(membersList))
        } }
    }

    override fun onCancelled(error: DatabaseError) {
        scope.trySend(UiState.Failure(error.message))
    }
}
