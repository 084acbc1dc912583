/*
 * Declares the contract for recording an error as a numeric code plus message text.
 */
package com.torsatro.app.data.errorHandler

interface ErrorMessageRepository {
    fun setError(code: Int, message: String)
}
