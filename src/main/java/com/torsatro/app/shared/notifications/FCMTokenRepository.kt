package com.torsatro.app.shared.notifications

/**
 * Interface for saving FCM tokens.
 */
interface FCMTokenRepository {
    /**
     * Takes the token as a non-null string.
     */
    fun saveToken(token: String)
}
