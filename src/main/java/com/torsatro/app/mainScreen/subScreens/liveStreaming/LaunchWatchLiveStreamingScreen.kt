/*
 * Composable watch screen for a live stream, shown either as one stream or as a vertical pager of
 * streams, where a viewer can also join the host on camera as a co-host. WatchLiveStreamingVm
 * holds stream state and Agora credentials, and LaunchedEffects keyed on those values drive the
 * video controller. The controller's events flow back into the view model. OngoingLiveWatchSession
 * keeps the controller and a snapshot of the stream when the screen is minimized, so a later
 * composition can restore it without joining again. PendingLiveWatchSession carries credentials or
 * pager streams handed over by the screen that opened this one, and local flags in the composable
 * decide which dialogs, sheets and overlays show.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.zIndex
import com.torsatro.app.common.EntryEffectOverlay
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.sendGift.SendGiftBottomSheet
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.gift.GiftAnimationContent
import com.torsatro.app.getPlatform
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen.moveBackLayout
import com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails.toDoubleOrDefault
import com.torsatro.app.models.auth.isEntryEffectOn
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.PermissionCallback
import com.torsatro.app.shared.PermissionStatus
import com.torsatro.app.shared.PermissionType
import com.torsatro.app.shared.createLiveViewerController
import com.torsatro.app.shared.createPermissionsManager
import com.torsatro.app.shared.getPlatformContext
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.pictureInPicture.rememberPipHandler
import com.torsatro.app.shared.socialMedia.socialMediaKit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.audio_off
import torsatro.composeapp.generated.resources.audio_on
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.insufficient_balance
import torsatro.composeapp.generated.resources.leave_live_confirmation
import torsatro.composeapp.generated.resources.live_bg
import torsatro.composeapp.generated.resources.no
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.recharges
import torsatro.composeapp.generated.resources.yes
import torsatro.composeapp.generated.resources.your_request_to_join_was_declined
import unnamed.AlertMessageDialog

/**
 * Needs a streamId in single-stream mode: a blank streamId is logged and no join happens. The
 * screen leaves through dashboardRoutes with the POPBackStack route, and other route strings open
 * login, wallet or profile screens.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LaunchWatchLiveStreamingScreen(
    streamId: String,
    hostName: String,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
) {
    // Both mute labels are resolved here because stringResource is composable and cannot be called
    // inside the tile mute callback that shows the toast.
    val strAudioOn = stringResource(Res.string.audio_on)
    val strAudioOff = stringResource(Res.string.audio_off)
    val shareManager = socialMediaKit()

    val vm: WatchLiveStreamingVm = koinViewModel()
    val chatVm: LiveStreamChatVm = koinViewModel()
    val pendingJoin = koinInject<PendingLiveWatchSession>()
    val watchSession = koinInject<OngoingLiveWatchSession>()

    val platformContext = getPlatformContext()
    val pipHandler = rememberPipHandler()


    // The declined-request text is resolved in composition and handed to the view model once,
    // since the view model cannot read composable resources.
    val your_request_to_join_was_declined = stringResource(Res.string.your_request_to_join_was_declined)
    LaunchedEffect(Unit) {
        vm.your_request_to_join_was_declined = your_request_to_join_was_declined
    }

    // Starts from the session's preserved controller, so coming back from a minimized state reuses
    // the same connection instead of creating one.
    var videoController by remember { mutableStateOf(watchSession.videoController) }
    var hasRemoteVideo by remember { mutableStateOf(false) }
    // True when a preserved controller exists, which makes the credentials effect switch channels
    // instead of calling initialize and joinCall a second time.
    var agoraInitialized by remember { mutableStateOf(watchSession.videoController != null) }
    var hasExited by remember { mutableStateOf(false) }
    var paymentAlertStream by remember { mutableStateOf<LiveStream?>(null) }
    var showSendGift by remember { mutableStateOf(false) }
    var giftTarget by remember { mutableStateOf<LiveGiftTarget?>(null) }
    var giftToEntireLive by remember { mutableStateOf(false) }
    var showRecharge by remember { mutableStateOf(false) }
    var giftCategory by remember { mutableStateOf<GiftCategoryListResponse.OData?>(null) }
    var requestJoinVideo by remember { mutableStateOf(false) }
    var showJoinVideoDialog by remember { mutableStateOf(false) }
    var showLeaveOptions by remember { mutableStateOf(false) }
    var showLeaveLiveDialog by remember { mutableStateOf(false) }
    // Set only on the co-host restore path and consumed once by the credentials effect, so the
    // restored, already connected controller is not stopped and re-switched.
    var skipNextReinitialize by remember { mutableStateOf(false) }
    var selectedTab: LiveViewersTab by remember { mutableStateOf(LiveViewersTab.OnLive) }

    var showViewers by remember { mutableStateOf(false) }

    // showWatchUi is false only when the overlay is minimized and the user was on camera. For
    // example, minimized=true with wasOnCamera=false still shows the full UI, while minimized=true
    // with wasOnCamera=true returns early below.
    val isOverlayMinimized = watchSession.isMinimized
    val isOnCamera = watchSession.wasOnCamera
    val showWatchUi = !isOverlayMinimized || !isOnCamera

    // A granted CAMERA or audio permission sets requestJoinVideo again, so the next composition
    // re-runs the chain below and either asks for the next permission or sends the co-host
    // request.
    val permissionsManager = createPermissionsManager(
        object : PermissionCallback {
            override fun onPermissionStatus(permissionType: PermissionType, status: PermissionStatus) {
                if (status == PermissionStatus.GRANTED) {
                    when (permissionType) {
                        PermissionType.CAMERA, PermissionType.audio -> {
                            requestJoinVideo = true
                        }

                        else -> Unit
                    }
                }
            }
        },
    )

    // Gift animations are shared through the dashboard view model's loading state rather than this
    // screen's view model.
    val giftSession by dashboardViewModel.commonLoading.giftAnimation.collectAsState()

    // Empty when no user id is stored, which keeps the acceptance check below from running.
    val myAuthId = vm.sharedPreferenceManager.currentUserIDOnly ?: ""

    // A pending co-host request counts as accepted once this user's id shows up among the video
    // participants. Keying on the participants list re-checks this each time the list changes.
    LaunchedEffect(vm.videoParticipants, vm.isCoHostRequestPending, myAuthId) {
        if (vm.isCoHostRequestPending && myAuthId.isNotBlank()) {
            if (vm.videoParticipants.any { it.userId == myAuthId }) {
                vm.onCoHostAccepted()
            }
        }
    }

    // Runs during composition and is cleared right after, so each request walks the chain once.
    // iOS asks for camera, then audio, one at a time, while Android requests co-host only after
    // its camera check reports granted.
    if (requestJoinVideo) {
        if (getPlatform().isIOS()) {
            if (!permissionsManager.isPermissionGranted(PermissionType.CAMERA)) {
                permissionsManager.askPermission(PermissionType.CAMERA)
            } else if (!permissionsManager.isPermissionGranted(PermissionType.audio)) {
                permissionsManager.askPermission(PermissionType.audio)
            } else {
                vm.requestCoHost()
            }
        } else {
            permissionsManager.isPermissionGrantedAndroid(PermissionType.CAMERA) { cameraGranted ->
                if (cameraGranted) vm.requestCoHost()
            }
        }
        requestJoinVideo = false
    }

    // Targets one participant and turns off entire-live mode, so the purchase handler sends to
    // that receiver.
    fun openGiftSheet(target: LiveGiftTarget) {
        giftTarget = target
        giftToEntireLive = false
        showSendGift = true
    }

    // Clears any single target, so the purchase handler takes the entire-live branch.
    fun openGiftSheetForEntireLive() {
        giftTarget = null
        giftToEntireLive = true
        showSendGift = true
    }

    // Used when no explicit target was picked; it may still be null, in which case giveGift
    // receives a null user id.
    fun defaultWatchGiftTarget(): LiveGiftTarget? = vm.hostGiftTarget()

    // Only on the view model's success callback: posts a gift chat message with no receiver,
    // refreshes the wallet profile and resets the sheet state.
    fun sendEntireLiveGift(gift: GiftListResponse.GiftItem) {
        vm.giveLiveStreamGift(gift) {
            chatVm.sendGiftMessage(gift, null)
            dashboardViewModel.refreshProfile()
            showSendGift = false
            giftTarget = null
            giftToEntireLive = false
        }
    }

    // hasExited makes this run at most once, because stream end, the power button and the leave
    // dialog can all call it. Chat detaches and the call is left before the session is cleaned up
    // and the view model leaves the stream, and only then does navigation pop.
    fun leaveAndGoBack() {
        if (hasExited) return
        hasExited = true
        paymentAlertStream = null
        chatVm.detach()
        videoController?.leaveCall()
        agoraInitialized = false
        watchSession.cleanup()
        vm.leaveStream {}
        dashboardViewModel.refreshProfile()
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }

    // A co-host on camera gets the leave-or-minimize sheet, while a plain viewer leaves at once.
    fun onPowerClick() {
        if (vm.isOnCamera) {
            showLeaveOptions = true
        } else {
            leaveAndGoBack()
        }
    }

    // With no controller there is nothing to keep alive, so minimizing turns into a full leave.
    fun minimizeWatchAndGoBack() {
        if (videoController == null) {
            leaveAndGoBack()
            return
        }
        // Saves what the restore branch of the startup effect reads later, preferring the pager's
        // active stream id and the view model's host name over the screen arguments.
        watchSession.updateStreamMeta(
            streamId = vm.activePageState()?.streamId ?: streamId,
            hostName = vm.hostName.ifBlank { hostName },
            credentials = vm.agoraCredentials,
            wasOnCamera = vm.isOnCamera,
        )
        watchSession.minimize()
        // After this, leaveAndGoBack returns early, because the stream must stay connected in the
        // minimized overlay.
        hasExited = true
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }

    // Closes every gift dialog, minimizes the stream, then navigates to the wallet on top of the
    // popped route.
    fun openBalanceTopUp() {
        showSendGift = false
        giftTarget = null
        giftToEntireLive = false
        showRecharge = false
        minimizeWatchAndGoBack()
        dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
    }

    // Seeds the balance from the stored user, defaulting to "0", and loads gift categories for the
    // send-gift sheet.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        vm.sharedPreferenceManager.getCurrentUser()?.let { user ->
            vm.myBalance = user.walletTokens ?: "0"
        }
        vm.getGiftCategories { category ->
            giftCategory = category
        }
    }
    // Auto-exit when the stream ends.

    LaunchedEffect(Unit) {
        // Keeps collecting for as long as the screen is composed, and each stream-ended event
        // triggers the one-time leave.
        vm.streamEnded.collect {
            leaveAndGoBack()
        }
    }

    LaunchedEffect(Unit) {
        // Every payment-alert emission clears any pending payment alert stream.
        vm.showPaymentAlert.collect {
            paymentAlertStream = null
        }
    }

    // collectLatest drops an unfinished update when a newer profile arrives.
    LaunchedEffect(dashboardViewModel.profileResponse) {
        dashboardViewModel.profileResponse.collectLatest { response ->
            vm.onProfileUpdated(response)
        }
    }

    // Runs once on entry and picks one of three paths: restore a minimized co-host session, start
    // pager mode from a pending session, or join a single stream.
    LaunchedEffect(Unit) {
        // Restore a minimized co-host session, resume a pending pager, or join the single stream
        val restoringSession = watchSession.isActive &&
            watchSession.videoController != null &&
            watchSession.wasOnCamera &&
            watchSession.credentials != null
        // Restore applies only when the session is active, holds a controller and credentials, and
        // the user was on camera. Those checks are why the two non-null assertions below hold.
        if (restoringSession) {
            val controller = watchSession.videoController!!
            val credentials = watchSession.credentials!!
            videoController = controller
            agoraInitialized = true
            skipNextReinitialize = true
            vm.restoreFromCoHostMinimize(
                credentials,
                watchSession.streamId.ifBlank { streamId },
                watchSession.sessionId,
                watchSession.hostName.ifBlank { hostName },
                watchSession.hostId,
                watchSession.hostImage,
                watchSession.hostAge,
                watchSession.viewerCount,
                watchSession.isMicMuted,
                watchSession.isLocalVideoEnabled,
                watchSession.startedAtGmt,
            )
            // Seeding participants and setting hasRemoteVideo lets the restored layout show tiles
            // right away, before any new controller events arrive.
            vm.seedVideoParticipantsFromMinimize(watchSession.videoParticipantsSnapshot)
            hasRemoteVideo = true
            // The pager is rebuilt only if the minimized snapshot held pager streams, with its
            // saved start index and region.
            if (watchSession.pagerStreams.isNotEmpty()) {
                vm.restorePagerFromMinimize(
                    watchSession.pagerStreams,
                    watchSession.pagerStartIndex,
                    watchSession.pagerRegionId,
                )
            }
            watchSession.expand()
            // On iOS, rebinding waits 100 ms after expand before touching the views.
            if (getPlatform().isIOS()) {
                kotlinx.coroutines.delay(100)
            }
            // Rebinds the views and re-applies publishing, local preview, remote video and the
            // saved camera and mic states from the snapshot.
            controller.rebindUiHostIfNeeded(platformContext)
            controller.startPublishingAsBroadcaster()
            controller.restoreFromOverlayMinimize()
            controller.restoreLocalPreviewIfNeeded()
            controller.reattachRemoteVideoIfNeeded()
            controller.muteLocalVideo(!watchSession.isLocalVideoEnabled)
            controller.muteMicrophone(watchSession.isMicMuted)
            NetworkLogs("LiveViewer", "restored co-host watch session from overlay")
            // Re-apply the local preview a few times while the restored views settle
            repeat(20) {
                delay(80)
                if (!vm.isOnCamera) return@LaunchedEffect
                controller.rebindUiHostIfNeeded(platformContext)
                controller.startPublishingAsBroadcaster()
                controller.restoreFromOverlayMinimize()
                controller.restoreLocalPreviewIfNeeded()
                controller.reattachRemoteVideoIfNeeded()
                controller.muteLocalVideo(!watchSession.isLocalVideoEnabled)
                controller.muteMicrophone(watchSession.isMicMuted || vm.isLocalMicMuted)
            }
            NetworkLogs("LiveViewer", "co-host overlay expand preview retries done")
        } else if (pendingJoin.pagerStreams.isNotEmpty()) {
            // Pager mode comes from streams handed over by the opening screen.
            vm.initPagerFromSession(pendingJoin)
        } else {
            vm.applyHostName(hostName)
            NetworkLogs("LiveViewer", "single stream mode streamId=$streamId host=$hostName")
            if (streamId.isBlank()) {
                NetworkLogs("LiveViewer", "ERROR: empty streamId")
                return@LaunchedEffect
            }
            val token = pendingJoin.credentials
            // Pending credentials are used only if they belong to this same streamId. Their fields
            // are copied into locals before clear() so the join call does not depend on what the
            // session holds after clearing.
            if (pendingJoin.streamId == streamId && token != null) {
                val hostForJoin = pendingJoin.hostName.ifBlank { hostName }
                val pendingHostId = pendingJoin.hostId
                val pendingImage = pendingJoin.hostImage
                val pendingAge = pendingJoin.hostAge
                val pendingViewers = pendingJoin.viewerCount
                val pendingSession = pendingJoin.sessionId
                val pendingStartedAt = pendingJoin.startedAt
                val isCoHostResume = pendingJoin.isCoHostResume
                pendingJoin.clear()
                vm.applyJoinedCredentials(
                    hostForJoin,
                    token,
                    pendingHostId,
                    pendingImage,
                    pendingAge,
                    pendingViewers,
                    pendingSession,
                    streamId,
                    pendingStartedAt,
                )
                // Used when the pending session marks a co-host who must start publishing again
                // after the app was killed.
                if (isCoHostResume) {
                    NetworkLogs(
                        "LiveViewer",
                        "resuming co-host publish after app kill streamId=$streamId",
                    )
                    vm.resumeAsCoHostAfterAppKill(streamId)
                }
            } else {
                // With no matching pending credentials, the view model fetches a join for this
                // stream.
                vm.joinStream(streamId)
            }
        }
    }

    // Reuse or create the Agora controller and attach it to the watch session
    LaunchedEffect(Unit) {
        // Order of preference: a controller already in state, then the session's preserved one,
        // and only then a new controller with the speakerphone on.
        val current = videoController
        if (current != null) {
            watchSession.attach(current)
            return@LaunchedEffect
        }
        val existing = watchSession.videoController
        if (existing != null) {
            videoController = existing
            agoraInitialized = true
            NetworkLogs("LiveViewer", "restored preserved watch Agora controller")
            return@LaunchedEffect
        }
        val controller = createLiveViewerController(platformContext)
        controller.enableSpeakerphone(true)
        videoController = controller
        watchSession.attach(controller)
    }

    // Start/stop publishing local camera when becoming/leaving co-host.
    LaunchedEffect(vm.isOnCamera, vm.coHostPublishResumeNonce, videoController) {
        val controller = videoController ?: return@LaunchedEffect
        if (vm.isOnCamera) {
            NetworkLogs("LiveViewer", "start publishing local camera nonce=${vm.coHostPublishResumeNonce}")
            controller.startPublishingAsBroadcaster()
            controller.muteMicrophone(vm.isLocalMicMuted || vm.isHostMuted)
            controller.muteLocalVideo(!vm.isLocalVideoEnabled)
            // After a resume (nonce > 0), eight passes 100 ms apart rebind and re-publish the
            // preview, stopping if the user leaves the camera.
            if (vm.coHostPublishResumeNonce > 0) {
                repeat(8) {
                    delay(100)
                    if (!vm.isOnCamera) return@LaunchedEffect
                    controller.rebindUiHostIfNeeded(platformContext)
                    controller.startPublishingAsBroadcaster()
                    controller.restoreLocalPreviewIfNeeded()
                    controller.muteMicrophone(vm.isLocalMicMuted || vm.isHostMuted)
                    controller.muteLocalVideo(!vm.isLocalVideoEnabled)
                }
            }
        } else if (controller.isPublishingLocalVideo) {
            NetworkLogs("LiveViewer", "stop publishing local camera")
            controller.stopPublishingAsBroadcaster()
        }
    }

    // Join or switch channel whenever credentials change
    LaunchedEffect(vm.agoraCredentials, vm.agoraSwitchNonce, videoController) {
        val controller = videoController ?: return@LaunchedEffect
        // Null credentials leave the call only if it was ever initialized, which keeps the first
        // run before a join from calling leaveCall.
        val token = vm.agoraCredentials ?: run {
            if (agoraInitialized) {
                NetworkLogs("LiveViewer", "Agora leave — no active credentials")
                hasRemoteVideo = false
                controller.leaveCall()
            }
            return@LaunchedEffect
        }

        if (skipNextReinitialize) {
            skipNextReinitialize = false
            NetworkLogs("LiveViewer", "skip Agora re-apply after co-host overlay expand")
            watchSession.attach(controller, token)
            return@LaunchedEffect
        }

        // Before applying new credentials, any old remote video is cleared. Pager mode only mutes
        // remote media, while single mode stops all streams.
        hasRemoteVideo = false
        vm.clearPlayingVideo()
        if (vm.isPagerMode) {
            controller.setRemoteMediaMuted(true)
        } else {
            controller.stopAllStreams()
        }
        // The loading indicator is shown only in single mode while watching or joining. Pager mode
        // switches without it.
        if (!vm.isPagerMode && (vm.isWatching || vm.isJoining)) {
            vm.commonLoading.setApiCall(UiState.Loading)
        }
        NetworkLogs(
            "LiveViewer",
            "Agora apply channel=${token.channel} uid=${token.uid} init=$agoraInitialized",
        )

        // The first credentials initialize and join, and later ones switch channel. Both reattach
        // the controller so the session holds the current one.
        if (!agoraInitialized) {
            controller.initialize(token)
            controller.joinCall()
            agoraInitialized = true
            watchSession.attach(controller)
        } else {
            controller.switchToChannel(token)
            watchSession.attach(controller)
        }
    }

    // Restarts collection whenever the controller changes. The view model handles each event and
    // reports back whether remote video is present.
    LaunchedEffect(videoController) {
        val controller = videoController ?: return@LaunchedEffect
        controller.events.collect { event ->
            vm.onVideoCallEvent(event, controller) { hasRemote: Boolean -> hasRemoteVideo = hasRemote }
        }
    }

    DisposableEffect(Unit) {
        onDispose {
            hasExited = true
        }
    }

    // Enabled only while watching or while the session is active. Back closes the leave options
    // first, and otherwise minimizes instead of leaving.
    BackHandler(vm.isWatching || watchSession.isActive) {
        if (showLeaveOptions) {
            showLeaveOptions = false
        } else {
            minimizeWatchAndGoBack()
        }
    }

    // Yes leaves the stream fully, and no only closes the dialog.
    if (showLeaveLiveDialog) {
        AlertMessageDialog(
            message = stringResource(Res.string.leave_live_confirmation),
            buttonOneText = stringResource(Res.string.yes),
            buttonTwoText = stringResource(Res.string.no),
            onDismissRequest = { clickedYes ->
                showLeaveLiveDialog = false
                if (clickedYes) leaveAndGoBack()
            },
        )
    }

    // Everything below, including chat attachment and the layout, is skipped while a co-host
    // session is minimized. The effects above stay active.
    if (!showWatchUi) return

    // In pager mode chat follows the active page's stream and falls back to the argument.
    val activeStreamId = if (vm.isPagerMode) {
        vm.activePageState()?.streamId ?: streamId
    } else {
        streamId
    }

    // Reconnect chat whenever the active stream or the joining state changes
    LaunchedEffect(activeStreamId, vm.isWatching, vm.isJoining) {
        // Chat attaches only when watching, done joining and with a non-blank stream id, and
        // otherwise detaches, for example while switching pages.
        if (vm.isWatching && !vm.isJoining && activeStreamId.isNotBlank()) {
            chatVm.attachToStream(activeStreamId)
        } else {
            chatVm.detach()
        }
    }

    // --- Main layout ---
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Background image drawn under the video layers.
        Image(
            painter = painterResource(Res.drawable.live_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        // Pager mode is used only with a non-empty stream list, and otherwise the single overlay
        // renders. Both get the same gift, join, follow and power callbacks.
        if (vm.isPagerMode && vm.pagerStreams.isNotEmpty()) {
            // Vertical swipe between live streams
            LiveWatchVerticalPager(
                vm.pendingCoHostRequest,
                vm,
                videoController,
                hasRemoteVideo,
                { hasRemoteVideo = false },
                chatVm,
                { openGiftSheetForEntireLive() },
                { openGiftSheet(it) },
                { showJoinVideoDialog = true },
                {
                    // Following requires login, and otherwise routes to the login screen.
                    if (vm.sharedPreferenceManager.isLoggedIn()) vm.toggleFollow()
                    else dashboardRoutes.invoke(Screen.Login.route)
                },
                { onPowerClick() },
                watchSession,
                { tile, isMuted ->
                    vm.toggleTileAudio(tile, isMuted, videoController)
                    // Toast text reflects the new state: muted shows the audio-off label.
                    shareManager.showShortToast(if (isMuted) strAudioOff else strAudioOn)
                },
                { _, _ ->
                    NetworkLogs("CheckParam", "onAdminCoHostSheet 2")
                    // Both the pager and the single overlay open the same viewers sheet, and the
                    // callback arguments are ignored.
                    showViewers = true
                },
            )
        } else {
            // Single stream
            LiveWatchPageOverlay(
                vm.pendingCoHostRequest,
                vm,
                activeStreamId,
                hostName,
                null,
                true,
                hasRemoteVideo,
                { openGiftSheetForEntireLive() },
                { openGiftSheet(it) },
                { showJoinVideoDialog = true },
                {
                    if (vm.sharedPreferenceManager.isLoggedIn()) vm.toggleFollow()
                    else dashboardRoutes.invoke(Screen.Login.route)
                },
                { onPowerClick() },
                chatVm,
                videoController,
                { vm.leaveCamera() },
                watchSession,
                onMuteToggle = { tile, isMuted ->
                    vm.toggleTileAudio(tile, isMuted, videoController)
                    shareManager.showShortToast(if (isMuted) strAudioOff else strAudioOn)
                },
                onAdminCoHostSheet = { _, _ ->
                    NetworkLogs("CheckParam", "onAdminCoHostSheet 1")
                    showViewers = true
                },
            )
        }

        paymentAlertStream?.let { }

        // Dismissal is handled entirely by the view model.
        if (vm.showStreamEndedDialog) {
            AlertMessageDialog(
                message = "Live stream has ended",
                buttonOneText = stringResource(Res.string.ok),
                onDismissRequest = { vm.onStreamEndedDialogDismissed() },
            )
        }

        // Shown only while the view model allows joining with video. Confirming sets
        // requestJoinVideo, which starts the permission chain above.
        if (showJoinVideoDialog && vm.canJoinWithVideo()) {
            RequestCoHostDialog(
                vm,
                vm.hostName,
                { showJoinVideoDialog = false },
                {
                    showJoinVideoDialog = false
                    requestJoinVideo = true
                },
            )
        }

        // key on the nonce restarts the animation for every new gift session, even when the same
        // gift repeats, and it is drawn above the stream content.
        giftSession?.let { session ->
            key(session.nonce) {
                Box(modifier = Modifier.fillMaxSize().zIndex(10000f)) {
                    GiftAnimationContent(session.gift) {
                        dashboardViewModel.commonLoading.clearGiftAnimation()
                    }
                }
            }
        }

        // The effect is drawn only if the user has entry effects on. Otherwise it is consumed at
        // once so it does not stay pending.
        vm.entryEffectData?.let { effect ->
            if (vm.sharedPreferenceManager.getCurrentUser().isEntryEffectOn()) {
                // Keyed by join index and user, so a repeat join by the same user replays the
                // effect.
                key(effect.joinIndex, effect.userId) {
                    Box(modifier = Modifier.fillMaxSize().zIndex(15000f)) {
                        EntryEffectOverlay(effect, { vm.consumeEntryEffect() })
                    }
                }
            } else {
                vm.consumeEntryEffect()
            }
        }
    }

    // The purchase handler checks the balance first. For example, balance "50" and price "80" give
    // 50 < 80, which shows the recharge dialog and sends nothing.
    if (showSendGift) {
        SendGiftBottomSheet(
            dashboardRoutes,
            giftCategory,
            object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    showSendGift = false
                    giftTarget = null
                    giftToEntireLive = false
                }

                override fun towardsWallet() {
                    openBalanceTopUp()
                }
            },
            dashboardViewModel,
        ) { gift ->
            val walletTokens = vm.myBalance.toDoubleOrDefault()
            val productPrice = gift.price.toDoubleOrDefault()
            if (walletTokens < productPrice) {
                showRecharge = true
            } else if (giftToEntireLive) {
                sendEntireLiveGift(gift)
            } else {
                val receiver = giftTarget ?: defaultWatchGiftTarget()
                vm.giveGift(gift, receiver?.userId) {
                    chatVm.sendGiftMessage(gift, receiver)
                    dashboardViewModel.refreshProfile()
                    showSendGift = false
                    giftTarget = null
                    giftToEntireLive = false
                }
            }
        }
    }

    // Recharge leads to the same wallet top-up path as the sheet's wallet button, which minimizes
    // the stream first.
    if (showRecharge) {
        AlertMessageDialog(
            message = stringResource(Res.string.insufficient_balance),
            buttonOneText = stringResource(Res.string.recharges),
            buttonTwoText = stringResource(Res.string.cancel),
            onDismissRequest = { clickedYes ->
                showRecharge = false
                if (clickedYes) openBalanceTopUp()
            },
        )
    }

    if (showLeaveOptions) {
        // Drawn above the gift and entry-effect layers. Its callbacks are, in order: confirm
        // leaving, minimize, and close.
        Box(modifier = Modifier.fillMaxSize().zIndex(20000f)) {
            moveBackLayout(
                {
                    showLeaveOptions = false
                    showLeaveLiveDialog = true
                },
                {
                    showLeaveOptions = false
                    minimizeWatchAndGoBack()
                },
                { showLeaveOptions = false },
            )
        }
    }

    // Picking a viewer closes the sheet, minimizes the stream and opens that user's profile.
    if (showViewers) {
        AdminLiveStreamViewersBottomSheet(
            vm,
            false,
            selectedTab,
            { selectedTab = it },
            { showViewers = false },
        ) { userId ->
            showViewers = false
            minimizeWatchAndGoBack()
            dashboardRoutes(DashboardSubScreen.ProfileDetailsScreen.createRoute(userId))
        }
    }
}
