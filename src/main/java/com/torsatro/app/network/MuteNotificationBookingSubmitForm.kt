/*
 * Sets the form content type twice, once through the contentType helper and once as a raw header,
 * then adds Accept application/json and the x-app-token header, without any User-Agent header.
 */
package com.torsatro.app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.contentType

class MuteNotificationBookingSubmitForm: (HttpRequestBuilder) -> Unit {
    override fun invoke(submitForm: HttpRequestBuilder) {
        submitForm.contentType(ContentType.Application.FormUrlEncoded)
        submitForm.header("Content-Type", "application/x-www-form-urlencoded")
        submitForm.header("Accept", "application/json")
        submitForm.header("x-app-token", "YOUR_API_TOKEN")
    }
}
