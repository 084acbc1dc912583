/*
 * Draws the overlay for one page of the live watch pager. It chooses between a single host video
 * with a poster and a co-host grid, and the grid switches to a PK battle layout while a PK is
 * active on the active page. Inactive pages still lay out from list data and placeholders, but
 * video playback, chat and the bottom bar's actions are gated on isActivePage. Mute, camera and
 * mic changes flow from tile and bottom-bar callbacks into the view model, the watch session and
 * the video controller. LaunchedEffect blocks push view model state back into the controller
 * whenever their keys change.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.CoHostRequest
import com.torsatro.app.shared.chat.LiveGiftTarget
import com.torsatro.app.shared.chat.LiveVideoParticipant
import com.torsatro.app.shared.chat.LiveVideoTile
import com.torsatro.app.shared.chat.buildLiveVideoTiles
import com.torsatro.app.shared.chat.toGiftTarget
import com.torsatro.app.shared.socialMedia.socialMediaKit
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.audio_off
import torsatro.composeapp.generated.resources.audio_on
import torsatro.composeapp.generated.resources.ic_live_camera_plus
import torsatro.composeapp.generated.resources.ic_live_leave_video
import torsatro.composeapp.generated.resources.muted_by_livestream_host
import torsatro.composeapp.generated.resources.ok
import unnamed.AlertMessageDialog

/**
 * Overlay for one page of the live watch pager: top bar, video area, chat and bottom controls.
 */
