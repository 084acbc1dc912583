/*
 * Wraps Ktor HttpClient calls as suspend extensions that build a request, send it, and deserialize
 * the body into the caller's reified type only when the status is 200 or 201. Failures are mostly
 * rethrown as ApiException. Non-success statuses carry their status and body text, Ktor's client
 * and server response exceptions also carry the URL and request details, and IO or other errors
 * get a synthetic status. Only the multipart helper retries IO failures, and safeGetRaw does no
 * status check or mapping at all.
 */
package com.torsatro.app.network

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.http.content.PartData

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Inlined with a reified T so response.body() can deserialize into the caller's type. block is
 * crossinline because it runs inside the builder's apply lambda, after url(), so it may add to or
 * replace the URL.
 */
suspend inline fun <reified T> HttpClient.safePost(
    urlString: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): T {
    return try {
        val statement = HttpStatement(HttpRequestBuilder().apply {
            method = HttpMethod.Post
            url(urlString)
            block()
            // Re-apply POST after block() in case the caller changed the method
            method = HttpMethod.Post
        }, this)

        // execute() sends the request and returns the response. The catches below translate
        // whatever it or the decoding throws.
        val response: HttpResponse = statement.execute()

        when (response.status) {
            // Only 200 and 201 are decoded. Any other status, such as 204, throws ApiException
            // with the body text, and the first catch passes it through unchanged.
            io.ktor.http.HttpStatusCode.OK, io.ktor.http.HttpStatusCode.Created -> response.body()
            else -> throw ApiException(response.status, response.bodyAsText())
        }
    } catch (e: ApiException) {
        // Rethrown as is, so the generic Exception branch below does not turn it into a status-0
        // 'canceled' error.
        throw e
    } catch (e: ClientRequestException) {
        // Ktor's response validation throws this for 4xx responses when it is enabled on the
        // client. The request's query parameters are recorded in additionalData.
        throw ApiException(e.response.status, e.response.bodyAsText(), url = urlString, additionalData = e.response.request.url.parameters.toString())
    } catch (e: ServerResponseException) {
        throw ApiException(e.response.status, e.response.bodyAsText(), url = urlString, additionalData = e.response.request.url.parameters.toString())
    } catch (e: IOException) {
        // IO failures are reported with status 0 and the fixed 'Time out' message, whatever the
        // actual cause.
        throw ApiException(HttpStatusCode(0, ""), "Time out", url = urlString,
        )
    }catch (e: Exception) {
        // Any other exception, cancellation included, becomes a status-0 'canceled' ApiException
        // instead of propagating as is.
        throw ApiException(HttpStatusCode(0, ""), "canceled", url = urlString,
        )
    }
}

/**
 * Follows the same flow and error mapping as safePost. Here the method is set to GET after block,
 * so the caller cannot change it.
 */
suspend inline fun <reified T> HttpClient.safeGet(
    urlString: String,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): T {
    return try {
        val statement = HttpStatement(HttpRequestBuilder().apply {
            url(urlString)
            block()
            method = HttpMethod.Get
        }, this)

        val response = statement.execute()

        when (response.status) {
            io.ktor.http.HttpStatusCode.OK, io.ktor.http.HttpStatusCode.Created -> response.body()
            else -> throw ApiException(response.status, response.bodyAsText())
        }
    } catch (e: ApiException) {
        throw e
    } catch (e: ClientRequestException) {
        throw ApiException(e.response.status, e.response.bodyAsText(), url = urlString, additionalData = e.response.request.url.parameters.toString())
    } catch (e: ServerResponseException) {
        throw ApiException(e.response.status, e.response.bodyAsText(), url = urlString, additionalData = e.response.request.url.parameters.toString())
    } catch (e: IOException) {
        throw ApiException(HttpStatusCode(0, ""), "Time out", url = urlString,
        )
    }catch (e: Exception) {
        throw ApiException(HttpStatusCode(0, ""), "canceled", url = urlString,
        )
    }
}

