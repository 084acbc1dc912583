/*
 * Applies the shared form request headers to a Ktor builder: form-urlencoded content type, Accept
 * application/json, a fixed User-Agent and x-app-token; it sets no parameters or body.
 */
package com.torsatro.app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

class JoinLiveStreamSubmitForm: (HttpRequestBuilder) -> Unit {
    override fun invoke(submitForm: HttpRequestBuilder) {
        submitForm.contentType(ContentType.Application.FormUrlEncoded)
        submitForm.header("Accept", "application/json")
        submitForm.header("User-Agent", "ComfortProviderApp/1.0")
        submitForm.header("x-app-token", "YOUR_APP_TOKEN")
    }
}
