/*
 * Decodes one page of candidates for group membership: oData pairs the user list with pagination.
 * Each user carries wealth and charm levels in the shared LevelInfo shape.
 */
package com.torsatro.app.models.group

import com.torsatro.app.models.auth.LevelInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Users that can be added to a group; every field defaults to null and page numbers stay text.
 */
@Serializable
data class AddMemberUserList(
    val status: String? = null,
    val message: String? = null,
    val oData: OData? = null
) {
    /**
     * A missing users or pagination key decodes as null rather than as an empty value.
     */
    @Serializable
    data class OData(
        val users: List<User>? = null,
        val pagination: Pagination? = null
    )

    /**
     * Only last_page is mapped from the pagination object.
     */
    @Serializable
    data class Pagination(
        @SerialName("last_page") val lastPage: String? = null
    )

    /**
     * id and uid are separate keys, and both are kept as text.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val uid: String? = null,
        val name: String? = null,
        val gender: String? = null,
        @SerialName("user_image_url") val userImageUrl: String? = null,
        @SerialName("wealth_level") val wealthLevel: LevelInfo? = null,
        @SerialName("charm_level") val charmLevel: LevelInfo? = null
    )
}
