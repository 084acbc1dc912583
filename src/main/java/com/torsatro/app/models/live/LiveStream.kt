/*
 * Models one live stream decoded by kotlinx.serialization from snake_case keys, with every field
 * nullable and flags and counts kept as strings. Host details are read through the nested
 * broadcaster, so each host property is null when broadcaster is null. The derived members choose
 * a poster image, decide whether a PK battle is on, pick the channel to join for watching, and
 * build placeholder participants from the co-hosts.
 */
package com.torsatro.app.models.live

import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LiveStream(
    @SerialName("stream_id") val streamId: String? = null,
    @SerialName("channel_name") val channelName: String? = null,
    @SerialName("is_pk_battle") val isPkBattle: String? = null,
    @SerialName("pk_channel_name") val pkChannelName: String? = null,
    @SerialName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerialName("viewers_count") val viewersCount: String? = null,
    @SerialName("co_hosts_count") val coHostsCount: String? = null,
    @SerialName("co_hosts") val coHosts: List<StreamCoHost>? = null,
    @SerialName("started_at") val startedAt: String? = null,
    val broadcaster: LiveBroadcaster? = null,
    val title: String? = null,
    @SerialName("token_required") val tokenRequired: String? = null,
    @SerialName("payment_needed") val paymentNeeded: String? = null
) {
    val hostId: String? get() = broadcaster?.id
    val hostName: String? get() = broadcaster?.name
    val hostImage: String? get() = broadcaster?.userImage
    val hostAge: String? get() = broadcaster?.age
    val viewerCount: String? get() = viewersCount
    val countryName: String? get() = broadcaster?.countryName
    val countryFlag: String? get() = broadcaster?.countryFlag
    val levelName: String? get() = broadcaster?.levelName
    val levelIcon: String? get() = broadcaster?.levelIcon

    /** Stream thumbnail, falling back to the host's image when the thumbnail is blank. */
    val posterImage: String? get() = thumbnailUrl?.takeIf { it.isNotBlank() } ?: hostImage?.takeIf { it.isNotBlank() }

    val isPkBattleActive: Boolean
        get() {
            // Whitespace is trimmed and a null flag becomes empty, so only "1" or "true" in any
            // case counts as active; null, "0" or "yes" give false.
            val v = isPkBattle?.trim().orEmpty()
            return v == "1" || v.equals("true", ignoreCase = true)
        }

    /** Agora channel to join for watching (PK battle uses [pkChannelName]). */
    fun watchAgoraChannel(): String? {
        // If the flag is on but pkChannelName is blank, this falls through to channelName, so
        // isPkBattle "true" with pkChannelName "" returns channelName; it returns null when both
        // are blank.
        if (isPkBattleActive) {
            val pk = pkChannelName?.takeIf { it.isNotBlank() }
            if (pk != null) return pk
        }
        return channelName?.takeIf { it.isNotBlank() }
    }

    /** Placeholder participants for the co-hosts, excluding the host. */
    fun placeholderGuests(): List<LiveVideoParticipant> =
        coHosts.orEmpty().mapNotNull { ch ->
            val prof = ch.profile ?: return@mapNotNull null
            // Co-hosts with no profile or a blank id are dropped.
            val id = prof.id?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // With no broadcaster, hostId is null and never equals a non-null id, so no co-host is
            // excluded.
            if (id == hostId) return@mapNotNull null
            // agoraUid is the id parsed as Int: "42" gives 42, while "abc" or a value past Int
            // range gives 0.
            LiveVideoParticipant(
                userId = id,
                agoraUid = id.toIntOrNull() ?: 0,
                name = prof.name.orEmpty(),
                image = prof.userImage.orEmpty(),
                0L,
                false
            )
        }
}
