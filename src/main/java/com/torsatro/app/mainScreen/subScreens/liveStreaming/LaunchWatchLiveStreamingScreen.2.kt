/*
 * Hosts the watch side of a live stream: it sets up the state holders, chat view model, gift
 * category loader and call manager that the viewer screen needs, and wires them to socket events
 * and picture-in-picture. Socket packets carrying per-user call status are parsed into a map held
 * in a shared flow. While the screen is not exited, a one-second loop keeps the PiP window's data
 * current from whichever video source is active. The private helpers below read and write the
 * remembered MutableState holders, open or reset the gift sheet, and send a gift to the whole
 * live. cleanupAndExit tears everything down once and routes back to the home screen.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.torsatro.app.common.bottomSheets.sendGift.firebaseGiftFilePath
import com.torsatro.app.common.bottomSheets.sendGift.firebaseGiftThumbNail
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.auth.isGiftVisualEffectOn
import com.torsatro.app.models.gift.GiftCategoryListResponse
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.pictureInPicture.PipHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.isActive

@Composable
fun LaunchWatchLiveStreamingScreen(
    pipHandler: PipHandler,
    vm: WatchLiveStreamingVm,
    watchSession: OngoingLiveWatchSession,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
    chatSocketHandler: IChatSocketHandler,
) {
    // Captured during composition so the one-time initialize call below can use it from inside the
    // effect.
    val context = LocalContext.current
    val currentUser by vm.sharedPreferenceManager.currentUser.collectAsState()
    // Plain remember without keys keeps a single manager for as long as this composable stays in
    // composition; a new chatSocketHandler does not rebuild it.
    val giftCategoryManager = remember {
        GiftCategoryManager(chatSocketHandler)
    }
    // Keyed on Unit, so initialize runs once on entering composition and not on recomposition.
    LaunchedEffect(Unit) {
        giftCategoryManager.initialize(context)
    }
    // Rebuilt only when streamId changes; hostId and the socket handler are read only when a new
    // instance is created.
    val chatVm = remember(vm.streamId) {
        LiveStreamChatVm(
            streamChannelId = vm.streamId,
            streamUserId = vm.hostId,
            chatSocketHandler = chatSocketHandler,
        )
    }
    // Ignores its String argument and forwards the callback to reload. Keying remember on the
    // manager keeps the same lambda instance across recompositions.
    val stableGiftCategoryLoader: (String, (GiftCategoryListResponse.OData?, String) -> Unit) -> Unit =
        remember(giftCategoryManager) {
            { _, callback ->
                giftCategoryManager.reload(callback)
            }
        }

    val listState = rememberLazyListState()
    val videoToggle by vm.liveStreamVideoWindowManager.layoutFlow.collectAsState()
    // Uses the window manager's layout as the starting value until the chat flow emits its own
    // layout.
    val rawVideoLayout by chatVm.liveStreamVideoLayoutFlow.collectAsState(initial = videoToggle)
    val prefs = vm.sharedPreferenceManager
    // Read directly on each recomposition rather than collected, so a change is seen only when
    // something else triggers recomposition.
    val isLoggedIn = prefs.isLoggedIn()

    // These holders outlive recomposition but reset when the screen leaves composition. The
    // helpers below and cleanupAndExit change them through the shared MutableState references.
    val videoController = remember { mutableStateOf<VideoCallController?>(null) }
    val hasRemoteVideo = remember { mutableStateOf(false) }
    val agoraInitialized = remember { mutableStateOf(false) }
    // Set by cleanupAndExit. It makes that function run once and makes the PiP loop stop pushing
    // data.
    val hasExited = remember { mutableStateOf(false) }

    val paymentAlertStream = remember { mutableStateOf<LiveStream?>(null) }

    val showSendGift = remember { mutableStateOf(false) }
    val giftTarget = remember { mutableStateOf<LiveGiftTarget?>(null) }
    val giftToEntireLive = remember { mutableStateOf(false) }
    val showRecharge = remember { mutableStateOf(false) }
    val giftCategory = remember { mutableStateOf<GiftCategoryListResponse.OData?>(null) }
    val requestJoinVideo = remember { mutableStateOf(false) }

    val showJoinVideoDialog = remember { mutableStateOf(false) }
    val showLeaveOptions = remember { mutableStateOf(false) }
    val showLeaveLiveDialog = remember { mutableStateOf(false) }
    val skipNextAgoraApply = remember { mutableStateOf(false) }
    val viewersTab = remember { mutableStateOf(LiveViewersTab.Viewers) }
    val showViewersSheet = remember { mutableStateOf(false) }
    val giftSession = dashboardViewModel.commonLoading.giftAnimationSession.collectAsState()
    // When callProvider is null the composable returns here. The call manager, socket listener,
    // PiP loop and PiP callbacks below are then never set up.
    val voiceCallProvider = callProvider ?: return
    // Created once and released by the DisposableEffect that follows when the screen leaves
    // composition.
    val voiceCallManager = remember {
        DualCallManager(
            prefs = vm.sharedPreferenceManager,
            agoraProvider = voiceCallProvider,
            socketHandler = chatSocketHandler,
        )
    }
    // Wraps a ViewModel subclass instance that holds only a MutableStateFlow of user id to call
    // status. The socket listener below overwrites output.value on each packet.
    val voiceStatusMap = remember {
        val s = object : ViewModel() {
            val output = MutableStateFlow<Map<String, UserCallStatus>>(emptyMap())
        }
        mutableStateOf(s)
    }

    // The key never changes because the manager is remembered without keys, so destroy runs only
    // on leaving composition.
    DisposableEffect(voiceCallManager) {
        onDispose { voiceCallManager.destroy() }
    }

    // The Unit key adds nothing; the effect runs again whenever hostId changes.
    LaunchedEffect(Unit, vm.hostId) {
        vm.loadViewersIfOwner(vm.hostId)
    }

    // The empty catch ends collection silently on an upstream error, with no retry until hostId
    // changes and the effect restarts.
    LaunchedEffect(vm.hostId) {
        vm.observeStreamViewerSnapshots()
            .catch { }
            .collect { snap ->
                vm.applyLiveStreamViewerSnapshot(snap)
            }
    }

    DisposableEffect(vm.hostId) {
        // A new handler and listener are built for each hostId. The returned function unregisters
        // the listener on dispose or when the key changes.
        val server = ServerSocketHandler(vm.sharedPreferenceManager, chatSocketHandler)
        val off = server.addEventListener(vm.hostId) { packet ->
            val listType = object : TypeToken<List<VoiceCallUserStatus>>() {}.type
            // orEmpty turns a null parse result into an empty list, which then yields an empty
            // map.
            val list = com.google.gson.Gson().fromJson<List<VoiceCallUserStatus>>(packet.jsonElement, listType).orEmpty()
            // Entries missing id or dualStatus are dropped, and a repeated id keeps the last
            // entry. Example: entries (id "a", status S) and (id null) give a map with only key
            // "a".
            val n = mutableMapOf<String, UserCallStatus>()
            list.forEach {
                val id = it.id
                val du = it.dualStatus
                if (id != null && du != null) {
                    n[id] = UserCallStatus(it.isVoiceOnline, du)
                }
            }
            // Replaces the whole map, so users absent from the latest packet lose their previous
            // status.
            voiceStatusMap.value.output.value = n
        }
        onDispose { off.invoke() }
    }

    // Remembered once so the same completion handler instance is passed on every recomposition.
    val onGiftAnimComplete = remember {
        { fin: CommonLoading.GiftAnimationSession ->
            dashboardViewModel.commonLoading.onGiftEnvelopeAnimationComplete(fin)
        }
    }

    val watchSfu = sfuLiveSession
    // Prefers the full model and falls back to the basic info. It is read at composition and is
    // also an effect key, so a new value restarts the loop.
    val liveInfoForPip = vm.liveFullModel.value ?: vm.liveInfo.value
    // Any key change cancels the running loop and starts a new one, which captures the values read
    // at that composition.
    LaunchedEffect(
        videoController.value,
        hasExited.value,
        liveInfoForPip,
        watchSession.isMinimized.value,
        watchSfu.isActive.value,
    ) {
        // delay is the cancellation point, so the loop ends when a key changes or the screen
        // leaves composition.
        while (isActive) {
            if (!hasExited.value) {
                // The SFU session takes precedence; the video controller is consulted only when it
                // is inactive.
                if (watchSfu.isActive.value) {
                    val info = liveInfoForPip
                    if (info != null) {
                        watchSession.updatePipData(
                            streamId = vm.streamId,
                            hostImageUrl = headImageAbsolutePath(info.headImage),
                            hostName = info.name.orEmpty(),
                            streamTitle = info.streamName.orEmpty(),
                        )
                        pipHandler.setPipData(
                            watchSfu.getRemoteViewsForPip().toList(),
                            info.name.orEmpty(),
                            vm.streamId,
                        )
                    }
                } else {
                    // With no SFU session and no controller, nothing is pushed on this tick.
                    val vc = videoController.value
                    if (vc != null) {
                        val info = liveInfoForPip
                        if (info != null) {
                            watchSession.updatePipData(
                                streamId = vm.streamId,
                                hostImageUrl = headImageAbsolutePath(info.headImage),
                                hostName = info.name.orEmpty(),
                                streamTitle = info.streamName.orEmpty(),
                            )
                            pipHandler.setPipData(
                                vc.getRemoteViewsForPip().toList(),
                                info.name.orEmpty(),
                                vm.streamId,
                            )
                        }
                    }
                }
            }
            // Re-pushes the same data every 1000 ms so the PiP views follow the current remote
            // views.
            delay(1000)
        }
    }


    // Registered per pipHandler and hostId, and cleared on dispose so the handler keeps no
    // callbacks from a disposed screen.
    DisposableEffect(pipHandler, vm.hostId) {
        pipHandler.setOnRestoreCallback {
            // Posting to the main looper runs the state changes on the main thread whatever thread
            // the callback fires on.
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                watchSession.restoreFromMinimized()
                dashboardViewModel.triggerPipRestore(vm.hostId)
            }
        }
        pipHandler.setOnPipExitedCallback {
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                // A PiP exit while not minimized is not treated as leaving the stream.
                if (!watchSession.isMinimized.value) return@post
                // A null session host counts as a match. Example: session host "42" with vm.hostId
                // "42" proceeds, while "17" returns.
                val hostsMatch =
                    watchSession.hostUserId.value == null || watchSession.hostUserId.value == vm.hostId
                if (!hostsMatch) return@post
                // Skips teardown while a restore is in progress, so a restore does not end the
                // watch.
                if (watchSession.isRestoring) return@post
                cleanupAndExit(
                    pipHandler = pipHandler,
                    watchSession = watchSession,
                    chatVm = chatVm,
                    vm = vm,
                    dashboardViewModel = dashboardViewModel,
                    dashboardRoutes = dashboardRoutes,
                    hasExited = hasExited,
                    paymentAlertStream = paymentAlertStream,
                    videoController = videoController,
                    agoraInitialized = agoraInitialized,
                )
            }
        }
        onDispose {
            pipHandler.setOnRestoreCallback(null)
            pipHandler.setOnPipExitedCallback(null)
        }
    }

}

/**
 * The get and set helpers from here on only read or assign the value of the MutableState they are
 * given; they hold no state of their own.
 */
