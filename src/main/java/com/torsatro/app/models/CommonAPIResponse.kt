/*
 * Holds an API reply's optional message and status strings, each defaulting to null.
 */
package com.torsatro.app.models

import kotlinx.serialization.Serializable

/**
 * With kotlinx.serialization, a field missing from the input stays null.
 */
@Serializable
data class CommonAPIResponse(
    var message:String?=null,
    var status:String?=null,
)
