// Stand-in for com.google.firebase.database.OnDisconnect (Firebase Realtime Database, not served): the writes
// are queued and run when the client goes offline (FirebaseDatabase.goOffline()).
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class OnDisconnect internal constructor(private val ref: DatabaseReference) {
    fun setValue(value: Any?): Task<Void> {
        ref.database.queueOnDisconnect(ref.segments, value)
        return Tasks.forResult(null)
    }

    fun removeValue(): Task<Void> = setValue(null)

    fun cancel(): Task<Void> {
        ref.database.cancelOnDisconnect(ref.segments)
        return Tasks.forResult(null)
    }
}
