/*
 * Holds the decoded answer to a partner's OTP check: the partner id and Firebase user key inside
 * oData.
 */
package com.torsatro.app.models.partner.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VerifyOtpPartnerResponse(
    val oData: OData? = null
) {
    /**
     * Either key may be absent from the answer; it then decodes as null.
     */
    @Serializable
    data class OData(
        val id: String? = null,
        @SerialName("firebase_user_key") val firebaseUserKey: String? = null
    )
}
