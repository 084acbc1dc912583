/*
 * Whenever the observed node exists, resets the unSeen counter to 0 on the given user-room
 * reference. updateChildren writes only that key and leaves the room's other fields untouched.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class MarkRoomMessagesAsSeenListener(
    private val userRoomRef: DatabaseReference
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (!snapshot.exists()) return

        val updates = hashMapOf<String, Any>("unSeen" to 0)
        userRoomRef.updateChildren(updates)
    }

    override fun onCancelled(error: DatabaseError) {}
}
