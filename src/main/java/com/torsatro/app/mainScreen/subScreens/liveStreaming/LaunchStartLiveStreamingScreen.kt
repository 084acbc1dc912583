/*
 * The screen coordinates four holders. StartLiveStreamingVm holds the stream, PK and co-host
 * state, LiveStreamChatVm holds the chat, and OngoingLiveStreamSession and PendingLiveHostRecovery
 * carry a stream across visits. A first effect chooses between recovery, session restore and the
 * countdown, and each of those ends with the view model holding credentials. A second effect,
 * keyed on those credentials, gets or creates the RTC controller, records it in the session and
 * then collects its events. Ending the live clears the session and replaces the whole screen with
 * the summary. The viewers sheet and the summary are private composables driven by the same view
 * model.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.backhandler.BackHandler
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.liveBattlePkSheet.LiveBattlePkSheet
import com.torsatro.app.common.bottomSheets.topSupporter.TopSupporterBottomSheet
import com.torsatro.app.models.live.StreamSummaryResponse
import com.torsatro.app.models.live.TopSupportersListResponse
import com.torsatro.app.navigationControler.DashboardSubScreen
import com.torsatro.app.shared.LiveCountdownCameraPreview
import com.torsatro.app.shared.LocalVideoView
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.createLiveStreamController
import com.torsatro.app.shared.rememberLiveCountdownCameraController
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.co_hosts
import torsatro.composeapp.generated.resources.diamonds
import torsatro.composeapp.generated.resources.gifts
import torsatro.composeapp.generated.resources.ic_end_live_call
import torsatro.composeapp.generated.resources.ic_filter_selected
import torsatro.composeapp.generated.resources.ic_filter_unselected
import torsatro.composeapp.generated.resources.live_ended
import torsatro.composeapp.generated.resources.make_admin
import torsatro.composeapp.generated.resources.mute
import torsatro.composeapp.generated.resources.ok
import torsatro.composeapp.generated.resources.remove_admin
import torsatro.composeapp.generated.resources.remove_from_seat
import torsatro.composeapp.generated.resources.scoreboard_duration
import torsatro.composeapp.generated.resources.thank_you_for_going_live
import torsatro.composeapp.generated.resources.top_supporters
import torsatro.composeapp.generated.resources.total_views
import torsatro.composeapp.generated.resources.unmute
import unnamed.AlertMessageDialog

/**
 * The host's Go Live screen (route StartLiveStreamingScreen): camera countdown, then the stream
 * starts on the server, the RTC controller joins with the returned credentials and the host sees
 * the elapsed time, viewer count, chat, media controls, filters and an end button. A stream brought
 * back from the floating overlay, or recovered after the app was closed, resumes without a
 * countdown; Back minimises the stream to the overlay. Viewers' requests to join on camera show as
 * a card to accept or reject; the viewers sheet lists the co-hosts to kick, make admin or mute. A
 * PK button opens the PK battle sheet (search and invite a streamer); an incoming invite asks to
 * accept or decline; during a battle the score bar shows both sides, and the initiator starts the
 * round; when it ends both hosts see the PK scorecard. Ending the live shows its summary and top
 * supporters.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun LaunchStartLiveStreamingScreen(dashboardRoutes: (String) -> Unit) {
    val vm: StartLiveStreamingVm = koinViewModel()
    val chatVm: LiveStreamChatVm = koinViewModel()
    val liveSession: OngoingLiveStreamSession = koinInject()
    val pendingHostRecovery: PendingLiveHostRecovery = koinInject()
    val context = LocalContext.current
    val cameraController = rememberLiveCountdownCameraController()
    // Seeded from the session, so a screen reopened from the overlay reuses the running controller
    // instead of creating a second one.
    val videoControllerState = remember { mutableStateOf<VideoCallController?>(liveSession.videoController) }
    var showFilters by remember { mutableStateOf(false) }
    var showViewers by remember { mutableStateOf(false) }
    var showChatInput by remember { mutableStateOf(false) }
    // When true, the summary replaces everything else this screen draws.
    var showSummary by remember { mutableStateOf(false) }


    // A recovered or minimised stream resumes on its credentials; otherwise count down from 3,
    // then the start call with the captured thumbnail.
    LaunchedEffect(Unit) {
        // The branches are tried in order: a pending recovery wins over an active session, which
        // wins over the countdown. If the view model is already live, none of them runs.
        val recovered = pendingHostRecovery.consume()
        val sessionCredentials = liveSession.credentials
        when {
            recovered != null -> vm.resumeRecoveredHostStream(recovered.streamId, recovered.credentials)
            liveSession.isActive && sessionCredentials != null ->
                vm.restoreCredentials(sessionCredentials, liveSession.streamId, liveSession.liveStartedAtMs)
            !vm.isLive -> {
                // The range is fixed from countdownValue when the loop starts. With 3, ticks 3, 2
                // and 1 each wait a second, so the thumbnail is captured about three seconds in. A
                // value of 0 or less captures at once.
                for (value in vm.countdownValue downTo 1) {
                    vm.onCountdownTick(value)
                    delay(1000L)
                }
                vm.onCountdownFinished(cameraController.captureJpeg())
            }
        }
    }

    // Once the server returned credentials, join the channel as broadcaster.
    val credentials = vm.agoraCredentials
    // The effect restarts whenever the credentials change, which cancels the previous event
    // collection. While they are null, it returns at once.
    LaunchedEffect(credentials) {
        val creds = credentials ?: return@LaunchedEffect
        // An existing controller is reused as is, without initialize or joinCall. Only a new one
        // is initialized and joined before it is stored.
        val controller = videoControllerState.value ?: createLiveStreamController(context).also {
            it.initialize(creds)
            it.joinCall()
            videoControllerState.value = it
        }
        // Saved in the session so that a later restore can pass it back to restoreCredentials.
        liveSession.liveStartedAtMs = vm.liveStartedAtEpochMs()
        liveSession.attach(controller, creds, vm.streamId)
        chatVm.attachToStream(vm.streamId?.toString())
        // collect suspends for as long as this effect lives, so it must stay the last step.
        // Nothing placed after it would run.
        controller.events.collect(VideoCallEventCollector(controller, liveSession, vm))
    }

    // The dispose work goes to LiveSessionDisposeResult with the session and view model. It runs
    // whenever this screen leaves composition.
    DisposableEffect(Unit) { LiveSessionDisposeResult(liveSession, vm) }

    // Back keeps the stream running in the floating overlay.
    BackHandler(vm.isLive && !showSummary) {
        // The session is minimised before the back-stack pop, so the stream is already handed to
        // the overlay when this screen is disposed.
        liveSession.minimize()
        dashboardRoutes(DashboardSubScreen.POPBackStack.route)
    }

    if (showSummary) {
        LiveStreamSummary(vm) { dashboardRoutes(DashboardSubScreen.POPBackStack.route) }
        // The effects above were already composed before this return, so they stay active while
        // the summary shows.
        return
    }

    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // The countdown shows the local camera preview. The RTC video view replaces it only after
        // the countdown ends.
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
            // The controls are shown as soon as the countdown ends but stay disabled until the
            // stream is live.
            LiveStreamHostMediaControls(videoControllerState.value, enabled = vm.isLive)
        }
        Column(modifier = Modifier.statusBarsPadding().padding(16.dp)) {
            if (vm.isLive) {
                Text(text = vm.liveElapsedTimeText, color = Color.White)
                Text(
                    text = "Viewers ${vm.viewerCount.ifBlank { "0" }}",
                    color = Color.White,
                    modifier = Modifier.clickable { showViewers = true },
                )
            }
            vm.errorMessage?.let { Text(text = it, color = Color.Red) }
            // While a PK battle is active, the score bar replaces the PK and Filters row.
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
                Row {
                    // The sheet opens and a search starts together, so the sheet has streamers to
                    // list.
                    Button(onClick = {
                        vm.showLiveBattlePkSheet = true
                        vm.searchLiveBattleStreamers()
                    }) { Text(text = "PK") }
                    // The panel itself appears further down, and only while live.
                    TextButton(onClick = { showFilters = !showFilters }) {
                        Icon(
                            painterResource(if (showFilters) Res.drawable.ic_filter_selected else Res.drawable.ic_filter_unselected),
                            contentDescription = null,
                            tint = Color.White,
                            modifier = Modifier.size(20.dp),
                        )
                        Text(text = "Filters", color = Color.White)
                    }
                }
            }
        }
        Column(modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(16.dp)) {
            if (vm.isLive) {
                // A missing stream id becomes an empty string.
                LiveStreamChatOverlay(
                    viewModel = chatVm,
                    streamId = vm.streamId?.toString().orEmpty(),
                    canSend = true,
                    modifier = Modifier.fillMaxWidth().height(160.dp),
                    showReport = true,
                    onOpenInput = { showChatInput = true },
                )
                // Both the overlay's input request and the Chat button open this section, but only
                // the button closes it.
                if (showChatInput) LiveStreamChatInputSection(chatVm)
            }
            if (showFilters && vm.isLive) {
                LiveStreamFenriroFilterPanel(videoControllerState.value, Modifier.fillMaxWidth())
            }
            // Dismiss clears the request locally without sending any accept or reject.
            vm.pendingCoHostRequest?.let { request ->
                CoHostRequestCard(
                    request,
                    onReject = { vm.respondCoHostRequest("reject") },
                    onAccept = { vm.respondCoHostRequest("accept") },
                    onDismiss = { vm.pendingCoHostRequest = null },
                )
            }
            Row {
                if (vm.isLive) {
                    TextButton(onClick = { showChatInput = !showChatInput }) { Text(text = "Chat", color = Color.White) }
                }
                // The End live button is shown in every state, including during the countdown.
                Button(onClick = {
                    vm.endLiveStream {
                        // The session is cleaned up and the controller reference dropped first, so
                        // a later visit cannot reuse the ended controller.
                        liveSession.cleanup()
                        videoControllerState.value = null
                        vm.clearCredentials()
                        // The callbacks are empty because the summary reads the view model's
                        // response flows instead.
                        vm.streamSummary {}
                        vm.streamTopSupporters {}
                        showSummary = true
                    }
                }) {
                    Icon(painterResource(Res.drawable.ic_end_live_call), contentDescription = null, modifier = Modifier.size(20.dp))
                    Text(text = "End live")
                }
            }
        }
        if (showViewers) {
            // The sheet reloads its data each time it opens.
            HostLiveStreamViewersSheet(vm) { showViewers = false }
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
        val invite = vm.pendingLivePkInvite
        // Both the flag and a pending invite are needed, and the local copy lets the invite be
        // used as non-null.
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
        val scorecard = vm.livePkScorecard
        if (vm.showLivePkScorecard && scorecard != null) LiveStreamPkScorecardDialog(scorecard)
    }
}

/** The host's viewers sheet: viewer count and the co-hosts, each to kick, make admin or mute. */
@Composable
private fun HostLiveStreamViewersSheet(vm: StartLiveStreamingVm, onDismiss: () -> Unit) {
    // Keyed on Unit, so this runs once for each opening of the dialog.
    LaunchedEffect(Unit) { vm.loadViewersSheet() }
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier.background(Color.White).padding(16.dp)) {
            Text(text = "Viewers ${vm.sheetViewerCount}")
            Text(text = "${stringResource(Res.string.co_hosts)} ${vm.sheetCoHostCount}")
            vm.sheetCoHosts.forEach { coHost ->
                val userId = coHost.profile?.id.orEmpty()
                Text(text = coHost.profile?.name.orEmpty(), modifier = Modifier.padding(vertical = 4.dp))
                Row {
                    TextButton(onClick = { vm.kickCoHost(userId) }) { Text(stringResource(Res.string.remove_from_seat)) }
                    // The admin flag is the string "1". Any other value offers Make admin.
                    if (coHost.isAdmin == "1") {
                        TextButton(onClick = { vm.revokeCoHostAdmin(userId) }) { Text(stringResource(Res.string.remove_admin)) }
                    } else {
                        TextButton(onClick = { vm.grantCoHostAdmin(userId) }) { Text(stringResource(Res.string.make_admin)) }
                    }
                    TextButton(onClick = { vm.toggleCoHostHostMuted(userId) }) {
                        // The label follows membership in coHostHostMutedIds, so it flips once the
                        // toggle updates that collection.
                        Text(stringResource(if (userId in vm.coHostHostMutedIds) Res.string.unmute else Res.string.mute))
                    }
                }
            }
        }
    }
}

