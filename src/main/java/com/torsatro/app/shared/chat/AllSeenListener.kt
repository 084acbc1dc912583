/*
 * Resets the unSeen counter to 0 on the given conversation reference whenever the watched node
 * exists. A missing node writes nothing, and a cancelled listen is ignored.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

internal class AllSeenListener(
    private val convRef: DatabaseReference
) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (!snapshot.exists()) return
        val updateData = HashMap<String, Any>()
        updateData["unSeen"] = 0
        convRef.updateChildren(updateData)
    }

    override fun onCancelled(error: DatabaseError) {
        // silent fail
    }
}
