/*
 * Holds paging metadata read from snake_case JSON keys; every field is a nullable String
 * defaulting to null, so callers parse any counts themselves.
 */
package com.torsatro.app.models.vipPackagesList

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Pagination(

    val total: String? = null,

    @SerialName("per_page")
    val perPage: String? = null,

    @SerialName("current_page")
    val currentPage: String? = null,

    @SerialName("last_page")
    val lastPage: String? = null,

    @SerialName("has_more")
    val hasMore: String? = null

)
