/*
 * Maps each snapshot of a user profile node to a profile, sets the id the listener was built with,
 * and sends it to the producer.
 */
package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.torsatro.app.shared.chat.SingleUserProfile
import kotlinx.coroutines.channels.ProducerScope

class SingleUserListener(
    val userId: String,
    val producerScope: ProducerScope<SingleUserProfile>
): ValueEventListener {
    override fun onDataChange(snapshot: DataSnapshot) {
        try {
            // Null when the node is absent, and then nothing is sent; a mapping exception is only
            // logged.
            val model = snapshot.getValue(SingleUserProfile::class.java)
            model.let {
                model?.let {profile->
                    profile.userId = userId
                    // The profile is dropped if the channel cannot take it right away.
                    producerScope.trySend(profile)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Cancellation is not passed on, so the producer just stops getting updates.
     */
    override fun onCancelled(error: DatabaseError) {
    }

}
