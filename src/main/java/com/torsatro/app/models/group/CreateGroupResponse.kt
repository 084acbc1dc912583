/*
 * Models the JSON reply to a group-creation request as nested serializable classes; every field
 * defaults to null, so absent keys decode without error.
 */
package com.torsatro.app.models.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: CreateGroupOData? = null
) { 
    /**
     * Wraps the payload, exposing the new group under the "group" key.
     */
    @Serializable
    data class CreateGroupOData( 
        val group: CreatedGroup? = null 
    )
    /**
     * Snake-case JSON keys map to camelCase properties through SerialName; all values, including
     * maxMembers and timestamps, stay strings.
     */
    @Serializable
    data class CreatedGroup(
        val id: String? = null,
        val name: String? = null,
        val description: String? = null,
        @SerialName("created_by") val createdBy: String? = null,
        @SerialName("max_members") val maxMembers: String? = null,
        val slug: String? = null,
        @SerialName("updated_at") val updatedAt: String? = null,
        @SerialName("created_at") val createdAt: String? = null,
        @SerialName("avatar_url") val avatarUrl: String? = null
    )
}
