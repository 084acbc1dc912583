/*
 * saveToken accepts a token and discards it, so nothing is stored.
 */
package com.torsatro.app.shared.notifications

/**
 * No-op implementation.
 */
internal class FCMTokenRepositoryImpl {
    fun saveToken(token: String) {
    }
}
