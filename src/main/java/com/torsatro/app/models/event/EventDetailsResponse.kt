package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload that leaves out any key still decodes. Dates are ISO
 * instants as text; is_participant is a JSON boolean as in the event list.
 */
@Serializable
data class EventDetailsResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: EventData? = null
) {
    @Serializable
    data class EventData(
        @SerialName("is_participant")
        val isParticipant: Boolean? = null,
        @SerialName("start_date")
        val startDate: String? = null,
        @SerialName("end_date")
        val endDate: String? = null,
        @SerialName("event_status")
        val eventStatus: String? = null,
        val timezone: String? = null
    )
}
