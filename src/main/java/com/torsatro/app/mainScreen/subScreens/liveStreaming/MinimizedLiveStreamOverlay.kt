/*
 * Draws a small floating card for an ongoing live session while it is minimized, either one the
 * user is broadcasting or one they are watching on camera. Each of the two public layers checks
 * the session flags, owns a yes/no dialog for ending or leaving, and hands the session to
 * MinimizedLiveStreamOverlay. That composable shows the local video, host header and controls. The
 * card's resting position is stored on the session as overlayX/overlayY, where a negative value
 * means unset. A local drag offset is added on top and is folded back into the session by
 * applyLiveOverlayDragEnd when the finger lifts. The camera and mic buttons flip a session flag
 * first, then pass the new value to the video controller.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.zIndex
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.CompositionLocalProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import com.torsatro.app.getPlatform
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.LocalVideoView
import com.torsatro.app.shared.getPlatformContext
import com.torsatro.app.shared.pictureInPicture.rememberPipHandler
import com.torsatro.app.theme.Black
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.end_live_confirmation
import torsatro.composeapp.generated.resources.ic_maximize
import torsatro.composeapp.generated.resources.ic_mic
import torsatro.composeapp.generated.resources.ic_mic_muted
import torsatro.composeapp.generated.resources.leave_live_confirmation
import torsatro.composeapp.generated.resources.no
import torsatro.composeapp.generated.resources.yes
import unnamed.AlertMessageDialog
import kotlin.math.roundToInt

/**
 * Sizes in dp, turned into pixels with LocalDensity inside the overlay. The 12 dp edge padding is
 * also reused as the drag touch slop.
 */
private const val OverlayEdgePaddingDp = 12
private const val OverlayWidthDp = 175
private const val OverlayHeightDp = 163
private val OverlayCorner = RoundedCornerShape(18.dp)
private val OverlayControlShape = RoundedCornerShape(8.dp)
private const val OverlayIconDp = 30
/**
 * Smallest Y the card may rest at, and also its default Y when no position is stored.
 */
private const val OverlayTopPaddingDp = 56

// Snaps the overlay to the nearest horizontal screen edge.
private fun snapOverlayX(x: Float, boxWidthPx: Float, maxWidthPx: Float, edgePaddingPx: Float): Float {
    // Compares the card's centre with the screen's midline. For example, with maxWidth 1080, box
    // 525 and padding 36: x=200 gives centre 462.5, below 540, so the result is 36. x=400 gives
    // centre 662.5, so the result is 1080-525-36=519.
    val centerX = x + boxWidthPx / 2f
    return if (centerX < maxWidthPx / 2f) edgePaddingPx else maxWidthPx - boxWidthPx - edgePaddingPx
}

/**
 * Keeps the card's top between the top padding and a point that leaves edge padding under its
 * bottom. coerceIn needs maxHeight - boxHeight - edgePadding to be at least topPadding, otherwise
 * the range is empty and it throws.
 */
private fun clampOverlayY(
    y: Float,
    boxHeightPx: Float,
    maxHeightPx: Float,
    topPaddingPx: Float,
    edgePaddingPx: Float
): Float = y.coerceIn(topPaddingPx, maxHeightPx - boxHeightPx - edgePaddingPx)

/**
 * Turns a finished drag into a stored resting position on the session, so it survives
 * recomposition and later minimizes.
 */
internal fun applyLiveOverlayDragEnd(
    session: FloatingLiveOverlayHost,
    bounds: LiveOverlayGestureBounds,
    totalDragOffset: Offset
) {
    // base plus total drag is exactly where the card was drawn during the drag, since the
    // composable draws base + dragOffset.
    val rawX = bounds.baseX + totalDragOffset.x
    val rawY = bounds.baseY + totalDragOffset.y
    session.overlayX = snapOverlayX(rawX, bounds.boxWidthPx, bounds.maxWidthPx, bounds.edgePaddingPx)
    session.overlayY = clampOverlayY(
        rawY,
        bounds.boxHeightPx,
        bounds.maxHeightPx,
        bounds.topPaddingPx,
        bounds.edgePaddingPx
    )
}

