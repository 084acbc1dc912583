// Stand-in for com.google.firebase.database.ServerValue (Firebase Realtime Database, not served). The
// placeholders are resolved by the in-memory tree when they are written.
package com.google.firebase.database

object ServerValue {
    @JvmField
    val TIMESTAMP: Map<String, String> = mapOf(".sv" to "timestamp")

    @JvmStatic
    fun increment(delta: Long): Any = mapOf(".sv" to mapOf("increment" to delta))
}
