// Stand-in for com.google.firebase.database.DatabaseError and DatabaseException (Firebase Realtime Database,
// not served).
package com.google.firebase.database

class DatabaseError internal constructor(val message: String) {
    fun toException(): DatabaseException = DatabaseException("Firebase Database error: $message")

    override fun toString(): String = "DatabaseError: $message"
}

class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
