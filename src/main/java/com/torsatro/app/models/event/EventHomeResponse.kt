/*
 * Data classes that kotlinx.serialization decodes from an event-list JSON response: a status and
 * message wrapping events, app banners and pagination. Every property is nullable and defaults to
 * null, so a key absent from the JSON decodes as null instead of failing. @SerialName maps the
 * snake_case JSON keys onto camelCase properties.
 */
package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.HomeDataResponse

@Serializable
data class EventHomeResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: EventsOData? = null
) {
    /**
     * Image and link fields are kept as raw strings, and link_type is a plain string with no fixed
     * set of values.
     */
    @Serializable
    data class AppBanner(
        val id: Int? = null,
        val title: String? = null,
        @SerialName("title_ar")
        val titleAr: String? = null,
        val image: String? = null,
        @SerialName("link_type")
        val linkType: String? = null,
        @SerialName("link_url")
        val linkUrl: String? = null,
        @SerialName("medal_package_id")
        val medalPackageId: String? = null,
        @SerialName("event_id")
        val eventId: Int? = null,
        @SerialName("image_url")
        val imageUrl: String? = null
    )

    @Serializable
    data class Participant(
        val id: Int? = null,
        val name: String? = null,
        val username: String? = null,
        @SerialName("profile_picture")
        val profilePicture: String? = null
    )

    /**
     * The event id is a string, unlike the integer ids of banners and participants. Start and end
     * dates stay unparsed strings, with the timezone carried separately.
     */
    @Serializable
    data class Event(
        val id: String? = null,
        val title: String? = null,
        @SerialName("title_ar")
        val titleAr: String? = null,
        val description: String? = null,
        @SerialName("description_ar")
        val descriptionAr: String? = null,
        @SerialName("banner_image")
        val bannerImage: String? = null,
        @SerialName("participant_count")
        val participantCount: Int? = null,
        @SerialName("participant_count_formatted")
        val participantCountFormatted: String? = null,
        @SerialName("is_participant")
        val isParticipant: Boolean? = null,
        @SerialName("start_date")
        val startDate: String? = null,
        @SerialName("end_date")
        val endDate: String? = null,
        @SerialName("event_status")
        val eventStatus: String? = null,
        val timezone: String? = null,
        val participants: List<Participant>? = null
    )

    /**
     * Banners here decode into the imported HomeDataResponse.AppBanner, not the AppBanner nested
     * in this class.
     */
    @Serializable
    data class EventsOData(
        val events: List<Event>? = null,
        @SerialName("app_banners")
        val appBanners: List<HomeDataResponse.AppBanner>? = null,
        val pagination: Pagination? = null
    )

    /**
     * per_page and current_page are declared as strings, while total and last_page are integers.
     */
    @Serializable
    data class Pagination(
        val total: Int? = null,
        @SerialName("per_page")
        val perPage: String? = null,
        @SerialName("current_page")
        val currentPage: String? = null,
        @SerialName("last_page")
        val lastPage: Int? = null
    )
}
