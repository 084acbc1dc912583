/*
 * Adds the query parameters of a text translation request to a Ktor builder, taking the target
 * language code and the text from each instance; Ktor URL-encodes each value when it builds the
 * URL.
 */
package com.torsatro.app.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter

class TranslateTextRequest(private val target: String, private val text: String) : (HttpRequestBuilder) -> Unit {
    override fun invoke(request: HttpRequestBuilder) {
        request.parameter("client", "gtx")
        request.parameter("sl", "auto") // source language (auto-detect)
        request.parameter("tl", target) // target language
        request.parameter("dt", "t") // translation type
        request.parameter("q", text) // the text itself
    }
}