// Tap expands the overlay; a drag beyond the touch slop moves it and snaps it on release.
private fun Modifier.liveMinimizedOverlayPointerInput(
    enabled: Boolean,
    touchSlop: Float,
    bounds: LiveOverlayGestureBounds,
    session: FloatingLiveOverlayHost,
    onDragOffsetChange: (Offset) -> Unit,
    onExpand: () -> Unit
): Modifier {
    // With enabled false the modifier is returned unchanged and no gestures are handled. The only
    // caller in this file passes true.
    if (!enabled) return this
    // Only baseX, baseY, maxWidthPx, maxHeightPx and touchSlop restart this block. Other bounds
    // fields, session and the callbacks are read from whatever was passed when it last started.
    return pointerInput(bounds.baseX, bounds.baseY, bounds.maxWidthPx, bounds.maxHeightPx, touchSlop) {
        awaitEachGesture {
            // requireUnconsumed = false lets the gesture start even when the down event was
            // already consumed.
            val down = awaitFirstDown(requireUnconsumed = false)
            var totalDrag = Offset.Zero
            var dragging = false
            // Follows only the pointer that went down first. Each pass either accumulates movement
            // or ends the gesture.
            while (true) {
                val event = awaitPointerEvent()
                val change = event.changes.firstOrNull { it.id == down.id }
                // The tracked pointer is gone from the event. A drag in progress is still
                // committed, but no tap-to-expand fires.
                if (change == null) {
                    if (dragging) {
                        applyLiveOverlayDragEnd(session, bounds, totalDrag)
                        // Zeroed after the session position is written, so the new base is not
                        // offset a second time by the old drag.
                        onDragOffsetChange(Offset.Zero)
                    }
                    break
                }
                // Finger lifted. A drag commits and snaps, while anything that never passed the
                // slop counts as a tap and expands.
                if (!change.pressed) {
                    if (dragging) {
                        applyLiveOverlayDragEnd(session, bounds, totalDrag)
                        onDragOffsetChange(Offset.Zero)
                    } else {
                        onExpand()
                    }
                    break
                }
                totalDrag += change.positionChange()
                // Total travel must pass the slop before dragging starts, and once started it
                // stays on. With a 36 px slop, a movement of (20,25) has distance about 32 and is
                // still a tap.
                if (!dragging && totalDrag.getDistance() > touchSlop) {
                    dragging = true
                }
                if (dragging) {
                    // Consumed only while dragging, so small jitters before the slop is passed are
                    // left for others.
                    change.consume()
                    onDragOffsetChange(totalDrag)
                }
            }
        }
    }
}

/**
 * Overlay layer for a live the user is broadcasting. It renders nothing while the session is
 * inactive, and shows the card only while minimized and not interrupted for an incoming event.
 */
@Composable
fun OngoingLiveStreamOverlayLayer(
    dashboardViewModel: DashboardViewModel,
    onOpenStreamRoute: (String) -> Unit,
    onPopBack: () -> Unit = {},
    session: OngoingLiveStreamSession = koinInject()
) {
    // Returning before the remember calls drops the dialog flag, so it starts false again the next
    // time the session is active.
    if (!session.isActive) return

    val scope = rememberCoroutineScope()
    val isIos = getPlatform().isIOS()
    val pipHandler = rememberPipHandler()
    var showEndLiveDialog by remember { mutableStateOf(false) }

    // The dialog is drawn from this flag alone, so once opened it stays even if the card is hidden
    // by the condition below.
    if (showEndLiveDialog) {
        AlertMessageDialog(
            message = stringResource(Res.string.end_live_confirmation),
            optionAccept = stringResource(Res.string.yes),
            optionDeny = stringResource(Res.string.no),
            onDismiss = { confirmed ->
                showEndLiveDialog = false
                if (confirmed) {
                    NetworkLogs("LiveStream", "overlay end live confirmed")
                    // PiP mode is exited before endLive is asked to end the session. The dashboard
                    // navigation, toolbar and home live tab are restored only in endLive's
                    // onComplete, followed by onPopBack.
                    pipHandler.exitPipMode()
                    session.endLive(
                        onComplete = {
                            dashboardViewModel.updateBottomNavigation(true)
                            dashboardViewModel.toolBarViewModel.updateToolBar(showLogo = true)
                            dashboardViewModel.requestHomeLiveTab()
                            onPopBack()
                        }
                    )
                }
            }
        )
    }

    // Hidden while interruptedForIncoming is set, even if the session is still minimized.
    if (session.isMinimized && !session.interruptedForIncoming) {
        MinimizedLiveStreamOverlay(
            session = session,
            onExpand = { scope.launch { expandOngoingLiveStream(session, isIos, onOpenStreamRoute) } },
            onEndLive = { showEndLiveDialog = true }
        )
    }
}

