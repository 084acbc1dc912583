package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.liveBattlePkSheet.LiveBattlePkSheet
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.LiveCountdownCameraPreview
import com.torsatro.app.shared.LocalVideoView
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.createLiveStreamController
import com.torsatro.app.shared.rememberLiveCountdownCameraController
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import unnamed.AlertMessageDialog
import androidx.compose.material3.TextButton
import com.torsatro.app.common.bottomSheets.topSupporter.TopSupporterBottomSheet
import com.torsatro.app.models.live.TopSupportersListResponse
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.top_supporters

/**
 * The host's Go Live screen (route StartLiveStreamingScreen): camera countdown, then the stream
 * starts on the server, the RTC controller joins with the returned credentials and the host sees
 * the elapsed time, viewer count, top supporters, media controls and an end button. A PK button opens the PK battle
 * sheet (search and invite a streamer); an incoming invite asks to accept or decline; during a battle
 * the score bar shows both sides, and the initiator starts the round.
 */
@Composable
fun LaunchStartLiveStreamingScreen(dashboardRoutes: (String) -> Unit) {
    val vm: StartLiveStreamingVm = koinViewModel()
    val liveSession: OngoingLiveStreamSession = koinInject()
    val context = LocalContext.current
    val cameraController = rememberLiveCountdownCameraController()
    val videoControllerState = remember { mutableStateOf<VideoCallController?>(liveSession.videoController) }

    // Countdown from 3, then the start call with the captured thumbnail.
    LaunchedEffect(Unit) {
        if (vm.isLive || liveSession.isActive) return@LaunchedEffect
        for (value in vm.countdownValue downTo 1) {
            vm.onCountdownTick(value)
            delay(1000L)
        }
        vm.onCountdownFinished(cameraController.captureJpeg())
    }

    // Once the server returned credentials, join the channel as broadcaster.
    val credentials = vm.agoraCredentials
    LaunchedEffect(credentials) {
        val creds = credentials ?: return@LaunchedEffect
        val controller = videoControllerState.value ?: createLiveStreamController(context).also {
            it.initialize(creds)
            it.joinCall()
            videoControllerState.value = it
        }
        liveSession.attach(controller, creds, vm.streamId)
        controller.events.collect(VideoCallEventCollector(controller, liveSession, vm))
    }

    DisposableEffect(Unit) { LiveSessionDisposeResult(liveSession, vm) }

    // The stream's top supporters, which the host opens from the live's own bar.
    val topSummaryData = remember { mutableStateOf<TopSupportersListResponse.OData?>(null) }
    val showTopSupporters = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { vm.topSupportersListResponse.collect { handleTopSupportersResponse(it, topSummaryData) } }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        if (vm.isCountingDown) {
            LiveCountdownCameraPreview(cameraController, Modifier.fillMaxSize())
            Text(
                text = vm.countdownValue.toString(),
                color = Color.White,
                fontSize = 96.sp,
                modifier = Modifier.align(Alignment.Center),
            )
        } else {
            LocalVideoView(videoControllerState.value, Modifier.fillMaxSize(), isOverlay = false)
            LiveStreamHostMediaControls(videoControllerState.value, enabled = vm.isLive)
        }
        Column(modifier = Modifier.statusBarsPadding().padding(16.dp)) {
            if (vm.isLive) {
                Text(text = vm.liveElapsedTimeText, color = Color.White)
                Text(text = "Viewers ${vm.viewerCount.ifBlank { "0" }}", color = Color.White)
                TextButton(onClick = { vm.streamTopSupporters { showTopSupporters.value = true } }) {
                    Text(text = stringResource(Res.string.top_supporters), color = Color.White)
                }
            }
            vm.errorMessage?.let { Text(text = it, color = Color.Red) }
            if (vm.isLivePkActive) {
                LiveStreamPkScoreBar(
                    redScore = vm.livePkLeftScore,
                    blueScore = vm.livePkRightScore,
                    redFraction = vm.livePkScoreBarRedFraction(),
                    pkTimerText = vm.livePkTimerDisplayText(),
                )
                if (vm.shouldShowLivePkStartButton()) {
                    Button(onClick = { vm.startLiveBattle() }) { Text(text = "Start PK") }
                }
            } else if (vm.isLive) {
                Button(onClick = {
                    vm.showLiveBattlePkSheet = true
                    vm.searchLiveBattleStreamers()
                }) { Text(text = "PK") }
            }
        }
        if (vm.showLiveBattlePkSheet) {
            LiveBattlePkSheet(
                commonInterface = object : BottomSheetCommonInterface {
                    override fun closeSheet() {
                        vm.showLiveBattlePkSheet = false
                    }
                },
                streamers = vm.liveBattleInviteStreamers.orEmpty(),
                searchCompleted = vm.liveBattleInviteSearchCompleted,
                onSearchStreamers = { vm.searchLiveBattleStreamers(it) },
                onInviteSent = { streamer, minutes -> vm.inviteLiveBattleOpponent(streamer.id, minutes) },
            )
        }
        if (showTopSupporters.value) {
            TopSupporterBottomSheet(topSummaryData.value, object : BottomSheetCommonInterface {
                override fun closeSheet() {
                    showTopSupporters.value = false
                }
            })
        }
        val invite = vm.pendingLivePkInvite
        if (vm.showLivePkInviteDialog && invite != null) {
            AlertMessageDialog(
                message = "${invite.fromUserName} invites you to a PK battle",
                optionAccept = "Accept",
                optionDeny = "Decline",
                onDismiss = { accepted ->
                    if (accepted) vm.acceptIncomingLivePkInvite() else vm.declineIncomingLivePkInvite()
                },
            )
        }
        Button(
            onClick = {
                vm.endLiveStream {
                    liveSession.cleanup()
                    dashboardRoutes(DashboardSubScreen.POPBackStack.route)
                }
            },
            modifier = Modifier.align(Alignment.BottomCenter).padding(24.dp),
        ) {
            Text(text = "End live")
        }
    }
}
