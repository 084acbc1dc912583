/*
 * Shows live streams as a vertical pager whose page count and keys come from the view model's
 * stream list, and turns pager state changes into view-model calls. The target page starts
 * preparation, the current page reports scroll position, and a fully settled page confirms the
 * choice. Further effects mute remote media until the playing stream matches the active one and
 * has video, and retry reattaching remote video after a channel switch. The view model can push
 * page jumps, which are clamped to the list bounds. Pages report chat-list drags back, which turns
 * off the pager's own scrolling.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.LiveVideoTile
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

// Vertical pager of live streams, with the effects that keep the pager, the
// playing stream and the remote audio/video in step.
@Composable
internal fun LiveWatchVerticalPager(
    pendingRequest: CoHostRequest?,
    vm: WatchLiveStreamingVm,
    videoController: VideoCallController?,
    hasRemoteVideo: Boolean,
    onRemoteVideoCleared: () -> Unit,
    chatVm: LiveStreamChatVm,
    onGiftClick: () -> Unit,
    onGiftTargetClick: (LiveGiftTarget) -> Unit,
    onJoinVideoClick: () -> Unit,
    onFollowClick: () -> Unit,
    onCloseClick: () -> Unit,
    watchSession: OngoingLiveWatchSession,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
) {
    // The page count is at least 1, so one page still renders when pagerStreams is empty. A
    // negative activePageIndex starts the pager at page 0.
    val pagerState = rememberPagerState(
        initialPage = vm.activePageIndex.coerceAtLeast(0),
        pageCount = { vm.pagerStreams.size.coerceAtLeast(1) },
    )

    // A page sets this while its chat list is being dragged. It is cleared each time a page
    // settles, so a drag that never reports its end cannot leave paging switched off.
    var chatListGestureActive by remember { mutableStateOf(false) }
    LaunchedEffect(pagerState.settledPage) {
        chatListGestureActive = false
    }

    LaunchedEffect(pagerState, videoController) {
        // targetPage changes as soon as a fling heads for a new page, so preparation starts before
        // that page arrives. Both collectors restart when the controller changes.
        snapshotFlow { pagerState.targetPage }
            .distinctUntilChanged()
            .collect { page -> vm.preparePage(page) }
    }

    LaunchedEffect(pagerState, videoController) {
        // currentPage flips at the halfway point of a drag, so this can report a page that the
        // user then drags back from.
        snapshotFlow { pagerState.currentPage }
            .distinctUntilChanged()
            .collect { page -> vm.onPagerScrollToPage(page) }
    }

    // Remote audio plays only while the playing stream is the active one and has video.
    LaunchedEffect(vm.playingStreamId, hasRemoteVideo, videoController, vm.activeStreamId) {
        val controller = videoController ?: return@LaunchedEffect
        val streamReady = vm.playingStreamId != null &&
            vm.playingStreamId == vm.activeStreamId &&
            hasRemoteVideo
        // Example: if playing and active are both "a" but there is no video yet, media stays
        // muted. When hasRemoteVideo turns true, this effect reruns and unmutes.
        controller.setRemoteMediaMuted(!streamReady)
        NetworkLogs(
            "LiveViewer",
            "pager audio mute=${!streamReady} ready=$streamReady playing=${vm.playingStreamId} active=${vm.activeStreamId}"
        )
    }

    LaunchedEffect(pagerState, videoController) {
        snapshotFlow {
            // All three checks must hold. For example, on page 2 with offset 0.3 the flag is false
            // and nothing is reported. Pairing the page with the flag means page 2 is reported
            // again only after it has first gone unsettled.
            val settled = !pagerState.isScrollInProgress &&
                pagerState.currentPage == pagerState.settledPage &&
                pagerState.currentPageOffsetFraction == 0f
            pagerState.settledPage to settled
        }
            .distinctUntilChanged()
            .collect { (page, settled) ->
                if (settled) {
                    vm.onPageSettled(page)
                }
            }
    }

    // After a channel switch, keep trying to reattach the remote video for a short while.
    LaunchedEffect(vm.agoraSwitchNonce, vm.activeStreamId, videoController) {
        val controller = videoController ?: return@LaunchedEffect
        // Twenty attempts 150 ms apart cover about three seconds. A change of nonce, active stream
        // or controller cancels the loop and starts a new one.
        repeat(20) {
            controller.reattachRemoteVideoIfNeeded()
            delay(150L)
        }
    }

    LaunchedEffect(vm.playingStreamId, vm.activeStreamId, videoController) {
        val controller = videoController ?: return@LaunchedEffect
        // This reattaches once, as soon as playing matches active, without waiting for
        // hasRemoteVideo.
        val ready = vm.playingStreamId != null && vm.playingStreamId == vm.activeStreamId
        if (ready) {
            controller.reattachRemoteVideoIfNeeded()
        }
    }

    // Keyed on Unit, so the collector lives as long as the pager is composed. With 3 streams, a
    // request for page 5 goes to page 2. With none, it goes to page 0.
    LaunchedEffect(Unit) {
        vm.scrollToPage.collect { page ->
            pagerState.scrollToPage(page.coerceIn(0, (vm.pagerStreams.size - 1).coerceAtLeast(0)))
        }
    }

    // Every method of this connection keeps its default, which consumes no scroll or fling. It
    // takes the place of the pager's own page connection.
    val pageNestedScrollConnection = remember { object : NestedScrollConnection {} }

    // Keying pages by streamId lets page state follow its stream when the list changes order. The
    // index is the fallback when no stream exists at that position.
    VerticalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = 1,
        userScrollEnabled = !chatListGestureActive,
        key = { index -> vm.pagerStreams.getOrNull(index)?.streamId ?: index },
        pageNestedScrollConnection = pageNestedScrollConnection,
    ) { page ->
        LiveWatchVerticalPagerPage(
            pageIndex = page,
            vm = vm,
            pagerState = pagerState,
            pendingRequest = pendingRequest,
            hasRemoteVideo = hasRemoteVideo,
            onGiftClick = onGiftClick,
            onGiftTargetClick = onGiftTargetClick,
            onJoinVideoClick = onJoinVideoClick,
            onFollowClick = onFollowClick,
            onCloseClick = onCloseClick,
            chatVm = chatVm,
            videoController = videoController,
            watchSession = watchSession,
            onMuteToggle = onMuteToggle,
            onAdminCoHostSheet = onAdminCoHostSheet,
            chatListGestureActive = { chatListGestureActive = it },
        )
    }
}