private fun getVideoController(videoController: MutableState<VideoCallController?>): VideoCallController? {
    return videoController.value
}

private fun setVideoController(videoController: MutableState<VideoCallController?>, controller: VideoCallController?) {
    videoController.value = controller
}

private fun getHasRemoteVideo(hasRemoteVideo: MutableState<Boolean>): Boolean {
    return hasRemoteVideo.value
}

private fun setHasRemoteVideo(hasRemoteVideo: MutableState<Boolean>, value: Boolean) {
    hasRemoteVideo.value = value
}

private fun getAgoraInitialized(agoraInitialized: MutableState<Boolean>): Boolean {
    return agoraInitialized.value
}

private fun setAgoraInitialized(agoraInitialized: MutableState<Boolean>, value: Boolean) {
    agoraInitialized.value = value
}

private fun getHasExited(hasExited: MutableState<Boolean>): Boolean {
    return hasExited.value
}

private fun setHasExited(hasExited: MutableState<Boolean>, value: Boolean) {
    hasExited.value = value
}

private fun getPaymentAlertStream(paymentAlertStream: MutableState<LiveStream?>): LiveStream? {
    return paymentAlertStream.value
}

private fun setPaymentAlertStream(paymentAlertStream: MutableState<LiveStream?>, stream: LiveStream?) {
    paymentAlertStream.value = stream
}

