/*
 * Maps one request entry from snake_case JSON keys; because every property defaults to null,
 * absent keys decode without error.
 */
package com.torsatro.app.models.requestList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The requested_at timestamp is kept as an unparsed String.
 */
@Serializable
data class RequestsItem(

	@SerialName("user_id")
	val userId: String? = null,

	@SerialName("seat_number")
	val seatNumber: String? = null,

	@SerialName("request_id")
	val requestId: String? = null,

	@SerialName("user")
	val user: User? = null,

	@SerialName("requested_at")
	val requestedAt: String? = null
)