@Composable
internal fun BoxScope.LiveWatchPageOverlay(
    pendingRequest: CoHostRequest?,
    vm: WatchLiveStreamingVm,
    streamId: String,
    hostName: String,
    page: LivePagerPageState?,
    isActivePage: Boolean,
    hasRemoteVideo: Boolean = false,
    onGiftClick: () -> Unit,
    onGiftTargetClick: (LiveGiftTarget) -> Unit,
    onJoinVideoClick: () -> Unit,
    onFollowClick: () -> Unit,
    onCloseClick: () -> Unit,
    chatVm: LiveStreamChatVm,
    videoController: VideoCallController?,
    onLeaveCamera: () -> Unit,
    watchSession: OngoingLiveWatchSession,
    onMessageListGestureActive: ((Boolean) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onAdminCoHostSheet: ((LiveVideoTile, Boolean) -> Unit)? = null,
) {
    // Both toast strings are resolved here because stringResource is composable and cannot be
    // called inside the mute callbacks that later show the toasts.
    val audioOnToast = stringResource(Res.string.audio_on)
    val audioMutedToast = stringResource(Res.string.audio_off)
    val socialKit = socialMediaKit()
    // If a page exists, its non-blank host name wins and the hostName parameter is the fallback.
    // The view model's name is not consulted in that case. Only when page is null is vm.hostName
    // tried before the parameter.
    val hostDisplay = page?.hostName?.ifBlank { hostName }
        ?: vm.hostName.ifBlank { hostName }
    // Sending chat needs the active page, a watching and non-joining view model, and, for a pager
    // page, a confirmed payment with join state Active. With no page, that last condition passes.
    val chatCanSend = isActivePage &&
        vm.isWatching &&
        !vm.isJoining &&
        (page == null || (page.paymentConfirmed && page.joinState == LivePagerJoinState.Active))
    // These two flags are remembered without keys, so they survive recomposition. They are flipped
    // only by the bottom bar callbacks and by the chat overlay's open callback.
    val chatInputVisible = remember { mutableStateOf(false) }
    val fenriroFilterPanelVisible = remember { mutableStateOf(false) }
    // Remote video counts as visible only on the active page, and only when this stream is the one
    // playing or the viewer is publishing on camera.
    val isRemoteVideoVisible = isActivePage &&
        (vm.playingStreamId == streamId || vm.isOnCamera)
    // The first non-blank of the page poster, the page host image and the view model host image is
    // used. The view model image is used only on the active page. If none qualifies, the result is
    // an empty string.
    val thumbnailImage = page?.posterImage?.takeIf { it.isNotBlank() }
        ?: page?.hostImage?.takeIf { it.isNotBlank() }
        ?: vm.hostImage.takeIf { it.isNotBlank() && isActivePage }
        ?: ""

    Column(
        modifier = Modifier.fillMaxSize().statusBarsPadding().imePadding(),
        verticalArrangement = Arrangement.Top
    ) {
        // The page's own stream entry is preferred, otherwise the matching entry in
        // vm.pagerStreams. It may be null when neither has this streamId.
        val listStream = page?.stream ?: vm.pagerStreams.firstOrNull { it.streamId == streamId }
        // Any one of three signals makes the list expect co-hosts. A coHostsCount that is null or
        // not numeric counts as 0, so "2" sets the hint and "abc" does not.
        val listHintExpectsCoHosts = page?.expectsCoHostGridFromList == true ||
            (listStream?.coHostsCount?.toIntOrNull() ?: 0) > 0 ||
            !listStream?.coHosts.isNullOrEmpty()
        // Live participants are used only when this page is active and the view model's active
        // stream is this stream. A page showing another stream never picks up this roster.
        val activeCoHosts = if (
            isActivePage &&
            vm.activeStreamId == streamId &&
            vm.videoParticipants.isNotEmpty()
        ) {
            vm.videoParticipants
        } else {
            emptyList()
        }
        // The first non-empty source wins: page co-host placeholders, then page loading
        // placeholders, then list placeholders. The last fallback builds blank participants from
        // coHostsCount, so "3" gives ids list_cohost_placeholder_0 to _2, and "0" or an unparsable
        // count gives none.
        val placeholderGuests = page?.coHostPlaceholders?.takeIf { it.isNotEmpty() }
            ?: page?.loadingPlaceholderGuests()?.takeIf { it.isNotEmpty() }
            ?: listStream?.placeholderGuests()?.takeIf { it.isNotEmpty() }
            ?: run {
                val guestCount = listStream?.coHostsCount?.toIntOrNull() ?: 0
                if (guestCount <= 0) {
                    emptyList()
                } else {
                    List(guestCount) { index ->
                        LiveVideoParticipant("list_cohost_placeholder_$index", 0, "", "", 0L, false)
                    }
                }
            }
        // Live co-hosts replace the placeholders as soon as there is at least one.
        val shellParticipants = when {
            activeCoHosts.isNotEmpty() -> activeCoHosts
            else -> placeholderGuests
        }
        // The label counts the host as well, hence the +1. With a ready roster of two participants
        // it reads "3". Before that, the shell list is counted instead, so two placeholders also
        // give "3".
        val coHostLabel = if (
            isActivePage &&
            vm.activeStreamId == streamId &&
            (vm.videoRosterReady || activeCoHosts.isNotEmpty())
        ) {
            (vm.videoParticipants.size + 1).toString()
        } else {
            (shellParticipants.size + 1).toString()
        }
        // This latch is keyed on streamId, so it resets when the page shows another stream, and
        // once true it stays true for that stream. It is written in SideEffect, so the change
        // happens after a successful composition rather than during it.
        var hadActiveCoHostTiles by remember(streamId) { mutableStateOf(false) }
        SideEffect {
            if (activeCoHosts.isNotEmpty()) {
                hadActiveCoHostTiles = true
            }
        }
        // The roster counts as ready for the grid only for the active page's own stream, after the
        // view model reports videoRosterReady.
        val rosterReadyForGrid =
            isActivePage && vm.activeStreamId == streamId && vm.videoRosterReady
        // The PK tile lists are asked for only during a PK on the active page. Otherwise they are
        // empty, and the pending-tile fallbacks below never run.
        val pkBattleGrid = isActivePage && vm.isLivePkActive
        val pkLeftTiles = if (pkBattleGrid) vm.livePkBattleLeftTiles(vm.mutedRemoteUsers) else emptyList()
        val pkRightTiles = if (pkBattleGrid) vm.livePkBattleRightTiles(vm.mutedRemoteUsers) else emptyList()
        // Once the roster is ready and co-host tiles have been seen, the list hint stops forcing
        // the grid. For example, on the active page with a ready roster, if every co-host leaves
        // after being shown, activeCoHosts is empty and the layout falls back to the single video.
        // Before readiness, or on inactive pages, placeholders or the hint keep the grid.
        val showVideoCoHostGrid =
            pkBattleGrid ||
            activeCoHosts.isNotEmpty() ||
            (
                listHintExpectsCoHosts &&
                    (!rosterReadyForGrid || !hadActiveCoHostTiles)
            ) ||
            (!rosterReadyForGrid && (placeholderGuests.isNotEmpty())) ||
            (!isActivePage && (listHintExpectsCoHosts || placeholderGuests.isNotEmpty()))
        val videoCornerShape = RoundedCornerShape(10.dp)
        // Outside a PK, the bar fraction stays at an even 0.5.
        val pkBattleFraction =
            if (pkBattleGrid) vm.livePkScoreBarRedFraction() else 0.5f
        val coHostAvatars = shellParticipants
        // The elapsed-time text is shown only on the active page; other pages pass null.
        val liveClockLabel =
            if (isActivePage) vm.liveElapsedTimeText else null

        LiveStreamTopBar(
            vm = vm,
            hostName = hostDisplay,
            coHostLabel = coHostLabel,
            coHostAvatarUrls = coHostAvatars.map { it.image },
            showGoLiveBadge = false,
            onCloseClick = onCloseClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            liveClockText = liveClockLabel,
            onFollowClick = onFollowClick,
            onCoHostAvatarClick = remember(onAdminCoHostSheet) {
                {
                    // Avatar taps send a blank tile marked as host, together with false. Nothing
                    // happens when onAdminCoHostSheet is null. The lambda is remembered per
                    // callback, so the top bar receives a stable instance.
                    onAdminCoHostSheet?.invoke(
                        LiveVideoTile(
                            userId = "",
                            agoraUid = 0,
                            name = "",
                            image = "",
                            isLocal = false,
                            isHost = true,
                            giftCount = 0,
                            isLocallyMuted = false,
                        ),
                        false,
                    )
                }
            },
        )
        // These effects exist only while the page is active and has a controller. Losing either
        // condition removes them from composition, which cancels them.
        if (isActivePage && videoController != null) {
            // Reattaching is requested only when this page's stream is the one playing. The effect
            // re-runs when the stream, remote video presence, the playing stream or the controller
            // changes.
            LaunchedEffect(streamId, hasRemoteVideo, vm.playingStreamId, videoController) {
                if (vm.playingStreamId == streamId) videoController.reattachRemoteVideoIfNeeded()
            }
            // While on camera, the microphone is muted if either the viewer or the host muted it.
            // The effect does nothing off camera.
            LaunchedEffect(vm.isLocalMicMuted, vm.isHostMuted, vm.isOnCamera, videoController) {
                if (vm.isOnCamera) {
                    videoController.muteMicrophone(vm.isLocalMicMuted || vm.isHostMuted)
                }
            }
            // Besides muting local video, the camera state is copied into the watch session.
            // Leaving the camera only clears isPublishingCamera and leaves the other session
            // fields as they were.
            LaunchedEffect(vm.isLocalVideoEnabled, vm.isOnCamera, videoController) {
                if (vm.isOnCamera) {
                    videoController.muteLocalVideo(!vm.isLocalVideoEnabled)
                    watchSession.isLocalVideoEnabled = vm.isLocalVideoEnabled
                    watchSession.isPublishingCamera = true
                    watchSession.armCoHostVideoOnDisconnect()
                } else {
                    watchSession.isPublishingCamera = false
                }
            }
        }
        // weight(1f) gives this area all height left between the top bar and the bottom controls.
        Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
            if (showVideoCoHostGrid) {
                // If neither live co-hosts nor shell placeholders exist, the page's loading
                // placeholders fill the grid. A null page yields an empty list.
                val gridPlaceholders = shellParticipants.ifEmpty {
                    page?.loadingPlaceholderGuests().orEmpty()
                }
                val pkGridActive = pkBattleGrid && videoController != null
                // The live video grid needs the active page, visible remote video, a controller,
                // and either live co-hosts or an active PK grid.
                val useLiveAgoraGrid = isActivePage && isRemoteVideoVisible &&
                    videoController != null &&
                    (activeCoHosts.isNotEmpty() || pkGridActive)
                // Every entry of mutedRemoteUsers is re-applied to the controller when isOnCamera,
                // the controller or the map key changes. This runs whenever the grid is shown,
                // whether or not the page is active.
                LaunchedEffect(vm.isOnCamera, videoController, vm.mutedRemoteUsers) {
                    val controller = videoController ?: return@LaunchedEffect
                    for ((agoraUid, muted) in vm.mutedRemoteUsers) {
                        controller.muteRemoteAudioStream(agoraUid, muted)
                    }
                    NetworkLogs("CheckParam", "synced remote mutes: ${vm.mutedRemoteUsers.size}")
                }
                // The video area takes a weight of 1.3 against 1 for chat, so it gets about 57
                // percent of the height, 1.3 of 2.3.
                Column(modifier = Modifier.fillMaxSize()) {
                    Box(modifier = Modifier.fillMaxWidth().weight(1.3f)) {
                        Column(modifier = Modifier.fillMaxSize()) {
                            // The 28 dp spacer keeps the grid below the PK score bar, which is
                            // drawn over the top of the same box.
                            if (pkBattleGrid) {
                                Spacer(modifier = Modifier.height(28.dp))
                            }
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f)
                                    .clip(RectangleShape),
                            ) {
                                // A blank thumbnail falls back to the page host image, then to the
                                // view model host image on the active page only, else an empty
                                // string.
                                val hostPoster = thumbnailImage.ifBlank {
                                    page?.hostImage?.takeIf { it.isNotBlank() }
                                        ?: vm.hostImage.takeIf { isActivePage }.orEmpty()
                                }
                                val hostGiftCount = vm.hostGiftCount
                                // The tiles are rebuilt only when one of these keys changes. The
                                // mute map is keyed by a copy, as the state map itself is always
                                // the same object.
                                val loadingTiles = remember(
                                    streamId,
                                    gridPlaceholders,
                                    hostPoster,
                                    hostDisplay,
                                    hostGiftCount,
                                    vm.mutedRemoteUsers.toMap(),
                                ) {
                                    // A blank host id from the page, or from the view model when
                                    // there is no page, becomes the literal "host".
                                    val hostUserId = (page?.hostId ?: vm.hostId).ifBlank { "host" }
                                    // The tiles are built with host agoraUid 0 and no local user.
                                    // The map then marks every tile as not host.
                                    buildLiveVideoTiles(
                                        hostId = hostUserId,
                                        hostName = hostDisplay,
                                        hostImage = hostPoster,
                                        hostAgoraUid = 0,
                                        isLocalHost = false,
                                        localUserId = "",
                                        guests = gridPlaceholders,
                                        hostGiftCount = vm.hostGiftCount,
                                    ).map { tile ->
                                        // A tile counts as muted if the controller, the view model or the tile itself says so.
                                        val remoteMuted = videoController?.takeIf { tile.agoraUid > 0 }
                                            ?.isRemoteAudioMuted(tile.agoraUid) == true
                                        tile.copy(
                                            isHost = false,
                                            isLocallyMuted = remoteMuted ||
                                                vm.mutedRemoteUsers[tile.agoraUid] == true ||
                                                tile.isLocallyMuted,
                                        )
                                    }
                                }
                                // Outside the PK grid, the placeholder grid is drawn with no
                                // controller. When the live grid is also drawn below, it is
                                // composed later in the same Box and so sits on top of these
                                // placeholder tiles.
                                if (!pkGridActive) {
                                    LiveStreamVideoGrid(
                                        vm = vm,
                                        controller = null,
                                        tiles = loadingTiles,
                                        modifier = Modifier.fillMaxSize(),
                                        onMuteToggle = onMuteToggle,
                                        onAdminCoHostSheet = onAdminCoHostSheet,
                                    )
                                }
                                if (pkGridActive) {
                                    // An empty PK side gets one pending tile with uid 0, so that
                                    // each side still shows a slot.
                                    val leftRow = pkLeftTiles.ifEmpty {
                                        listOf(
                                            LiveVideoTile(
                                                userId = "pk_pending_left",
                                                agoraUid = 0,
                                                name = "",
                                                image = "",
                                                isLocal = false,
                                                isHost = false,
                                                giftCount = 0,
                                            ),
                                        )
                                    }
                                    // The same fallback applies to the right side, with its own
                                    // pending id.
                                    val rightRow = pkRightTiles.ifEmpty {
                                        listOf(
                                            LiveVideoTile(
                                                userId = "pk_pending_right",
                                                agoraUid = 0,
                                                name = "",
                                                image = "",
                                                isLocal = false,
                                                isHost = false,
                                                giftCount = 0,
                                            ),
                                        )
                                    }
                                    // Tapping a PK tile opens gifting for that tile. Mute toggles
                                    // reach the view model only for tiles with a real agoraUid
                                    // above 0, and then show the matching toast.
                                    LiveStreamPkBattleVideoGrid(
                                        viewModel = vm,
                                        videoController = videoController,
                                        leftTiles = leftRow,
                                        rightTiles = rightRow,
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .align(Alignment.TopCenter),
                                        onGiftTargetClick = { tile ->
                                            onGiftTargetClick(tile.toGiftTarget())
                                        },
                                        onToggleMute = { tile, isMuted ->
                                            if (tile.agoraUid > 0) {
                                                vm.toggleRemoteUserMute(tile.agoraUid, isMuted)
                                                socialKit.showShortToast(
                                                    if (isMuted) audioMutedToast else audioOnToast,
                                                )
                                            }
                                        },
                                        onAdminCoHostSheet = onAdminCoHostSheet,
                                    )
                                    // Once the view model flags the PK end, the outcome overlay
                                    // fills the grid box with the left-won and draw flags.
                                    if (vm.livePkEndUiVisible) {
                                        LiveStreamPkOutcomeOverlay(
                                            leftSideWon = vm.livePkOutcomeLeftWon,
                                            isDraw = vm.livePkOutcomeIsDraw,
                                            modifier = Modifier.matchParentSize().zIndex(4f),
                                        )
                                    }
                                } else if (useLiveAgoraGrid) {
                                    // While the live grid is shown, the whole mute map is pushed
                                    // to the controller again when the map key or the controller
                                    // changes.
                                    LaunchedEffect(vm.mutedRemoteUsers, videoController) {
                                        if (videoController == null) return@LaunchedEffect
                                        for ((agoraUid, muted) in vm.mutedRemoteUsers) {
                                            videoController.muteRemoteAudioStream(agoraUid, muted)
                                        }
                                    }
                                    // The live co-hosts are passed as guestsOverride, so the video
                                    // content uses the same list that chose this layout. Tapping a
                                    // tile opens gifting for it.
                                    LiveWatchVideoContent(
                                        vm = vm,
                                        videoController = videoController,
                                        modifier = Modifier.fillMaxSize(),
                                        onTileClick = { tile ->
                                            onGiftTargetClick(tile.toGiftTarget())
                                        },
                                        guestsOverride = activeCoHosts,
                                        onMuteToggle = { tile, isMuted ->
                                            if (tile.agoraUid > 0) {
                                                // As in the PK grid, muting applies only to tiles
                                                // with an agoraUid above 0, and each toggle shows
                                                // the on or off toast.
                                                vm.toggleRemoteUserMute(tile.agoraUid, isMuted)
                                                socialKit.showShortToast(
                                                    if (isMuted) audioMutedToast else audioOnToast,
                                                )
                                            }
                                        },
                                        onAdminCoHostSheet = onAdminCoHostSheet,
                                    )
                                }
                            }
                        }
                        if (pkBattleGrid) {
                            // The score bar is drawn at zIndex 3 over the spacer above. Its active
                            // flag stays true from the PK start until the end overlay is hidden.
                            LiveStreamPkScoreBar(
                                Modifier
                                    .align(Alignment.TopCenter)
                                    .fillMaxWidth()
                                    .padding(horizontal = 11.dp)
                                    .zIndex(3f),
                                vm.livePkLeftScore,
                                vm.livePkRightScore,
                                pkBattleFraction,
                                vm.isLivePkStarted || vm.livePkEndUiVisible,
                                vm.livePkTimerDisplayText(),
                            )
                        }
                    }
                    // The chat takes the lower part of the grid layout, and only on the active
                    // page. A PK shared chat id is passed only when it is non-blank, otherwise
                    // null.
                    Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                        if (isActivePage) {
                            val sharedChatId = vm.livePkSharedChatId.takeIf { it.isNotBlank() }
                            LiveStreamChatOverlay(
                                chatVm,
                                streamId,
                                chatCanSend,
                                Modifier.fillMaxSize().padding(horizontal = 16.dp),
                                null,
                                false,
                                null,
                                true,
                                false,
                                chatCanSend,
                                onMessageListGestureActive,
                                { chatInputVisible.value = true },
                                sharedChatId,
                            )
                        }
                    }
                }
            } else {
                // In the single-video layout, the video, border, tap layer and chat share one
                // padded box with rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                ) {
                    // When the viewer is on camera, the video content is shown directly without a
                    // poster, clipped to the rounded shape.
                    if (isActivePage && videoController != null && vm.isOnCamera) {
                        Box(modifier = Modifier.fillMaxSize().clip(videoCornerShape)) {
                            LiveWatchVideoContent(
                                vm = vm,
                                videoController = videoController,
                                modifier = Modifier.fillMaxSize(),
                                onMuteToggle = { tile, isMuted ->
                                    if (tile.agoraUid > 0) {
                                        vm.toggleRemoteUserMute(tile.agoraUid, isMuted)
                                        socialKit.showShortToast(
                                            if (isMuted) audioMutedToast else audioOnToast,
                                        )
                                    }
                                },
                                onAdminCoHostSheet = onAdminCoHostSheet,
                            )
                        }
                    } else {
                        // Otherwise the poster is shown, and the video is revealed only when the
                        // page is active, remote video is visible and a controller exists.
                        // contentKey ties the content to this stream.
                        LiveStreamVideoWithPoster(
                            posterUrl = thumbnailImage,
                            isVideoVisible = isActivePage && isRemoteVideoVisible &&
                                videoController != null,
                            modifier = Modifier.fillMaxSize(),
                            shape = videoCornerShape,
                            contentKey = streamId,
                            content = {
                                if (isActivePage && videoController != null) {
                                    LiveWatchVideoContent(
                                        vm = vm,
                                        videoController = videoController,
                                        modifier = Modifier.fillMaxSize(),
                                        onMuteToggle = { tile, isMuted ->
                                            if (tile.agoraUid > 0) {
                                                vm.toggleRemoteUserMute(tile.agoraUid, isMuted)
                                                socialKit.showShortToast(
                                                    if (isMuted) audioMutedToast else audioOnToast,
                                                )
                                            }
                                        },
                                        onAdminCoHostSheet = onAdminCoHostSheet,
                                    )
                                }
                            }
                        )
                    }
                    // The gold border is composed after the video, so it is drawn over its edge.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .border(1.dp, LiveGoldBorder, videoCornerShape),
                    )
                    // A full-size, ripple-free tap layer over the video opens gifting for the
                    // host, built from view model fields. It exists only on the active page and
                    // only with a non-blank host id.
                    if (isActivePage && vm.hostId.isNotBlank()) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .clickable(
                                    interactionSource = null,
                                    indication = null,
                                    onClick = {
                                        onGiftTargetClick(
                                            LiveVideoTile(
                                                userId = vm.hostId,
                                                agoraUid = 0,
                                                name = vm.hostName,
                                                image = vm.hostImage,
                                                isLocal = false,
                                                isHost = true,
                                                giftCount = vm.hostGiftCount,
                                                isLocallyMuted = false,
                                            ).toGiftTarget(),
                                        )
                                    },
                                ),
                        )
                    }
                    // The chat overlay is composed after the tap layer, so chat at the bottom
                    // takes touches before the host tap layer does. No shared chat id is passed in
                    // this layout.
                    if (isActivePage) {
                        LiveStreamChatOverlay(
                            chatVm,
                            streamId,
                            chatCanSend,
                            Modifier.align(Alignment.BottomCenter).fillMaxWidth(),
                            null,
                            false,
                            null,
                            true,
                            false,
                            chatCanSend,
                            onMessageListGestureActive,
                            { chatInputVisible.value = true },
                        )
                    }
                }
            }
            // Only admins see the pending co-host request card, at the bottom of the video area
            // over its content. Reject and accept go to respondCoHostRequest, while dismiss just
            // clears pendingCoHostRequest.
            if (vm.isAdmin) {
                if (pendingRequest != null) {
                    CoHostRequestCard(
                        pendingRequest,
                        { vm.respondCoHostRequest("reject") },
                        { vm.respondCoHostRequest("accept") },
                        { vm.pendingCoHostRequest = null },
                        Modifier
                            .align(Alignment.BottomCenter)
                            .padding(horizontal = 12.dp, vertical = 8.dp),
                    )
                }
            }
        }
        // The chat input appears between the video area and the bottom bar while its flag is set
        // on the active page.
        if (isActivePage && chatInputVisible.value) {
            LiveStreamChatInputSection(viewModel = chatVm, modifier = Modifier.padding(horizontal = 4.dp))
        }
        // The filter panel needs its flag, the active page and the camera on. Leaving the camera
        // hides it even though the flag keeps its value.
        if (fenriroFilterPanelVisible.value && isActivePage && vm.isOnCamera) {
            LiveStreamFenriroFilterPanel(videoController = videoController, modifier = Modifier.fillMaxWidth())
        }
        // The bottom bar has a fixed height above the navigation bar inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .height(LiveStreamBottomBarHeight),
            contentAlignment = Alignment.Center,
        ) {
            // The leave icon and red background need both the camera on and the active page. The
            // label and the 28 dp icon size follow isOnCamera alone.
            val joinIcon = if (vm.isOnCamera && isActivePage) {
                Res.drawable.ic_live_leave_video
            } else {
                Res.drawable.ic_live_camera_plus
            }
            val joinLabel = if (vm.isOnCamera) "Leave video" else "Join video"
            val joinButtonBg = if (vm.isOnCamera && isActivePage) LiveRedButtonBg else LiveBottomButtonBg
            val joinIconWidth = if (vm.isOnCamera) 28.dp else 24.dp
            val joinIconHeight = if (vm.isOnCamera) 28.dp else 24.dp
            // The filter toggle exists only on the active page, on camera and outside a PK, and is
            // null otherwise. It is remembered without keys, so the same lambda is reused while it
            // is shown.
            val filterToggle: (() -> Unit)? = if (isActivePage && vm.isOnCamera && !vm.isLivePkActive) {
                remember {
                    { fenriroFilterPanelVisible.value = !fenriroFilterPanelVisible.value }
                }
            } else {
                null
            }
            // Inactive pages keep the bar in the layout at alpha 0, so their height matches the
            // active page. An invisible graphics layer still receives touches, which is why every
            // callback below checks isActivePage.
            LiveStreamBottomBar(
                videoController,
                { if (isActivePage) chatInputVisible.value = !chatInputVisible.value },
                { if (isActivePage) onGiftClick() },
                joinIcon,
                {
                    // The join button leaves the camera when the viewer is on it. Otherwise it
                    // joins only if canJoinWithVideo allows, and does nothing when it does not.
                    if (isActivePage) {
                        if (vm.isOnCamera) {
                            onLeaveCamera()
                        } else if (vm.canJoinWithVideo()) {
                            onJoinVideoClick()
                        }
                    }
                },
                joinLabel,
                Modifier
                    .fillMaxWidth()
                    .graphicsLayer { alpha = if (isActivePage) 1f else 0f },
                joinButtonBg,
                joinIconWidth,
                joinIconHeight,
                !vm.isLocalVideoEnabled,
                { muted ->
                    if (isActivePage && vm.isOnCamera) {
                        // A muted video means video disabled. Both the view model and the watch
                        // session store the enabled state.
                        vm.updateLocalVideoEnabled(!muted)
                        watchSession.isLocalVideoEnabled = !muted
                    }
                },
                isActivePage && vm.isOnCamera,
                vm.isLocalMicMuted || vm.isHostMuted,
                { muted ->
                    if (isActivePage && vm.trySetLocalMicMuted(muted)) {
                        // The session and the controller are updated only when trySetLocalMicMuted
                        // returns true. A refused change leaves both as they were.
                        watchSession.isMicMuted = muted
                        videoController?.muteMicrophone(muted)
                    }
                },
                watchSession.isBackCamera,
                { isBack ->
                    if (isActivePage) {
                        // The chosen camera side is kept in the watch session, which also feeds
                        // the bar's current value above, and is then passed to the controller.
                        watchSession.isBackCamera = isBack
                        videoController?.switchCamera(isBack)
                    }
                },
                isActivePage && vm.isOnCamera && !vm.isLivePkActive,
                filterPanelOpen = fenriroFilterPanelVisible.value,
                onFilterClick = filterToggle,
                joinVideoEnabled = !vm.isLivePkActive,
            )
        }
        // The host-muted alert shows only on the active page, and dismissing it calls
        // consumeHostMutedAlert.
        if (isActivePage && vm.showHostMutedAlert) {
            AlertMessageDialog(
                message = stringResource(Res.string.muted_by_livestream_host),
                okButtonTitle = stringResource(Res.string.ok),
                onDismiss = { vm.consumeHostMutedAlert() },
            )
        }
    }
}