private fun getShowSendGift(showSendGift: MutableState<Boolean>): Boolean {
    return showSendGift.value
}

private fun setShowSendGift(showSendGift: MutableState<Boolean>, value: Boolean) {
    showSendGift.value = value
}

private fun getGiftTarget(giftTarget: MutableState<LiveGiftTarget?>): LiveGiftTarget? {
    return giftTarget.value
}

private fun setGiftTarget(giftTarget: MutableState<LiveGiftTarget?>, target: LiveGiftTarget?) {
    giftTarget.value = target
}

private fun getGiftToEntireLive(giftToEntireLive: MutableState<Boolean>): Boolean {
    return giftToEntireLive.value
}

private fun setGiftToEntireLive(giftToEntireLive: MutableState<Boolean>, value: Boolean) {
    giftToEntireLive.value = value
}

private fun getShowRecharge(showRecharge: MutableState<Boolean>): Boolean {
    return showRecharge.value
}

private fun setShowRecharge(showRecharge: MutableState<Boolean>, value: Boolean) {
    showRecharge.value = value
}

private fun getGiftCategory(giftCategory: MutableState<GiftCategoryListResponse.OData?>): GiftCategoryListResponse.OData? {
    return giftCategory.value
}

private fun setGiftCategory(giftCategory: MutableState<GiftCategoryListResponse.OData?>, data: GiftCategoryListResponse.OData?) {
    giftCategory.value = data
}

