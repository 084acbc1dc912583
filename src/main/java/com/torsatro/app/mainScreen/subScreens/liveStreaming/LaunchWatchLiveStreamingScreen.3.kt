/*
 * Runs a viewer's watch screen for a live stream, taking a view model, a shared watch session, a
 * chat view model and a picture-in-picture handler from Koin. Every exit path branches on whether
 * the viewer is on camera. An on-camera viewer hands the video controller and stream state to the
 * shared session and minimises to an overlay; anyone else leaves through the view model's
 * leaveStream callback. On disposal the screen may pass its view model to the session, then leaves
 * the chat room. Sending a gift posts a chat message, may play an animation and refreshes the
 * profile.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.torsatro.app.common.bottomSheets.sendGift.firebaseGiftFilePath
import com.torsatro.app.common.bottomSheets.sendGift.firebaseGiftThumbNail
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.auth.isGiftVisualEffectOn
import com.torsatro.app.models.gift.GiftListResponse
import com.torsatro.app.models.live.LiveStream
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.LiveVideoTile
import com.torsatro.app.shared.pictureInPicture.PipHandler
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.qualifier.named

@Composable
fun LaunchWatchLiveStreamingScreen(
    dashboardViewModel: DashboardViewModel = koinViewModel(),
    socialMediaKit: SocialMediaInterface = koinInject(),
    dashboardRoutes: (String) -> Unit,
    streamId: String,
    hostName: String
) {
    val vm: WatchLiveStreamingVm = koinViewModel()
    val watchSession: OngoingLiveWatchSession = koinInject()
    val pipHandler: PipHandler = koinInject(named("pipHandlerImpl"))
    val chatVm: LiveStreamChatVm = koinInject()
    // Starts null and survives recomposition, so the minimise path falls back to the session's
    // controller when no local one is set.
    var videoController by remember { mutableStateOf<VideoCallController?>(null) }
    var agoraInitialized by remember { mutableStateOf(false) }
    var hasExited by remember { mutableStateOf(false) }
    var paymentAlertStream by remember { mutableStateOf<LiveStream?>(null) }
    var showSendGift by remember { mutableStateOf(false) }
    var showLeaveOptions by remember { mutableStateOf(false) }
    var showRecharge by remember { mutableStateOf(false) }
    val isMuteAm = stringResource(Res.string.is_mute_an_audio_message)
    val isUnMuteAm = stringResource(Res.string.is_unmute_an_audio_message)

    // Keyed on Unit, so onDispose runs once, when the screen leaves composition. The view-model
    // handoff is skipped once hasExited is true or the session reports it is minimised. Separate
    // try blocks mean a failed handoff is only logged and does not stop the chat room from being
    // left.
    DisposableEffect(Unit) {
        onDispose {
            if (!hasExited && !watchSession.isCurrentlyMinimized) {
                try {
                    watchSession.onWatchScreenDisposed(vm)
                } catch (e: Exception) {
                    NetworkLogs("LiveViewer", "watchSession dispose error: ${e.message}")
                }
            }
            try {
                chatVm.leaveLiveRoom()
            } catch (_: Exception) {
            }
        }
    }

    // The cleanup runs inside the leaveStream callback, so it happens only after the view model
    // finishes leaving.
    fun leaveAndGoBack() {
        NetworkLogs("LiveViewer", "leaveAndGoBack")
        vm.leaveStream {
            cleanupAndExit()
        }
    }

    // Co-hosts on camera keep the Agora session alive and minimise to the overlay instead of leaving.
    fun minimizeWatchAndGoBack() {
        // Minimising needs a controller from either source. Without one, or when not on camera,
        // the viewer leaves instead.
        val controller = videoController ?: watchSession.videoController
        if (controller != null && vm.isOnCamera()) {
            NetworkLogs("LiveViewer", "minimize co-host — keep Agora + show overlay")
            // Anchor time falls back in order: the active page state's stream, then the pager
            // entry matching activeStreamId, then the session's stored value.
            val activePageAnchorTime =
                vm.activePageState()?.stream?.startedAt
                    ?: vm.pagerStreams.find { it.streamId == vm.activeStreamId }?.startedAt
                    ?: watchSession.startedAtGmt

            // Blank streamId or hostName in the view model fall back to the composable's
            // arguments. viewerCount is the participant count plus one, so two participants give
            // "3".
            watchSession.attach(
                controller = controller,
                agoraCredentials = vm.agoraCredentials,
                streamId = vm.activeStreamId.ifBlank { streamId },
                sessionId = vm.sessionId,
                hostName = vm.hostName.ifBlank { hostName },
                hostId = vm.hostId,
                hostPhoto = vm.hostImage,
                hostAge = vm.hostAge,
                viewerCount = (vm.videoParticipants.size + 1).toString(),
                isOnStage = true,
                videoParticipants = vm.videoParticipants,
                startedAtGmt = activePageAnchorTime
            )
            // Copies the local mic and camera state into the session so the overlay starts with
            // what the viewer had.
            watchSession.setMicMuted(vm.isLocalMicMuted())
            watchSession.setLocalVideoEnabled(vm.isLocalVideoEnabled())
            watchSession.updateStreamMeta(
                videoParticipants = vm.videoParticipants,
                isOnStage = true,
                isVideoEnabled = vm.isLocalVideoEnabled(),
                viewerCount = (vm.videoParticipants.size + 1).toString()
            )
            // Pager context is saved only in pager mode with at least one stream, so the session
            // can restore the page position later.
            if (vm.isPagerMode && vm.pagerStreams.isNotEmpty()) {
                watchSession.savePagerContext(
                    vm.pagerStreams,
                    vm.activePageIndex,
                    vm.pagerRegionId
                )
            }
            // The controller is prepared before the session minimises. Bottom navigation and the
            // toolbar live icon are shown before popping back to the dashboard.
            controller.prepareForOverlayMinimize()
            watchSession.minimize()
            dashboardViewModel.updateBottomNavigation(true)
            dashboardViewModel.toolBarViewModel.updateToolBar(
                show = true,
                showBentLiveIcon = true
            )
            dashboardRoutes(DashboardSubScreen.POPBackStack.route)
        } else {
            leaveAndGoBack()
        }
    }

    // An on-camera viewer gets a leave-options choice instead of leaving at once.
    fun onPowerClick() {
        if (vm.isOnCamera()) {
            showLeaveOptions = true
        } else {
            leaveAndGoBack()
        }
    }

    // On camera, minimising already pops the back stack before the wallet route is pushed.
    // Otherwise the wallet route runs inside the leave callback, after cleanup.
    fun openBalanceTopUp() {
        resetGiftSheetState()
        showRecharge = false
        if (vm.isOnCamera()) {
            NetworkLogs("LiveViewer", "insufficient balance — minimize co-host for wallet")
            minimizeWatchAndGoBack()
            dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
        } else {
            NetworkLogs("LiveViewer", "insufficient balance — leaving stream for wallet")
            vm.leaveStream {
                cleanupAndExit()
                dashboardRoutes(DashboardSubScreen.WalletScreenFlow.route)
            }
        }
    }

    // Back first closes an open leave-options sheet, then follows the same camera split as the
    // exit paths.
    BackHandler {
        if (showLeaveOptions) {
            showLeaveOptions = false
        } else if (vm.isOnCamera()) {
            minimizeWatchAndGoBack()
        } else {
            leaveAndGoBack()
        }
    }

    // Tiles with agoraUid of zero or less are ignored: nothing is muted and no toast is shown.
    // Otherwise the mute is recorded in the view model and applied to the controller if one
    // exists.
    val toggleRemoteAudioTile: (LiveVideoTile, Boolean) -> Unit = { tile, isMuted ->
        if (tile.agoraUid > 0) {
            vm.toggleRemoteUserMute(tile.agoraUid, isMuted)
            videoController?.muteRemoteAudioStream(tile.agoraUid, isMuted)
            socialMediaKit.showShortToast(if (isMuted) isMuteAm else isUnMuteAm)
        }
    }
    // Same behaviour as the tile handler, kept as a separate lambda for the secondary view.
    val toggleRemoteAudioSecondary: (LiveVideoTile, Boolean) -> Unit = { tile, isMuted ->
        if (tile.agoraUid > 0) {
            vm.toggleRemoteUserMute(tile.agoraUid, isMuted)
            videoController?.muteRemoteAudioStream(tile.agoraUid, isMuted)
            socialMediaKit.showShortToast(if (isMuted) isMuteAm else isUnMuteAm)
        }
    }

    // A null gift price becomes "0". A null receiver sends empty id, name and image strings. The
    // gift animation plays only when the current user has visual effects enabled, while the
    // profile is refreshed after every send.
    val sendGiftToTarget: (GiftListResponse.GiftItem, LiveGiftTarget?) -> Unit = { gift, receiver ->
        resetGiftSheetState()
        val filePath = firebaseGiftFilePath(gift)
        val thumbnail = firebaseGiftThumbNail(gift)
        val price = gift.price ?: "0"
        chatVm.sendGiftMessage(
            filePath,
            thumbnail,
            "gift",
            price,
            "1",
            receiver?.userId ?: "",
            receiver?.name ?: "",
            receiver?.image ?: ""
        )
        if (isGiftVisualEffectOn(vm.sharedPreferenceManager.getCurrentUser())) {
            dashboardViewModel.commonLoading.showGiftAnimation(
                GiftData(name = vm.sharedPreferenceManager.getCurrentUser()?.name ?: "", giftImage = gift.iconImageUrl)
            )
        }
        dashboardViewModel.refreshProfile()
    }
}
