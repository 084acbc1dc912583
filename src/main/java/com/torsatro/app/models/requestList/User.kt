/*
 * Decodes a request entry's nested user object; every key is optional and nullable, so missing or
 * null values stay null.
 */
package com.torsatro.app.models.requestList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class User(

	@SerialName("user_image")
	val userImage: String? = null,

	@SerialName("name")
	val name: String? = null,

	@SerialName("id")
	val id: String? = null,

	@SerialName("username")
	val username: String? = null
)