private fun getRequestJoinVideo(requestJoinVideo: MutableState<Boolean>): Boolean {
    return requestJoinVideo.value
}

private fun setRequestJoinVideo(requestJoinVideo: MutableState<Boolean>, value: Boolean) {
    requestJoinVideo.value = value
}

private fun getShowJoinVideoDialog(showJoinVideoDialog: MutableState<Boolean>): Boolean {
    return showJoinVideoDialog.value
}

private fun setShowJoinVideoDialog(showJoinVideoDialog: MutableState<Boolean>, value: Boolean) {
    showJoinVideoDialog.value = value
}

private fun getShowLeaveOptions(showLeaveOptions: MutableState<Boolean>): Boolean {
    return showLeaveOptions.value
}

private fun setShowLeaveOptions(showLeaveOptions: MutableState<Boolean>, value: Boolean) {
    showLeaveOptions.value = value
}

private fun getShowLeaveLiveDialog(showLeaveLiveDialog: MutableState<Boolean>): Boolean {
    return showLeaveLiveDialog.value
}

private fun setShowLeaveLiveDialog(showLeaveLiveDialog: MutableState<Boolean>, value: Boolean) {
    showLeaveLiveDialog.value = value
}

private fun getSkipNextAgoraApply(skipNextAgoraApply: MutableState<Boolean>): Boolean {
    return skipNextAgoraApply.value
}

private fun setSkipNextAgoraApply(skipNextAgoraApply: MutableState<Boolean>, value: Boolean) {
    skipNextAgoraApply.value = value
}

private fun getViewersTab(viewersTab: MutableState<LiveViewersTab>): LiveViewersTab {
    return viewersTab.value
}

private fun setViewersTab(viewersTab: MutableState<LiveViewersTab>, tab: LiveViewersTab) {
    viewersTab.value = tab
}

private fun getShowViewersSheet(showViewersSheet: MutableState<Boolean>): Boolean {
    return showViewersSheet.value
}

private fun setShowViewersSheet(showViewersSheet: MutableState<Boolean>, value: Boolean) {
    showViewersSheet.value = value
}

private fun getGiftSession(giftSession: State<CommonLoading.GiftAnimationSession>): CommonLoading.GiftAnimationSession {
    return giftSession.value
}

// Gift target used when none is given: the stream host, or null without a host id.
private fun defaultWatchGiftTarget(vm: WatchLiveStreamingVm): LiveGiftTarget? {
    val id = vm.hostId
    if (id.isBlank()) return null
    // A blank host name falls back to "Host", while a blank id returns null earlier.
    val name: String = vm.hostName.ifBlank { "Host" }
    val photo = vm.hostImage
    return LiveGiftTarget(id, name, photo)
}

