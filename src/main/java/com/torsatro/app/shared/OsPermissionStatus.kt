/*
 * Permission result with a third state for status not yet determined.
 */
package com.torsatro.app.shared

public enum class OsPermissionStatus {
    GRANTED,
    DENIED,
    NOT_DETERMINED
}
