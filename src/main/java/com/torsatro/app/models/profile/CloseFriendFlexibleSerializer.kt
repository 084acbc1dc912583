/*
 * Reads a close friend value as a raw JSON element and hands only a non-empty object to the
 * generated CloseFriend serializer, using the decoder's own Json instance; when writing, it passes
 * a value straight to that serializer or writes null.
 */
package com.torsatro.app.models.profile

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Decodes a close friend leniently: `null`, primitives, arrays and an empty
 * object `{}` all yield null, as does an object that fails to decode or has a
 * blank id.
 */
internal object CloseFriendFlexibleSerializer : KSerializer<UserProfileViewResponse.CloseFriend?> {
    /**
     * Reuses the generated descriptor, so the field keeps the CloseFriend shape.
     */
    override val descriptor: SerialDescriptor =
        UserProfileViewResponse.CloseFriend.serializer().descriptor

    override fun serialize(encoder: Encoder, value: UserProfileViewResponse.CloseFriend?) {
        if (value == null) {
            encoder.encodeNull()
        } else {
            encoder.encodeSerializableValue(UserProfileViewResponse.CloseFriend.serializer(), value)
        }
    }

    override fun deserialize(decoder: Decoder): UserProfileViewResponse.CloseFriend? {
        val jsonDecoder = decoder as? JsonDecoder ?: return null
        // Reading the whole element first lets its shape be checked before decoding, for example
        // `false` or `[]` in place of an object.
        val element = jsonDecoder.decodeJsonElement()
        return when (element) {
            is JsonNull -> null
            is JsonPrimitive -> null
            is JsonArray -> null
            is JsonObject ->
                if (element.isEmpty()) {
                    // Returns null instead of a CloseFriend with the default empty id.
                    null
                } else {
                    try {
                        // Going through the decoder's Json applies that instance's settings to the
                        // nested object.
                        jsonDecoder.json.decodeFromJsonElement(
                            UserProfileViewResponse.CloseFriend.serializer(),
                            element,
                        )
                    } catch (_: Throwable) {
                        // Any decode failure becomes null. takeIf then drops a blank id, so
                        // {"name":"A"} decodes with id "" and is discarded.
                        null
                    }?.takeIf { !it.id.isNullOrBlank() }
                }
        }
    }
}
