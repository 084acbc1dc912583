package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Page numbers of a live list, kept as text.
 */
@Serializable
data class Pagination(
    @SerialName("current_page") val currentPage: String? = null,
    @SerialName("last_page") val lastPage: String? = null
)
