/*
 * Turns one value read of a node whose children are keyed by user id into a suspended result.
 * onDataChange collects each key whose child for conversationId exists, then resumes the
 * continuation with that list.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

// Resumes with the ids of users that have a child node for the given conversation.
internal class UsersWithConversationListener(
    private val continuation: CancellableContinuation<List<String>>,
    private val conversationId: String
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        val users = mutableListOf<String>()
        for (userSnapshot in snapshot.children) {
            // Children without a key are skipped.
            val userId = userSnapshot.key ?: continue

            val conversationSnapshot = userSnapshot.child(conversationId)

            if (conversationSnapshot.exists()) {
                users.add(userId)
            }
        }

        // A continuation can be resumed only once, so this listener fits a single read and not a
        // lasting subscription.
        continuation.resume(users)
    }

    override fun onCancelled(error: DatabaseError) {
        // A cancelled read resumes with an empty list, so callers cannot tell a failure from a
        // conversation with no users.
        continuation.resume(emptyList())
    }
}
