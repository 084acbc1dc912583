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

// Shows one page of the vertical live-watch pager: it resolves the page's
// stream and host, builds the page's overlay inside a full-size box, and wires its callbacks.

@Composable
private fun PagerScope.LiveWatchVerticalPagerPage(
    vm: WatchLiveStreamingVm,
    pagerState: PagerState,
    pendingRequest: CoHostRequest?,
    hasRemoteVideo: Boolean,
    onGiftClick: () -> Unit,
    onGiftTargetClick: (uid: String) -> Unit,
    onJoinVideoClick: () -> Unit,
    onFollowClick: () -> Unit,
    onCloseClick: () -> Unit,
    chatVm: LiveStreamChatVm,
    videoController: VideoCallController,
    watchSession: OngoingLiveWatchSession,
    onMuteToggle: (pubSid: String, currentlyMuted: Boolean) -> Unit,
    onAdminCoHostSheet: (pubSid: String, coHostUid: String) -> Unit,
    chatListGestureActive: MutableState<Boolean>,
    pageIndex: Int,
) {
    // The page state can be null, for example before this index has loaded, so the overlay must
    // handle a missing page.
    val page = vm.pageStateAt(pageIndex)
    // Without a page, the stream id and host name fall back to empty strings rather than null.
    val pageStreamId = page?.streamId.orEmpty()
    // settledPage changes only once a scroll comes to rest, so during a swipe the incoming page
    // stays inactive and the page being left stays active until the pager stops.
    val isPageActive = pageIndex == pagerState.settledPage
    val hostDisplayName = page?.hostName.orEmpty()

    Box(modifier = Modifier.fillMaxSize()) {
        // The leave-camera lambda is remembered per vm, so the overlay gets the same instance
        // across recompositions.
        LiveWatchPageOverlay(
            pendingRequest = pendingRequest,
            vm = vm,
            pageStreamId = pageStreamId,
            hostName = hostDisplayName,
            page = page,
            isPageFullyActive = isPageActive,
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
            onChatListActive = remember { { active -> chatListGestureActive.value = active } },
            onMuteToggle = onMuteToggle,
            onAdminCoHostSheet = onAdminCoHostSheet,
        )
    }
}