/**
 * Same flow for a live the user is watching, using leaveWatch. It also requires wasOnCamera, so
 * viewers who never went on camera get no card.
 */
@Composable
fun OngoingLiveWatchOverlayLayer(
    dashboardViewModel: DashboardViewModel,
    onOpenWatchStreamRoute: (String) -> Unit,
    onPopBack: () -> Unit = {},
    session: OngoingLiveWatchSession = koinInject()
) {
    // Either flag being false removes the dialog and the card together, and resets the dialog
    // flag.
    if (!session.isActive || !session.wasOnCamera) return

    val scope = rememberCoroutineScope()
    val isIos = getPlatform().isIOS()
    val pipHandler = rememberPipHandler()
    var showLeaveDialog by remember { mutableStateOf(false) }

    if (showLeaveDialog) {
        AlertMessageDialog(
            message = stringResource(Res.string.leave_live_confirmation),
            optionAccept = stringResource(Res.string.yes),
            optionDeny = stringResource(Res.string.no),
            onDismiss = { confirmed ->
                showLeaveDialog = false
                if (confirmed) {
                    NetworkLogs("LiveViewer", "overlay leave live confirmed")
                    pipHandler.exitPipMode()
                    session.leaveWatch(
                        onComplete = {
                            dashboardViewModel.updateBottomNavigation(true)
                            dashboardViewModel.toolBarViewModel.updateToolBar(showLogo = true)
                            dashboardViewModel.requestHomeLiveTab()
                            onPopBack()
                        }
                    )
                }
            }
        )
    }

    if (session.isMinimized && !session.interruptedForIncoming) {
        MinimizedLiveStreamOverlay(
            session = session,
            onExpand = { scope.launch { expandOngoingLiveWatch(session, isIos, onOpenWatchStreamRoute) } },
            onEndLive = { showLeaveDialog = true }
        )
    }
}

/**
 * Draws the floating card itself for any FloatingLiveOverlayHost. It reads and writes overlay
 * position, camera and mic flags, and the video controller on that session.
 */
