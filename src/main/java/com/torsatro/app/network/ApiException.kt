package com.torsatro.app.network

import io.ktor.http.HttpStatusCode

/**
 * A failed request: the HTTP status (0 for a transport failure) and the body text or reason.
 */
class ApiException(
    val statusCode: HttpStatusCode?,
    override val message: String,
    val url: String? = null,
    val additionalData: String? = null
) : Exception(message)
