/*
 * Maps each snapshot of one user's profile node to SingleUserProfile, sets the userId that is
 * being listened to, and sends the profile into a producer channel. Mapping failures are printed
 * and skipped.
 */
package com.torsatro.app.shared.chat.onlineChatAdmin

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.channels.ProducerScope

class SingleUserListener(
    private val userId: String,
    private val scope: ProducerScope<SingleUserProfile>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            // A null result, from a node with no data, sends nothing.
            snapshot.getValue(SingleUserProfile::class.java)?.apply {
                // Replaces any userId held in the stored data with the one given to the
                // constructor.
                this.userId = this@SingleUserListener.userId
                scope.trySend(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancelled(error: DatabaseError) { /* ignore */ }
}
