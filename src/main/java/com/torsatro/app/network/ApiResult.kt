package com.torsatro.app.network

/**
 * The outcome of one ApiService call: the decoded body, or the message of the failure (for an HTTP
 * error, the body text the server sent).
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T) : ApiResult<T>()
    data class Error(val message: String?) : ApiResult<Nothing>()
}
