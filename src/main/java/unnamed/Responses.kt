package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The home dashboard answer; its banners are also the banners of the events home. */
@Serializable
data class HomeDataResponse(
    val status: String? = null,
    val message: String? = null,
    val oData: DashboardData? = null,
) {
    @Serializable
    data class DashboardData(
        @SerialName("app_banners")
        val appBanners: List<AppBanner>? = null,
    )

    @Serializable
    data class AppBanner(
        val id: Int? = null,
        val title: String? = null,
        val image: String? = null,
        @SerialName("link_type")
        val linkType: String? = null,
        @SerialName("link_url")
        val linkUrl: String? = null,
    )
}

/** The groups of the user, as the group chat list pairs them with their conversations. */
@Serializable
data class MyGroupsListResponse(
    val status: String? = null,
    val message: String? = null,
) {
    @Serializable
    data class MyGroup(
        val id: String? = null,
        val name: String? = null,
    )
}