@Composable
private fun MinimizedLiveStreamOverlay(
    session: FloatingLiveOverlayHost,
    onExpand: () -> Unit,
    onEndLive: () -> Unit
) {
    val density = LocalDensity.current
    val platformCtx = getPlatformContext()
    val onExpandState by rememberUpdatedState(onExpand)
    // Pixel offset of a drag in progress, added to the stored position. It is Offset.Zero whenever
    // no drag is active.
    var dragOffset by remember { mutableStateOf(Offset.Zero) }
    var showOverlayVideo by remember { mutableStateOf(false) }
    // Host title, image and gender are re-read only when isMinimized changes, so they are
    // snapshots from the last minimize or restore.
    val hostTitle = remember(session.isMinimized) { session.hostDisplayTitle() }
    val hostImage = remember(session.isMinimized) { session.hostDisplayImage() }
    val hostGender = remember(session.isMinimized) { session.hostDisplayGender() }

    // Mounts the local preview after a short delay, then keeps re-attaching it while minimized.
    LaunchedEffect(session.isMinimized, session.videoController, session.suppressOverlayVideo) {
        // Restarts whenever a key changes, cancelling the previous run. No video is shown when the
        // card is not minimized, has no controller, or overlay video is suppressed.
        if (!session.isMinimized || session.videoController == null || session.suppressOverlayVideo) {
            showOverlayVideo = false
            return@LaunchedEffect
        }
        // The view is taken down, then put back after 200 ms, so LocalVideoView is mounted fresh
        // on every restart.
        showOverlayVideo = false
        delay(200)
        showOverlayVideo = true
        NetworkLogs("LiveStream", "overlay local camera preview mounting")
        // Fast phase of 20 passes about 100 ms apart, roughly two seconds plus call time. It
        // re-checks the same conditions before each pass and also rebinds the controller to the
        // platform context.
        repeat(20) {
            if (!session.isMinimized ||
                session.videoController == null ||
                session.suppressOverlayVideo
            ) {
                return@LaunchedEffect
            }
            val controller = session.videoController
            controller?.rebindUiHostIfNeeded(platformCtx)
            controller?.restoreFromOverlayMinimize()
            controller?.restoreLocalPreviewIfNeeded()
            delay(100)
        }
        // Slow phase that repeats the restore calls every second for as long as the card stays
        // minimized with video allowed. It does not call rebindUiHostIfNeeded.
        while (session.isMinimized &&
            session.videoController != null &&
            !session.suppressOverlayVideo
        ) {
            val controller = session.videoController
            controller?.restoreFromOverlayMinimize()
            controller?.restoreLocalPreviewIfNeeded()
            delay(1000)
        }
    }

    // Fills the screen below the status bar and sits at zIndex 999 above its siblings. maxWidth
    // and maxHeight give the area the card can move in.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .zIndex(999f)
    ) {
        val boxWidthPx = with(density) { OverlayWidthDp.dp.toPx() }
        val boxHeightPx = with(density) { OverlayHeightDp.dp.toPx() }
        val edgePaddingPx = with(density) { OverlayEdgePaddingDp.dp.toPx() }
        val topPadding = with(density) { OverlayTopPaddingDp.dp.toPx() }
        val maxWpx = with(density) { maxWidth.toPx() }
        val maxHpx = with(density) { maxHeight.toPx() }

        // The default spot is the top-right corner. At density 3 on a 1080 px wide screen, X is
        // 1080 - 525 - 36 = 519 and Y is 168.
        val defaultX = maxWpx - boxWidthPx - edgePaddingPx
        val defaultY = topPadding

        val isMinimizedNow = session.isMinimized
        // Re-runs when the available size or the minimized flag changes, passing the current
        // default position.
        LaunchedEffect(maxWpx, maxHpx, isMinimizedNow) {
            restoreOverlayPositionIfMinimized(session, defaultX, defaultY)
        }

        // A negative stored coordinate means no position has been saved yet, so the default is
        // used.
        val baseX = if (session.overlayX < 0f) defaultX else session.overlayX
        val baseY = if (session.overlayY < 0f) defaultY else session.overlayY

        val currentX = baseX + dragOffset.x
        val currentY = baseY + dragOffset.y

        // Snapshot of the geometry for the gesture handler. Only some of these values restart the
        // pointerInput block.
        val overlayBounds = LiveOverlayGestureBounds(
            baseX = baseX,
            baseY = baseY,
            boxWidthPx = boxWidthPx,
            boxHeightPx = boxHeightPx,
            maxWidthPx = maxWpx,
            maxHeightPx = maxHpx,
            topPaddingPx = topPadding,
            edgePaddingPx = edgePaddingPx
        )
        // Touch slop reuses the 12 dp edge padding, which is 36 px at density 3.
        val touchSlop = with(density) { OverlayEdgePaddingDp.dp.toPx() }

        Box(
            modifier = Modifier
                .offset { IntOffset(currentX.roundToInt(), currentY.roundToInt()) }
                .size(OverlayWidthDp.dp, OverlayHeightDp.dp)
                .clip(OverlayCorner)
                .background(
                    if (showOverlayVideo) {
                        // Transparent while the video view is mounted so the video shows through
                        // the clipped card. Otherwise the card is a translucent black.
                        Color.Transparent
                    } else {
                        Black.copy(alpha = 0.6f)
                    }
                )
        ) {
            if (showOverlayVideo) {
                LocalVideoView(
                    controller = session.videoController,
                    modifier = Modifier.fillMaxSize(),
                    isOverlay = true
                )
            } else {
                // Darker fill drawn in place of the video while it is not mounted.
                Box(Modifier.fillMaxSize().background(Black.copy(alpha = 0.85f)))
            }

            // Black-to-clear strip across the top 64 dp, under the header row.
            Box(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth()
                    .height(64.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(Black.copy(alpha = 0.55f), Color.Transparent)
                        )
                    )
            )
            // Clear-to-black strip across the bottom 56 dp, under the control row.
            Box(
                Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Black.copy(alpha = 0.7f))
                        )
                    )
            )

            // Full-size gesture layer placed after the gradients and before both rows, so the rows
            // are drawn above it.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .liveMinimizedOverlayPointerInput(
                        enabled = true,
                        touchSlop = touchSlop,
                        bounds = overlayBounds,
                        session = session,
                        onDragOffsetChange = { dragOffset = it },
                        onExpand = onExpandState
                    )
            )

            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Watch sessions count remote video participants plus one: 3 remote participants
                // shows "4". Other sessions show viewerCount as given.
                val overlayViewerCount = when (session) {
                    is OngoingLiveWatchSession -> {
                        val remoteCount = session.videoParticipantsSnapshot.size
                        (remoteCount + 1).toString()
                    }
                    else -> session.viewerCount
                }
                LiveHostIdentityHeader(
                    title = hostTitle,
                    imageUrl = hostImage,
                    gender = hostGender,
                    viewerCount = overlayViewerCount,
                    modifier = Modifier.weight(1f),
                    avatarSize = 28.dp,
                    compact = true
                )
                // Maximize button that runs the same expand action as a tap on the card.
                Box(
                    modifier = Modifier
                        .size(OverlayIconDp.dp)
                        .clip(OverlayControlShape)
                        .background(Black.copy(alpha = 0.4f))
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                            onClick = onExpandState
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_maximize),
                        contentDescription = "Expand live",
                        modifier = Modifier.size(OverlayIconDp.dp)
                    )
                }
            }

            // Forces left-to-right so the camera, mic and end buttons keep this order on
            // right-to-left locales.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Does nothing without a controller. Otherwise it flips isBackCamera and
                    // passes the new value to switchCamera.
                    LiveOverlayControlButton(
                        onClick = {
                            val ctrl = session.videoController ?: return@LiveOverlayControlButton
                            session.isBackCamera = !session.isBackCamera
                            ctrl.switchCamera(session.isBackCamera)
                        }
                    ) {
                        Icon(Icons.Filled.Cameraswitch, null, tint = Color.White, modifier = Modifier.size(OverlayIconDp.dp))
                    }
                    // Does nothing without a controller. Otherwise it flips isMicMuted and passes
                    // the new value to muteMicrophone.
                    LiveOverlayControlButton(
                        onClick = {
                            val ctrl = session.videoController ?: return@LiveOverlayControlButton
                            session.isMicMuted = !session.isMicMuted
                            ctrl.muteMicrophone(session.isMicMuted)
                        }
                    ) {
                        // The icon and description name the action a tap will perform: while muted
                        // it shows ic_mic with "Unmute".
                        Image(
                            painter = painterResource(if (session.isMicMuted) Res.drawable.ic_mic else Res.drawable.ic_mic_muted),
                            contentDescription = if (session.isMicMuted) "Unmute" else "Mute",
                            modifier = Modifier.size(OverlayIconDp.dp)
                        )
                    }
                    // Only opens the parent layer's confirmation dialog. Ending or leaving happens
                    // there.
                    LiveOverlayControlButton(onClick = onEndLive) {
                        Icon(Icons.Filled.Call, null, tint = Color.White, modifier = Modifier.size(OverlayIconDp.dp))
                    }
                }
            }
        }
    }
}


/**
 * 30 dp rounded, translucent square with a click handler and no press indication, shared by the
 * three bottom controls.
 */
@Composable
private fun LiveOverlayControlButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(
        modifier = Modifier
            .size(OverlayIconDp.dp)
            .clip(OverlayControlShape)
            .background(Black.copy(alpha = 0.4f))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}