private fun openGiftSheet(
    giftToEntireLive: MutableState<Boolean>,
    vm: WatchLiveStreamingVm,
    giftTarget: MutableState<LiveGiftTarget?>,
    showSendGift: MutableState<Boolean>,
    target: LiveGiftTarget?,
) {
    // The entire-live flag is cleared first, and a null target falls back to the host through
    // defaultWatchGiftTarget.
    giftToEntireLive.value = false
    giftTarget.value = target ?: defaultWatchGiftTarget(vm)
    showSendGift.value = true
}

private fun openGiftSheetForEntireLive(
    giftToEntireLive: MutableState<Boolean>,
    giftTarget: MutableState<LiveGiftTarget?>,
    showSendGift: MutableState<Boolean>,
) {
    // An entire-live gift has no individual recipient, so the target is cleared before the sheet
    // opens.
    giftToEntireLive.value = true
    giftTarget.value = null
    showSendGift.value = true
}

/**
 * Puts all three holders back to the closed state; sendEntireLiveGift calls it once the gift
 * callback runs.
 */
internal fun resetGiftSheetState(
    showSendGift: MutableState<Boolean>,
    giftTarget: MutableState<LiveGiftTarget?>,
    giftToEntireLive: MutableState<Boolean>,
) {
    showSendGift.value = false
    giftTarget.value = null
    giftToEntireLive.value = false
}

private fun sendEntireLiveGift(
    vm: WatchLiveStreamingVm,
    chatVm: LiveStreamChatVm,
    dashboardViewModel: DashboardViewModel,
    showSendGift: MutableState<Boolean>,
    giftTarget: MutableState<LiveGiftTarget?>,
    giftToEntireLive: MutableState<Boolean>,
    gift: GiftListResponse.GiftItem,
) {
    // All the steps below run inside the callback passed to giveLiveStreamGift, so nothing is
    // reset, sent or animated until that callback is invoked.
    vm.giveLiveStreamGift(gift) {
        resetGiftSheetState(showSendGift, giftTarget, giftToEntireLive)
        // Host and target fields are sent empty for an entire-live gift. A missing price becomes
        // "0" and a missing title becomes "".
        chatVm.sendGiftMessage(
            giftPictureUrl = firebaseGiftFilePath(gift),
            giftThumbNail = firebaseGiftThumbNail(gift),
            streamType = "live_stream",
            price = gift.price ?: "0",
            name = gift.title ?: "",
            hostUserId = "",
            targetUserId = "",
            targetUserName = "",
        )
        // The animation is shown only when the current user has gift visual effects on; the user
        // is read again for the sender name.
        if (vm.sharedPreferenceManager.getCurrentUser().isGiftVisualEffectOn()) {
            dashboardViewModel.commonLoading.showGiftAnimation(
                GiftData(
                    senderName = vm.sharedPreferenceManager.getCurrentUser()?.name ?: "",
                    giftUrl = gift.iconImageUrl,
                ),
            )
        }
        // Refreshes the profile after the gift so the sender's profile data is fetched again.
        dashboardViewModel.refreshProfile()
    }
}

internal fun cleanupAndExit(
    pipHandler: PipHandler,
    watchSession: OngoingLiveWatchSession,
    chatVm: LiveStreamChatVm,
    vm: WatchLiveStreamingVm,
    dashboardViewModel: DashboardViewModel,
    dashboardRoutes: (String) -> Unit,
    hasExited: MutableState<Boolean>,
    paymentAlertStream: MutableState<LiveStream?>,
    videoController: MutableState<VideoCallController?>,
    agoraInitialized: MutableState<Boolean>,
) {
    // Makes teardown idempotent, so PiP exit and other callers can all call it safely.
    if (hasExited.value) return
    // The flag is set before any other step, so a call made during teardown returns at the check
    // above.
    hasExited.value = true
    paymentAlertStream.value = null
    // PiP is left and the video references dropped before the session, chat and stream view models
    // are cleared.
    pipHandler.exitPipMode()
    videoController.value = null
    agoraInitialized.value = false
    watchSession.cleanup()
    chatVm.clear()
    vm.clear()
    // Dashboard selection and home-tab requests are set before navigating, so the home screen sees
    // them when its route opens.
    dashboardViewModel.navigationViewModel.selectedIndex = 2
    dashboardViewModel.requestHomeLiveTab()
    dashboardViewModel.requestHomeRefresh()
    dashboardRoutes(DashboardSubScreen.HomeScreen.createRoute("3"))
}
