// Stand-in for com.google.firebase.database.Transaction and MutableData (Firebase Realtime Database, not served):
// DatabaseReference.runTransaction runs the handler once on the current value under the tree's lock.
package com.google.firebase.database

object Transaction {
    @JvmStatic
    fun success(resultData: MutableData): Result = Result(true)

    class Result internal constructor(val isSuccess: Boolean)

    interface Handler {
        fun doTransaction(currentData: MutableData): Result

        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }
}

/** The value a transaction sees and sets: Long, Double, Boolean, String, HashMap or ArrayList, null when absent. */
class MutableData internal constructor(var value: Any?)
