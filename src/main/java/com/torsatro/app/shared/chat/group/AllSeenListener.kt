/*
 * When the watched node exists, sets the unSeen child of the given conversation reference to 0. An
 * absent node or a cancelled read leaves it untouched.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import java.util.HashMap

class AllSeenListener(private val convRef: DatabaseReference) : ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        if (!snapshot.exists()) return
        val updates = HashMap<String, Any>()
        updates["unSeen"] = 0
        convRef.updateChildren(updates)
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
