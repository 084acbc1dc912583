/*
 * Models an error payload whose only field keeps a raw JSON object.
 */
package com.torsatro.app.models.chat

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * The null default lets decoding succeed when that key is absent.
 */
@Serializable
data class Errors(
    val any: JsonObject? = null
)
