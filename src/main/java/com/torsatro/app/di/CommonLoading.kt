/*
 * Holds app-wide state that screens and view models share, as Compose snapshot state, plus a queue
 * that plays gift animations one at a time. showGiftAnimation drops a gift that matches the one on
 * screen and sends the rest into an unbounded channel. One coroutine started in init takes each
 * gift, publishes it as a numbered session in giftAnimation, and waits for the slot to become
 * null. clearGiftAnimation or onGiftEnvelopeAnimationComplete must free the slot before the next
 * queued gift appears.
 */
package com.torsatro.app.di

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.network.ApiException
import com.torsatro.app.shared.map.LocationPicked
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class CommonLoading {
    var streamIdString by mutableStateOf<String?>(null)
    var apiException by mutableStateOf<ApiException?>(null)
    var alertMessage by mutableStateOf<String>("")
    var userLiveLocation by mutableStateOf<LocationPicked?>(null)
    var languageUpdated by mutableStateOf<Long>(0L)
    var apiCall by mutableStateOf<UiState<Any>>(UiState.Empty)
    var notificationCount by mutableStateOf(0)
    var showUpdateRequiredDialog by mutableStateOf(false)

    data class GiftAnimationSession(val nonce: Long, val gift: GiftData)

    private val _giftAnimation = MutableStateFlow<GiftAnimationSession?>(null)
    val giftAnimation: StateFlow<GiftAnimationSession?> = _giftAnimation.asStateFlow()
    /**
     * With unlimited capacity, send in showGiftAnimation never suspends, so gifts pile up here
     * while one is on screen.
     */
    private val giftQueue = Channel<GiftData>(capacity = Channel.UNLIMITED)
    /**
     * SupervisorJob stops a failed launch from cancelling the queue consumer, and Main.immediate
     * runs both the consumer and the sends on the main thread.
     */
    private val giftScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var nextGiftNonce = 0L

    init {
        // Consumer: wait for overlay slot, set it, then wait until it is cleared.
        giftScope.launch {
            for (g in giftQueue) {
                if (_giftAnimation.value != null) {
                    _giftAnimation.filter { it == null }.first()
                }
                // The pre-increment numbers sessions 1, 2, 3, so two sessions for equal gift data
                // are still unequal.
                _giftAnimation.value = GiftAnimationSession(nonce = ++nextGiftNonce, gift = g)
                // Holding the loop here keeps the next gift queued until this session's slot is
                // cleared.
                _giftAnimation.filter { it == null }.first()
            }
        }
    }

    fun showGiftAnimation(giftData: GiftData) {
        // Skip a gift matching the one currently shown (same image and sender).
        giftScope.launch {
            val current = _giftAnimation.value?.gift
            // Only the gift on screen is compared, so a matching gift still waiting in the queue
            // is not caught.
            val duplicate =
                current != null && current.giftImageUrl == giftData.giftImageUrl && current.senderName == giftData.senderName
            if (duplicate) return@launch
            giftQueue.send(giftData)
        }
    }

    fun clearGiftAnimation() {
        _giftAnimation.value = null
    }

    /** Frees the overlay slot once [session]'s animation has played, unless a newer gift already holds it. */
    fun onGiftEnvelopeAnimationComplete(session: GiftAnimationSession) {
        // The data-class equality includes the nonce. A late callback for session 1 leaves session
        // 2 in place, because the compare fails.
        _giftAnimation.compareAndSet(session, null)
    }

    var showLocationPicker by mutableStateOf<LocationPickerSettings?>(null)
    var showCameraPicker by mutableStateOf<CameraPickerSettings?>(null)
    var deepLinkScreen by mutableStateOf("")
    var pdfFileLink by mutableStateOf<String?>(null)

    fun askForLogIn() {
        // Replaces any current exception with one carrying status 1000 and empty texts, which
        // observers of apiException receive.
        apiException = ApiException(HttpStatusCode(1000, ""), "")
    }

    var locationPickedCreateAdd: ((LocationPicked, LocationPickerSettings) -> Unit)? = null

    // Setter-style calls of the state above, as the view models make them. The JVM names keep them
    // apart from the properties' own setters.
    @JvmName("applyApiCall") fun setApiCall(uiState: UiState<Any>) { apiCall = uiState }
    @JvmName("applyApiException") fun setApiException(exception: ApiException?) { apiException = exception }
    @JvmName("applyAlertMessage") fun setAlertMessage(message: String) { alertMessage = message }
    @JvmName("applyUserLiveLocation") fun setUserLiveLocation(location: LocationPicked?) { userLiveLocation = location }
    @JvmName("applyNotificationCount") fun setNotificationCount(count: Int) { notificationCount = count }
    @JvmName("applyLanguageUpdated") fun setLanguageUpdated(value: Long) { languageUpdated = value }
}
