/*
 * Reads Firebase snapshot values leniently as String, Long or Boolean, converting across number,
 * string and boolean forms, and returns an empty string, 0 or false when the value is null.
 */
package com.torsatro.app.shared.chat

import com.google.firebase.database.DataSnapshot
import com.torsatro.app.extensionFunctions.handleNull

internal fun DataSnapshot.asFirebaseString(): String {
    val raw = value ?: return ""
    // Numbers are truncated by toLong, so 3.7 becomes "3".
    return handleNull(
        when (raw) {
            is String -> raw
            is Number -> raw.toLong().toString()
            else -> raw.toString()
        }
    )
}

internal fun DataSnapshot.asFirebaseLong(): Long {
    val raw = value ?: return 0L
    return when (raw) {
        is Number -> raw.toLong()
        is String -> raw.toLongOrNull() ?: 0L
        else -> 0L
    }
}

internal fun DataSnapshot.asFirebaseBoolean(): Boolean {
    val raw = value ?: return false
    // Nonzero numbers, "1" and any casing of "true" count as true.
    return when (raw) {
        is Boolean -> raw
        is Number -> raw.toDouble() != 0.0
        is String -> raw.equals("true", ignoreCase = true) || raw == "1"
        else -> false
    }
}
