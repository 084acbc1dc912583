package com.torsatro.app.network

/**
 * A loaded value or the message of why it could not be loaded.
 */
sealed class Resource<out T> {
    data class Success<out T>(val data: T?) : Resource<T>()
    data class Error(val message: String?) : Resource<Nothing>()
}
