/*
 * Visitor reply payload holding a count stored as a string, the visitor entries and pagination
 * data.
 */
package com.torsatro.app.models.visitorsList

import com.torsatro.app.models.FollowersList.PaginationModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Property visited reads the JSON key visitors, and any missing key decodes to null.
 */
@Serializable
data class VisitorOData(
    @SerialName("visited_count")
    val visitedCount: String? = null,

    @SerialName("visitors")
    val visited: List<VisitorItem>? = null,

    val pagination: PaginationModel? = null
)
