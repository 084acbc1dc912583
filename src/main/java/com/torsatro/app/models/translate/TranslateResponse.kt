/*
 * Holds a decoded translation result; absent fields default to empty strings.
 */
package com.torsatro.app.models.translate

import kotlinx.serialization.Serializable

@Serializable
data class TranslateResponse(

    val translatedText: String = "",

    val detectedSourceLanguage: String = ""

)
