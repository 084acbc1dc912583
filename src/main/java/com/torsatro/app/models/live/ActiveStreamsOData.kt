/*
 * Decodes a live-streams payload whose fields are all optional and default to null.
 */
package com.torsatro.app.models.live

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ActiveStreamsOData(
    val list: List<LiveStream>? = null,
    val streams: List<LiveStream>? = null,
    val regions: List<LiveRegion>? = null,
    @SerialName("selected_region_id") val selectedRegionId: String? = null,
    val pagination: Pagination? = null,
) {
    /**
     * Takes list first, then streams, else an empty list; an empty but non-null list still wins.
     */
    val activeStreams: List<LiveStream>
        get() = list ?: streams ?: emptyList()
}