/** What the ended live brought: its length, views, gifts and diamonds, and the top supporters. */
@Composable
private fun LiveStreamSummary(vm: StartLiveStreamingVm, onClose: () -> Unit) {
    val summaryResponse by vm.streamSummaryResponse.collectAsState()
    val topSupportersResponse by vm.topSupportersListResponse.collectAsState()
    // Local holders filled from the responses by the handlers below, and remembered across
    // recompositions.
    val summary = remember { mutableStateOf<StreamSummaryResponse.Summary?>(null) }
    val topSupporters = remember { mutableStateOf<TopSupportersListResponse.OData?>(null) }
    val showTopSupporters = remember { mutableStateOf(false) }
    // Each new response re-runs the handler with the same holder.
    LaunchedEffect(summaryResponse) { handleStreamSummaryResponse(summaryResponse, summary) }
    LaunchedEffect(topSupportersResponse) { handleTopSupportersResponse(topSupportersResponse, topSupporters) }
    Column(modifier = Modifier.fillMaxSize().background(Color.Black).statusBarsPadding().padding(24.dp)) {
        Text(text = stringResource(Res.string.live_ended), color = Color.White, fontSize = 22.sp)
        Text(text = stringResource(Res.string.thank_you_for_going_live), color = Color.White)
        summary.value?.let {
            // A missing or non-numeric duration reads as 0 and shows "00:00". For example, "3725"
            // gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05".
            val seconds = it.durationSeconds?.toIntOrNull() ?: 0
            Text(text = "${stringResource(Res.string.scoreboard_duration)} ${formatLiveElapsed(seconds)}", color = Color.White)
            // Missing values leave only the label showing.
            Text(text = "${stringResource(Res.string.total_views)} ${it.totalViews.orEmpty()}", color = Color.White)
            Text(text = "${stringResource(Res.string.gifts)} ${it.totalGiftsCount.orEmpty()}", color = Color.White)
            Text(text = "${stringResource(Res.string.diamonds)} ${it.totalDiamondsEarned.orEmpty()}", color = Color.White)
        }
        // The button works before the supporters arrive, in which case the sheet receives null.
        TextButton(onClick = { showTopSupporters.value = true }, modifier = Modifier.padding(top = 16.dp)) {
            Text(text = stringResource(Res.string.top_supporters), color = Color.White)
        }
        // onClose pops the back stack, leaving the live screen.
        Button(onClick = onClose, modifier = Modifier.padding(top = 24.dp)) { Text(stringResource(Res.string.ok)) }
    }
    if (showTopSupporters.value) {
        TopSupporterBottomSheet(topSupporters.value, object : BottomSheetCommonInterface {
            override fun closeSheet() {
                showTopSupporters.value = false
            }
        })
    }
}
