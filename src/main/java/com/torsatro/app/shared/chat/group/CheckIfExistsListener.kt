/*
 * Bridges a one-shot Firebase read to a suspended coroutine by resuming it with whether the node
 * exists. A cancelled read also resumes with false, the same as a missing node.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class CheckIfExistsListener(
    private val continuation: CancellableContinuation<Boolean>
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        continuation.resume(snapshot.exists())
    }

    override fun onCancelled(error: DatabaseError) {
        continuation.resume(false)
    }
}
