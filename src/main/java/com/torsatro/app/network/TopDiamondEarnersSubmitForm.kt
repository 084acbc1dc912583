/*
 * Adds the form-urlencoded content type and the Accept, User-Agent and X-App-Token headers to a
 * Ktor builder, leaving the URL, method and any form fields to the caller.
 */
package com.torsatro.app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

class TopDiamondEarnersSubmitForm: (HttpRequestBuilder) -> Unit {
    override fun invoke(submitForm: HttpRequestBuilder) {
        submitForm.contentType(ContentType.Application.FormUrlEncoded)
        submitForm.header("Accept", "application/json")
        submitForm.header("User-Agent", "ComfortProviderApp/1.0")
        submitForm.header("X-App-Token", "YOUR_APP_TOKEN")
    }
}
