package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.EntryEffectData
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.shared.AgoraCallCredentials
import com.torsatro.app.shared.chat.LiveVideoParticipant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow

class WatchLiveStreamingVm : SharedBaseViewModel<WatchLiveStreamingVm.ScreenInterface>() {
    var viewerCount by mutableStateOf("0")
        internal set

    var isFollowing by mutableStateOf(false)
        private set
    var sessionId by mutableStateOf("")
        private set
    var activeStreamId by mutableStateOf("")
        private set
    var isJoining by mutableStateOf(false)
        private set
    var isWatching by mutableStateOf(false)
        private set
    var videoParticipants by mutableStateOf<List<LiveVideoParticipant>>(emptyList())
        private set
    var isOnCamera by mutableStateOf(false)
        private set
    var coHostPublishResumeNonce by mutableStateOf(0)
        private set
    /**
     * A plain field, not Compose state: a change here does not recompose readers of
     * coHostMetaReady.
     */
    private var hasCoHostSnapshot = false
    var isCoHostRequestPending by mutableStateOf(false)
        internal set
    var hostVideoEnabled by mutableStateOf(false)
        internal set
    var hostGiftCount by mutableStateOf(0)
        internal set
    var isLocalVideoEnabled by mutableStateOf(false)
        private set
    var isHostMuted by mutableStateOf(false)
        private set
    var isLocalMicMuted by mutableStateOf(false)
        private set
    var showHostMutedAlert by mutableStateOf(false)
        private set

    /**
     * Zero means the start time is unknown, and liveElapsedTimeText then returns null. Not Compose
     * state, so the text only refreshes when liveElapsedSeconds changes.
     */
    private var liveStartedAtMs = 0L
    var agoraCredentials by mutableStateOf(AgoraCallCredentials())
        private set
    var agoraSwitchNonce by mutableStateOf(0)
        private set
    var playingStreamId by mutableStateOf("")
        private set
    var isPagerMode by mutableStateOf(false)
        private set
    var pagerStreams by mutableStateOf<List<LiveStream>>(emptyList())
        private set
    var activePageIndex by mutableStateOf(0)
        private set
    var pageStates by mutableStateOf<Map<String, LivePagerPageState>>(emptyMap())
        private set
    var liveElapsedSeconds by mutableStateOf(0)
        private set

    // Null until the live start time is known.
    val liveElapsedTimeText: String?
        get() = if (liveStartedAtMs > 0L) formatLiveElapsed(liveElapsedSeconds + 2) else null

    var isLivePkActive by mutableStateOf(false)
        private set
    var isLivePkStarted by mutableStateOf(false)
        private set
    var livePkLeftScore by mutableStateOf("0")
        private set
    var livePkRightScore by mutableStateOf("0")
        private set
    var livePkRemainingSeconds by mutableStateOf(-1)
        private set
    var livePkSharedChatId by mutableStateOf("")
        private set
    var livePkEndUiVisible by mutableStateOf(false)
        private set
    var livePkOutcomeIsDraw by mutableStateOf(false)
        private set
    var livePkOutcomeLeftWon by mutableStateOf(false)
        private set
    var livePkIntermissionActive by mutableStateOf(false)
        private set
    var livePkIntermissionSeconds by mutableStateOf(0)
        private set
    var errorMessage by mutableStateOf("")
        private set

    var myBalance by mutableStateOf("")

    val coHostMetaReady: Boolean
        get() = hasCoHostSnapshot

    var videoRosterReady by mutableStateOf(false)
        internal set
    /**
     * The lambda reads activeStreamId each time it is called, so entry effects follow later stream
     * switches without rebuilding this helper.
     */
    private val entryEffectSupport = LiveStreamEntryEffectSupport(
        streamIdProvider = { activeStreamId },
        scope = viewModelScope
    )
    var entryEffectData by mutableStateOf<EntryEffectData?>(null)
        private set
    /**
     * Plain field, not Compose state: a change does not trigger recomposition.
     */
    var pagerRegionId = ""
        private set
    var showStreamEndedDialog by mutableStateOf(false)
        private set

    fun consumeEntryEffect() {
        entryEffectSupport.consume()
    }

    /**
     * One buffer slot lets a non-suspending tryEmit succeed while a collector is still busy. With
     * no replay, a value emitted when nobody collects is dropped.
     */
    private val _scrollToPage = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val scrollToPage = _scrollToPage.asSharedFlow()
    private val _showPaymentAlert = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val showPaymentAlert = _showPaymentAlert.asSharedFlow()
    var paymentAlertStreamId by mutableStateOf("")
        private set

    private val _giftsListResponse = MutableStateFlow(GiftListResponse())
    val giftsListResponse: StateFlow<GiftListResponse> = _giftsListResponse
    private val _flyingGift = MutableSharedFlow<FlyingGiftData>(extraBufferCapacity = 1)
    val flyingGift: SharedFlow<FlyingGiftData> = _flyingGift.asSharedFlow()
    private val _streamEnded = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val streamEnded = _streamEnded.asSharedFlow()

    /**
     * A blank name keeps the current host name.
     */
    fun applyHostName(name: String) {
        if (name.isNotBlank()) hostName = name
    }

    /**
     * Each argument defaults to the current value, and a blank argument is ignored, so callers
     * pass only the fields they know. A field can never be cleared back to blank here.
     */
    fun applyHostProfile(
        name: String = hostName,
        id: String = hostId,
        image: String = hostImage,
        age: String = hostAge,
        viewers: String = viewerCount,
        session: String = sessionId
    ) {
        // Captured before any overwrite, so the check below compares the new host against the one
        // shown before this call.
        val previousHostId = hostId
        if (name.isNotBlank()) hostName = name
        if (id.isNotBlank()) hostId = id
        if (image.isNotBlank()) hostImage = image
        if (age.isNotBlank()) hostAge = age
        if (viewers.isNotBlank()) viewerCount = viewers
        if (session.isNotBlank()) sessionId = session
        // A different host means the previous follow state no longer applies.
        if (hostId.isNotBlank() && hostId != previousHostId) {
            isFollowing = false
        }
    }

    interface ScreenInterface: ShareViewModelInterface {
    }
}
