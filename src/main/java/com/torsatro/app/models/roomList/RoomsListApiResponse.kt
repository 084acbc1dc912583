/*
 * Rooms-list API reply for kotlinx.serialization; null defaults let absent JSON keys decode
 * without error.
 */
package com.torsatro.app.models.roomList

import kotlinx.serialization.Serializable

@Serializable
data class RoomsListApiResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: RoomsOData? = null,
    val errors: Map<String, String>? = null,
)
