/*
 * Holds the oData payload of a profile reply, with an optional user.
 */
package com.torsatro.app.models.profile

import com.torsatro.app.models.auth.SingleUserModel
import kotlinx.serialization.Serializable

@Serializable
data class ProfileOData(
    val user: SingleUserModel? = null
)
