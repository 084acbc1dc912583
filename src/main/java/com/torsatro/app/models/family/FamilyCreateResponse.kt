package com.torsatro.app.models.family

import com.torsatro.app.extensionFunctions.handleNull
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a response missing any key still decodes instead of failing.
 */
@Serializable
data class FamilyCreateResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    @Serializable
    data class OData(
        val id: String? = null,
        @SerialName("family_id")
        val familyId: String? = null,
        val name: String? = null,
        val family: Family? = null
    )

    @Serializable
    data class Family(
        val id: String? = null,
        val name: String? = null
    )

    // Nested family id first, then the data id, then the family_id field.
    fun resolvedId(): String =
        oData?.family?.id.handleNull().ifEmpty {
            /**
             * An empty string falls through to the next source just as a missing value does.
             */
            oData?.id.handleNull()
        }.ifEmpty {
            oData?.familyId.handleNull()
        }

    // Nested family name first, then the data name.
    fun resolvedName(): String =
        oData?.family?.name.handleNull().ifEmpty {
            oData?.name.handleNull()
        }
}
