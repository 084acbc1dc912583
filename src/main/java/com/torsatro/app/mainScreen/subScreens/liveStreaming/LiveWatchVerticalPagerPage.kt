/*
 * Builds a single pager page by reading that page's state from the watch view model. It passes
 * that state, along with every callback and shared object received from the caller, to the overlay
 * composable. Only the page index and the pager's settled page differ between pages; the chat view
 * model, video controller, watch session and callbacks are shared.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.LiveVideoTile

// Shows one page of the vertical live-watch pager: it resolves the page's
// stream and host, builds the page's overlay inside a full-size box, and wires its callbacks.

@Composable
internal fun PagerScope.LiveWatchVerticalPagerPage(
    vm: WatchLiveStreamingVm,
    pagerState: PagerState,
    pendingRequest: CoHostRequest?,
    hasRemoteVideo: Boolean,
    onGiftClick: () -> Unit,
    onGiftTargetClick: (LiveGiftTarget) -> Unit,
    onJoinVideoClick: () -> Unit,
    onFollowClick: () -> Unit,
    onCloseClick: () -> Unit,
    chatVm: LiveStreamChatVm,
    videoController: VideoCallController?,
    watchSession: OngoingLiveWatchSession,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)?,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)?,
    chatListGestureActive: (Boolean) -> Unit,
    pageIndex: Int,
) {
    // The lookup can return null, so the lines below fall back to empty strings and the overlay
    // still gets built, with page passed as null.
    val page = vm.pageStateAt(pageIndex)
    val pageStreamId = page?.streamId.orEmpty()
    // settledPage only updates after a scroll ends, so when swiping from page 2 to page 3, page 3
    // stays inactive until the pager settles on it.
    val isPageActive = pageIndex == pagerState.settledPage
    val hostDisplayName = page?.hostName.orEmpty()

    Box(modifier = Modifier.fillMaxSize()) {
        // remember(vm) keeps one onLeaveCamera lambda across recompositions and only makes a new
        // one when vm changes, so the overlay receives a stable callback.
        LiveWatchPageOverlay(
            pendingRequest = pendingRequest,
            vm = vm,
            streamId = pageStreamId,
            hostName = hostDisplayName,
            page = page,
            isActivePage = isPageActive,
            hasRemoteVideo = hasRemoteVideo,
            onGiftClick = onGiftClick,
            onGiftTargetClick = onGiftTargetClick,
            onJoinVideoClick = onJoinVideoClick,
            onFollowClick = onFollowClick,
            onCloseClick = onCloseClick,
            chatVm = chatVm,
            videoController = videoController,
            onLeaveCamera = remember(vm) { { vm.leaveCamera() } },
            watchSession = watchSession,
            onMessageListGestureActive = chatListGestureActive,
            onMuteToggle = onMuteToggle,
            onAdminCoHostSheet = onAdminCoHostSheet,
        )
    }
}
