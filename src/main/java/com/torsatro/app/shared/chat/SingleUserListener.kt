/*
 * Turns profile snapshots for one user into SingleUserProfile values and offers them to a producer
 * channel.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

class SingleUserListener(
    private val userId: String,
    private val scope: ProducerScope<SingleUserProfile>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            // A missing node yields null and nothing is sent; otherwise the id passed in is set on
            // the profile before it is offered.
            snapshot.getValue(SingleUserProfile::class.java)?.let { profile ->
                profile.userId = userId
                scope.trySend(profile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancelled(error: DatabaseError) { /* ignore */ }
}
