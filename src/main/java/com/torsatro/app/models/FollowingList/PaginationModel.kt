/*
 * Holds paging details mapped from snake_case JSON keys; all four values are strings that default
 * to null when absent.
 */
package com.torsatro.app.models.FollowingList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PaginationModel(
    val total: String? = null,
    @SerialName("per_page")
    val perPage : String? = null,
    @SerialName("current_page")
    val currentPage : String?= null,
    @SerialName("last_page")
    val lastPage : String? = null
)