// Retry on transient IO issues while preserving the same logic for other errors.
suspend inline fun <reified T> HttpClient.safeSubmitFormWithBinaryData(
    urlString: String,
    formData: List<PartData>,
    crossinline block: HttpRequestBuilder.() -> Unit = {},
    maxRetries: Int = 3
): T {
    // Counts IO failures already retried. With maxRetries 3, failures at attempts 0 to 2 increment
    // it, and the failure at attempt 3 throws, so at most four requests are sent.
    var attempt = 0
    while (true) {
        try {
            // The statement and multipart body are rebuilt from formData on every pass of the
            // loop. block runs last, so unlike in safePost it can change the method.
            val statement = HttpStatement(
                HttpRequestBuilder().apply {
                    method = HttpMethod.Post
                    setBody(MultiPartFormDataContent(formData))
                    url(urlString)
                    block()
                },
                this
            )
            val response = statement.execute()
            // Returning here leaves the loop. A non-success status throws ApiException, which is
            // rethrown below without a retry.
            return when (response.status) {
                io.ktor.http.HttpStatusCode.OK, io.ktor.http.HttpStatusCode.Created ->
                    response.body()
                else ->
                    throw ApiException(response.status, response.bodyAsText(), url = urlString)
            }
        } catch (e: ApiException) {
            throw e
        } catch (e: ClientRequestException) {
            // 4xx — do not retry
            throw ApiException(
                e.response.status, e.response.bodyAsText(),
                url = urlString, additionalData = e.response.request.url.parameters.toString()
            )
        } catch (e: ServerResponseException) {
            // 5xx — do not retry
            throw ApiException(
                e.response.status, e.response.bodyAsText(),
                url = urlString, additionalData = e.response.request.url.parameters.toString()
            )
        } catch (e: IOException) {
            // Retries follow immediately with no delay. With maxRetries 0, the first IO failure
            // throws with 'after 0 retries'.
            if (attempt >= maxRetries) {
                throw ApiException(HttpStatusCode.RequestTimeout, "Network error after $attempt retries: ${e.message ?: "Unknown"}", url = urlString)
            }
            attempt++
        } catch (e: Exception) {
            // Do NOT retry non-IO errors
            // If it's a cancellation, just rethrow (don't convert)
            if (e is CancellationException) throw e
            // Non-IO errors that are not cancellations map to status 400, carrying the exception
            // message.
            throw ApiException(HttpStatusCode.BadRequest, "Request canceled or failed: ${e.message ?: "Unknown"}", url = urlString)
        }
    }
}

/**
 * Returns the body text for any status, with no status check or exception mapping, so Ktor and IO
 * errors reach the caller unchanged. The method is forced to GET after block.
 */
suspend fun HttpClient.safeGetRaw(
    urlString: String,
    block: HttpRequestBuilder.() -> Unit = {}
): String {
    val statement = HttpStatement(HttpRequestBuilder().apply {
        url(urlString)
        block()
        method = HttpMethod.Get
    }, this)
    val response = statement.execute()
    return response.bodyAsText()
}

suspend inline fun <reified T> HttpClient.safeSubmitForm(
    urlString: String,
    formParameters: Parameters,
    crossinline block: HttpRequestBuilder.() -> Unit = {}
): T {
    return try {
        // With encodeInQuery false, submitForm sends a POST whose form-url-encoded body holds
        // formParameters. block runs after the content type is set, so it can override it.
        val response: HttpResponse = submitForm(
            url = urlString,
            formParameters = formParameters,
            encodeInQuery = false
        ) {
            contentType(ContentType.Application.FormUrlEncoded)
            block()
        }

        when (response.status) {
            io.ktor.http.HttpStatusCode.OK, io.ktor.http.HttpStatusCode.Created -> response.body()
            else -> throw ApiException(response.status, response.bodyAsText())
        }
    } catch (e: ApiException) {
        throw e
    } catch (e: ClientRequestException) {
        // Unlike the other helpers, additionalData here holds the submitted form parameters rather
        // than the URL's query parameters.
        throw ApiException(e.response.status, e.response.bodyAsText(), url = urlString, additionalData = formParameters.toString())
    } catch (e: ServerResponseException) {
        throw ApiException(e.response.status, e.response.bodyAsText(), url = urlString, additionalData = formParameters.toString())
    }  catch (e: IOException) {
        throw ApiException(HttpStatusCode(0, ""), "Time out", url = urlString,
        )
    }
    catch (e: Exception) {
        throw ApiException(HttpStatusCode(0, ""), "canceled", url = urlString,
        )
    }
}
