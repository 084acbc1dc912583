/*
 * Whenever the watched location holds data, this listener sets unSeen to 0 on convRef, marking the
 * conversation seen. Cancellation is ignored.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

class AllSeenListener(
    val convRef: DatabaseReference
): ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if(!snapshot.exists()) return
        val markSeenMap = hashMapOf<String, Any>(
            "unSeen" to 0
        )
        // updateChildren writes only the unSeen field and leaves the conversation's other children
        // in place.
        convRef.updateChildren(markSeenMap)
    }
    override fun onCancelled(error: DatabaseError) {}
}
