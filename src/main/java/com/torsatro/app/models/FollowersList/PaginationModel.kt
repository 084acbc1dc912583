/*
 * Holds page metadata for a followers response, decoded from snake_case JSON keys.
 */
package com.torsatro.app.models.FollowersList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Counts and page numbers stay nullable strings, defaulting to null.
 */
@Serializable
data class PaginationModel(
    @SerialName("total") val total: String? = null,
    @SerialName("per_page") val perPage: String? = null,
    @SerialName("current_page") val currentPage: String? = null,
    @SerialName("last_page") val lastPage: String? = null
)
