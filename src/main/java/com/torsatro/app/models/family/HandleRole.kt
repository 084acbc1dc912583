/*
 * Turns role text into a comparable form by trimming and lowercasing.
 */
package com.torsatro.app.models.family

fun String?.handleRole() :String {
    // Example: " Admin " becomes "admin", and null becomes an empty string.
    return this?.trim()?.lowercase().orEmpty()
}
