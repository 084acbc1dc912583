/*
 * Returns the first element of a JSON array as text; a non-array, an empty array or a
 * non-primitive first element throws instead of returning.
 */
package com.torsatro.app.network

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object TranslateTextTranslated: (JsonElement) -> CharSequence {
    override fun invoke(it: JsonElement): CharSequence {
        return it.jsonArray[0].jsonPrimitive.content
    }
}
