/*
 * Holds the state of one live stream page: join progress, call credentials, host details seeded
 * from the stream, and the co-host grid. Values backed by mutableStateOf are Compose snapshot
 * state, so composables reading them recompose on change; the plain vars do not. The co-host list
 * starts as loading placeholders and is later replaced through syncCoHostsFromLive.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.mutableStateOf

import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveVideoParticipant

// ─────────────────────────────────────────────────────────────────────────────
// CACHE PAR PAGE
// ─────────────────────────────────────────────────────────────────────────────

class LivePagerPageState(
    val stream: LiveStream,
) {
    /**
     * Starts at Idle and is held as snapshot state, so screens reading joinState redraw when it
     * changes.
     */
    private val joinStateStore = mutableStateOf(LivePagerJoinState.Idle)
    var joinState: LivePagerJoinState
        get() = joinStateStore.value
        set(value) {
            joinStateStore.value = value
        }
    var credentials: AgoraCallCredentials? = null
    var errorMessage: String? = null

    var sessionId: String = ""

    // Données live mutables
    var hostName: String = stream.hostName.orEmpty()
    var hostId: String = stream.hostId.orEmpty()
    private val hostImageStore = mutableStateOf(stream.hostImage.orEmpty())
    var hostImage: String
        get() = hostImageStore.value
        set(value) {
            hostImageStore.value = value
        }
    var hostAge: String = stream.hostAge.orEmpty()
    private val viewerCountStore = mutableStateOf(stream.viewerCount.orEmpty())
    var viewerCount: String
        get() = viewerCountStore.value
        set(value) {
            viewerCountStore.value = value
        }
    private val thumbnailUrlStore = mutableStateOf(stream.thumbnailUrl.orEmpty())
    var thumbnailUrl: String
        get() = thumbnailUrlStore.value
        set(value) {
            thumbnailUrlStore.value = value
        }
    private val isFollowingStore = mutableStateOf(false)
    var isFollowing: Boolean
        get() = isFollowingStore.value
        set(value) {
            isFollowingStore.value = value
        }

    private var receivedLiveGuests = false

    /**
     * Invités seedés depuis `stream.placeholderGuests()`.
     */
    val listCoHostSeed: List<LiveVideoParticipant> = stream.placeholderGuests()

    val streamId: String get() = stream.streamId.orEmpty()
    /**
     * Only the exact value "1" means payment is needed; null or any other value gives false.
     */
    val needsPayment: Boolean get() = stream.paymentNeeded == "1"

    /**
     * Nombre de coHosts déclaré par le stream, au moins la taille de `listCoHostSeed`.
     * `listCoHostCount > 0` → afficher la grille de placeholders même si `listCoHostSeed` est vide.
     */
    private val listCoHostCount: Int = (stream.coHostsCount ?: "0").toIntOrNull()
        ?.coerceAtLeast(listCoHostSeed.size) ?: listCoHostSeed.size

    /**
     * Starts true, so a page counts as paid until something sets it to false.
     */
    private val paymentConfirmedStore = mutableStateOf(true)
    var paymentConfirmed: Boolean
        get() = paymentConfirmedStore.value
        set(value) {
            paymentConfirmedStore.value = value
        }

    /**
     * A blank thumbnail, even one of only whitespace, falls back to hostImage.
     */
    val posterImage: String get() = thumbnailUrl.ifBlank { hostImage }

    /**
     * listCoHostCount never falls below the seed size. For example, coHostsCount "3" with one seed
     * gives 3, and a non-numeric value gives the seed size.
     */
    val expectsCoHostGridFromList: Boolean
        get() = listCoHostSeed.isNotEmpty() || listCoHostCount > 0

    /** Invités à afficher **immédiatement**, avant l'arrivée des invités live. */
    fun loadingPlaceholderGuests(): List<LiveVideoParticipant> = when {
        listCoHostSeed.isNotEmpty() -> listCoHostSeed
        // With no seeds, this builds listCoHostCount blank entries. A count of 2 gives the ids
        // list_cohost_placeholder_0 and _1, each with agoraUid 0 and an empty name and image.
        listCoHostCount > 0 -> List(listCoHostCount) { i ->
            LiveVideoParticipant(
                userId = "list_cohost_placeholder_$i",
                agoraUid = 0,
                name = "",
                image = "",
            )
        }
        else -> emptyList()
    }

    /**
     * Must stay below listCoHostSeed and listCoHostCount: initializers run in declaration order,
     * so placed earlier the count would still read 0.
     */
    private val coHostPlaceholdersStore = mutableStateOf(loadingPlaceholderGuests())
    var coHostPlaceholders: List<LiveVideoParticipant>
        get() = coHostPlaceholdersStore.value
        private set(value) {
            coHostPlaceholdersStore.value = value
        }

    /**
     * Non-empty guests always replace the list and are remembered. An empty update keeps or
     * rebuilds placeholders when a grid is expected, clears the grid once live guests have been
     * seen, and otherwise falls back to the seed.
     */
    fun syncCoHostsFromLive(guests: List<LiveVideoParticipant>) {
        when {
            guests.isNotEmpty() -> {
                coHostPlaceholders = guests
                receivedLiveGuests = true
            }
            expectsCoHostGridFromList -> {
                // Keeps whatever is shown, including earlier live guests, and refills placeholders
                // only if the list is empty.
                if (coHostPlaceholders.isEmpty()) {
                    coHostPlaceholders = loadingPlaceholderGuests()
                }
            }
            receivedLiveGuests -> coHostPlaceholders = emptyList()
            else -> coHostPlaceholders = listCoHostSeed
        }
    }
}
