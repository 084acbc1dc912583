/*
 * Lays out the video tiles of a live room. LiveStreamVideoGrid splits the tiles into hosts and
 * guests. It then picks a full-screen host, a PK battle grid, a host-and-guests layout or an equal
 * grid, based on the guest count and vm.isPortrait. Each layout places its tiles through
 * KeyedGridTile, which keys by tile id and draws GridTileCell: the feed plus a mute button that
 * flips the tile's local mute flag and passes it to the VideoCallController. A cell shows the
 * speaking highlight when vm.speakingUserRemoteUid equals the tile's agoraUid, and the lambdas the
 * top grid hands down write that field when called with true. LiveStreamVideoFeed creates a native
 * tile view and binds it to the controller by remote uid, or to the local user when the uid is
 * null; tiles without video show an avatar instead.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.MicOff
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.coerceAtLeast
import androidx.compose.ui.unit.coerceAtMost
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.SubcomposeAsyncImage
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.chat.LiveVideoTile
import java.lang.ref.WeakReference
import kotlin.math.ceil

// ============================================================================
// LIVE STREAM VIDEO GRID
// ============================================================================

@Composable
fun LiveStreamVideoGrid(
    vm: WatchLiveStreamingVm,
    controller: VideoCallController,
    tiles: List<LiveVideoTile>,
    modifier: Modifier = Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    // With no tiles nothing is drawn. This also keeps hosts.first() below from failing: the
    // no-guest branch is reached only when every tile is a host, so a non-empty list there means
    // at least one host.
    if (tiles.isEmpty()) return


    // remember(tiles) recomputes the split only when the tiles list changes by equality, so
    // recompositions driven by other vm state reuse the filtered lists.
    val hosts = remember(tiles) { tiles.filter { it.isHost } }
    // Guests are ordered by joinedAt, so the earliest joiner comes first; that order decides which
    // team and which grid cell each guest gets in the layouts below.
    val guests = remember(tiles) { tiles.filter { !it.isHost }.sortedBy { it.joinedAt } }


    // Read on each recomposition, but it only matters when there is exactly one guest, as the
    // branch order below shows.
    val isPortrait = vm.isPortrait

    Box(modifier = modifier) {
        // Branch order matters: guest count is tested before orientation, so two or more guests
        // get the PK grid in either orientation, and isPortrait only decides the one-guest case.
        // Example: one host and one guest go to HostAndGuestsLayout in portrait and to a
        // two-column EqualGridLayout in landscape.
        when {
            // No guests - show host full screen
            guests.isEmpty() -> {
                // Only the first host is shown, directly through the feed rather than
                // GridTileCell, so this view has no name label, no mute button and no click
                // handling; the speaking border compares the vm's speaking uid with that host's
                // agoraUid.
                LiveStreamVideoFeed(
                    controller = controller,
                    tile = hosts.first(),
                    modifier = Modifier.fillMaxSize(),
                    size = 200.dp,
                    isSpeaking = vm.speakingUserRemoteUid == hosts.firstOrNull()?.agoraUid,
                    isLive = vm.roomDetail?.isLive == true
                )
            }
                        // Multiple guests - show PK battle grid
            guests.size >= 2 -> {
                // The caller's onSpeakingChange is not forwarded to any layout. Each branch
                // instead passes a lambda that stores the tile's agoraUid in
                // vm.speakingUserRemoteUid on true and ignores false, so the last reported speaker
                // keeps the highlight until another tile reports speaking.
                LiveStreamPkBattleVideoGrid(
                    vm = vm,
                    controller = controller,
                    hostTiles = hosts,
                    guestTiles = guests,
                    modifier = Modifier.fillMaxSize(),
                    onTileClick = onTileClick,
                    onMuteToggle = onMuteToggle,
                    onSpeakingChange = { tile, isSpeaking ->
                        if (isSpeaking) vm.speakingUserRemoteUid = tile.agoraUid
                    }
                )
            }
            // Portrait with guests - show host-first layout
            isPortrait -> {
                // Hosts and guests are concatenated here, and HostAndGuestsLayout splits them
                // again and keeps only the first host.
                HostAndGuestsLayout(
                    vm = vm,
                    tiles = hosts + guests,
                    controller = controller,
                    isPortrait = true,
                    onTileClick = onTileClick,
                    onMuteToggle = onMuteToggle,
                    onSpeakingChange = { tile, isSpeaking ->
                        if (isSpeaking) vm.speakingUserRemoteUid = tile.agoraUid
                    }
                )
            }
            // Landscape with 1 guest - show equal grid
            else -> {
                // Two columns put one host and one guest side by side in one row; with two hosts
                // the three tiles wrap into two rows, and the third tile stretches alone across
                // the second row.
                EqualGridLayout(
                    vm = vm,
                    tiles = hosts + guests,
                    columns = 2,
                    controller = controller,
                    spacing = 4.dp,
                    onTileClick = onTileClick,
                    onMuteToggle = onMuteToggle,
                    onSpeakingChange = { tile, isSpeaking ->
                        if (isSpeaking) vm.speakingUserRemoteUid = tile.agoraUid
                    }
                )
            }
        }
    }
}

// ============================================================================
// PK BATTLE GRID
// ============================================================================

@Composable
fun LiveStreamPkBattleVideoGrid(
    vm: WatchLiveStreamingVm,
    controller: VideoCallController,
    hostTiles: List<LiveVideoTile>,
    guestTiles: List<LiveVideoTile>,
    modifier: Modifier = Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    // The combined list serves both the empty check and the fallback split, which mixes hosts and
    // guests together.
    val allTiles = hostTiles + guestTiles
    if (allTiles.isEmpty()) return

    // Split live stream tiles into two teams (host team vs guest team)
    // Host(s) → Team A (left side)
    // Guest(s) → Split between Team B (top-right) and Team C (bottom-right)
    val teamA = hostTiles
    // Rounds up, so the first half takes the odd guest: 2 guests give 1, 3 give 2, 4 give 2. teamB
    // holds the earlier joiners of the sorted guest list and teamC the rest.
    val guestHalf = (guestTiles.size + 1) / 2 // Split guests into two halves
    val teamB = guestTiles.take(guestHalf)
    val teamC = guestTiles.drop(guestHalf)

    // With 2 guests teamB already holds exactly one tile, so this keeps the top-right cell to a
    // single tile.
    val teamBTop = teamB.take(1)

    // The constraints are not read in this body; the layout is driven only by guestTiles.size.
    BoxWithConstraints(modifier = modifier) {
        // LiveStreamVideoGrid calls this only with two or more guests, so from there the else
        // branch covers five or more guests; a direct call with fewer guests also lands there.
        when {
            // 1 vs 2: Team A (left) vs Team B (top-right) + Team C (bottom-right)
            guestTiles.size == 2 -> {
                // Both columns share the width equally, and aspectRatio(0.5f) makes each twice as
                // tall as it is wide; the right column splits that height between teamB and teamC
                // with an 8dp gap.
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Team A column (left)
                    Box(modifier = Modifier.weight(1f).aspectRatio(0.5f)) {
                        PkTeamColumn(
                            vm = vm,
                            tiles = teamA,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                    // Right column (stacked: Team B top-right, Team C bottom-right)
                    Column(
                        modifier = Modifier.weight(1f).aspectRatio(0.5f),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Team B top-right (1 live stream user)
                        Box(modifier = Modifier.weight(1f)) {
                            // With exactly 2 guests both teamBTop and teamC hold one tile; if
                            // either were empty, its cell would stay an empty box.
                            if (teamBTop.isNotEmpty())
                                PkTeamColumn(
                                    vm = vm,
                                    tiles = teamBTop,
                                    controller = controller,
                                    modifier = Modifier.fillMaxSize(),
                                    onTileClick = onTileClick,
                                    onMuteToggle = onMuteToggle,
                                    onSpeakingChange = onSpeakingChange
                                )
                        }
                        // Team C bottom-right (1 live stream user)
                        Box(modifier = Modifier.weight(1f)) {
                            if (teamC.isNotEmpty())
                                PkTeamColumn(
                                    vm = vm,
                                    tiles = teamC,
                                    controller = controller,
                                    modifier = Modifier.fillMaxSize(),
                                    onTileClick = onTileClick,
                                    onMuteToggle = onMuteToggle,
                                    onSpeakingChange = onSpeakingChange
                                )
                        }
                    }
                }
            }

            // 3 guests: Left = teamA + teamB, Right = teamC
            guestTiles.size == 3 -> {
                // With 3 guests guestHalf is 2, so the left column stacks the hosts plus the two
                // earliest guests (three tiles for one host), while the third guest fills the
                // right column alone.
                val leftTiles = teamA + teamB
                val rightTiles = teamC

                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(modifier = Modifier.weight(1f).aspectRatio(0.5f)) {
                        PkTeamColumn(
                            vm = vm,
                            tiles = leftTiles,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                    Box(modifier = Modifier.weight(1f).aspectRatio(0.5f)) {
                        PkTeamColumn(
                            vm = vm,
                            tiles = rightTiles,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
            }

            // 4 guests: Left = teamA + teamB, Right = teamC (2 live stream users stacked)
            guestTiles.size == 4 -> {
                // With 4 guests guestHalf is 2: the left column stacks the hosts with guests one
                // and two, and the right column stacks guests three and four, so one host gives
                // three tiles against two.
                val leftTiles = teamA + teamB
                val rightTiles = teamC

                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(modifier = Modifier.weight(1f).aspectRatio(0.5f)) {
                        PkTeamColumn(
                            vm = vm,
                            tiles = leftTiles,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                    Box(modifier = Modifier.weight(1f).aspectRatio(0.5f)) {
                        PkTeamColumn(
                            vm = vm,
                            tiles = rightTiles,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
            }

            // Fallback for any other number
            else -> {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // half rounds up, so chunked yields at most two lists: 1 host and 5 guests
                    // give 6 tiles split 3 and 3, and 7 tiles split 4 and 3. half is at least 1
                    // because the early return guarantees a non-empty list, and chunked requires a
                    // positive size.
                    val half = (allTiles.size + 1) / 2
                    val split = allTiles.chunked(half)

                    // One equally weighted column per chunk; a single tile yields one chunk and so
                    // one full-width column.
                    split.forEachIndexed { index, teamTiles ->
                        Box(modifier = Modifier.weight(1f).aspectRatio(0.5f)) {
                            PkTeamColumn(
                                vm = vm,
                                tiles = teamTiles,
                                controller = controller,
                                modifier = Modifier.fillMaxSize(),
                                onTileClick = onTileClick,
                                onMuteToggle = onMuteToggle,
                                onSpeakingChange = onSpeakingChange
                            )
                        }
                    }
                }
            }
        }
    }
}

// ============================================================================
// PK TEAM COLUMN - Shows team members with proper aspect ratios
// ============================================================================

@Composable
fun PkTeamColumn(
    vm: WatchLiveStreamingVm,
    tiles: List<LiveVideoTile>,
    controller: VideoCallController,
    modifier: Modifier,
    onTileClick: ((LiveVideoTile) -> Unit)?,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)?,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty list falls to the else branch and draws nothing.
        when {
            // 1 member → Full height
            tiles.size == 1 -> {
                // A single member gets the whole column height; isSpeaking is computed here from
                // the vm, not passed in by the caller.
                KeyedGridTile(
                    vm = vm,
                    tile = tiles[0],
                    isSpeaking = vm.speakingUserRemoteUid == tiles[0].agoraUid,
                    controller = controller,
                    modifier = Modifier.fillMaxSize(),
                    size = 200.dp,
                    onTileClick = onTileClick,
                    onMuteToggle = onMuteToggle,
                    onSpeakingChange = onSpeakingChange
                )
            }
            // 2+ members → Stack with equal weight
            else -> {
                // Each member gets weight 1, so N members share the column height equally after
                // the 8dp gaps; three members in a column each get a third.
                tiles.forEach { tile ->
                    Box(
                        modifier = Modifier
                            .weight(1f)  // Equal weight for stacking
                            .fillMaxWidth()
                    ) {
                        KeyedGridTile(
                            vm = vm,
                            tile = tile,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            size = 200.dp,
                            isSpeaking = vm.speakingUserRemoteUid == tile.agoraUid,
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
            }
        }
    }
}

// ============================================================================
// HOST AND GUESTS LAYOUT
// ============================================================================

@Composable
fun HostAndGuestsLayout(
    vm: WatchLiveStreamingVm,
    tiles: List<LiveVideoTile>,
    controller: VideoCallController,
    isPortrait: Boolean,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    if (tiles.isEmpty()) return

    // Only the first host is used; any further hosts are dropped, because the guest list below
    // keeps only tiles that are not hosts.
    val host = tiles.firstOrNull { it.isHost }
    // Sorted again by joinedAt here, so callers need not pass an ordered list.
    val guests = tiles.filter { !it.isHost }.sortedBy { it.joinedAt }

    // Without a host nothing is drawn, guests included.
    if (host == null) return

    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // maxWidth and maxHeight are read only to size the gaps between host and guest areas; for
        // example, a 400dp-wide box gives a 20dp horizontal gap, and anything below 8dp is raised
        // to 8dp.
        val boxHeight = maxHeight
        val boxWidth = maxWidth

        // Clamp ratios outside of composables
        val hostWeight = when {
            // Landscape gives the host 22% of the width. Portrait gives it the whole height with
            // no guests, 60% with up to four guests and 50% with more, and coerceIn keeps the
            // value between 0.1 and 1.0.
            !isPortrait -> 0.22f
            guests.isEmpty() -> 1.0f
            guests.size <= 4 -> 0.60f
            else -> 0.50f
        }.coerceIn(0.1f, 1.0f)

        // The guests get the rest: 0.40 in portrait with up to four guests, 0.78 in landscape. It
        // is 0 only when there are no guests, and then the guest box is not composed, so
        // Modifier.weight, which rejects non-positive values, never receives 0.
        val guestWeight = (1f - hostWeight).coerceIn(0f, 1f)

        // Safe spacings using clamps
        val horizontalSpacing = (boxWidth * 0.05f).coerceAtLeast(8.dp)
        val verticalSpacing = (boxHeight * 0.005f).coerceAtMost(4.dp)

        // isPortrait comes from the parameter, not the vm: portrait stacks the host above the
        // guests, and landscape puts the host to the left of them.
        if (isPortrait) {
            // PORTRAIT LAYOUT
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(verticalSpacing. coerceAtLeast(8.dp))
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(hostWeight)
                ) {
                    // No isSpeaking argument is given, so the host tile here takes the default
                    // false and shows no speaking border.
                    KeyedGridTile(
                        vm = vm,
                        tile = host,
                        controller = controller,
                        modifier = Modifier.fillMaxSize(),
                        size = 150.dp,
                        onTileClick = onTileClick,
                        onMuteToggle = onMuteToggle,
                        onSpeakingChange = onSpeakingChange
                    )
                }

                // The guest area is composed only when there are guests, which is what keeps a
                // guestWeight of 0 away from weight().
                if (guests.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(guestWeight)
                    ) {
                        // Up to four columns: 3 guests give one row of three, and 6 guests give 4
                        // columns and 2 rows, with the second row's two tiles each widening to
                        // half the width.
                        EqualGridLayout(
                            vm = vm,
                            tiles = guests,
                            columns = guests.size.coerceAtMost(4),
                            controller = controller,
                            spacing = 8.dp,
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
            }
        } else {
            // LANDSCAPE LAYOUT
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(horizontalSpacing.coerceAtLeast(8.dp))
            ) {
                // When no guest box follows, this is the Row's only weighted child and takes the
                // full width whatever hostWeight is.
                Box(
                    modifier = Modifier
                        .weight(hostWeight)
                        .fillMaxHeight()
                ) {
                    KeyedGridTile(
                        vm = vm,
                        tile = host,
                        controller = controller,
                        modifier = Modifier.fillMaxSize(),
                        size = 150.dp,
                        onTileClick = onTileClick,
                        onMuteToggle = onMuteToggle,
                        onSpeakingChange = onSpeakingChange
                    )
                }

                if (guests.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .weight(guestWeight)
                            .fillMaxHeight()
                    ) {
                        EqualGridLayout(
                            vm = vm,
                            tiles = guests,
                            columns = when {
                                // Up to three columns: 2 guests give one row of two, and 5 guests
                                // give 3 columns and 2 rows.
                                guests.size <= 3 -> guests.size
                                else -> 3
                            },
                            controller = controller,
                            spacing = 8.dp,
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
            }
        }
    }
}

// ============================================================================
// EQUAL GRID LAYOUT
// ============================================================================

@Composable
fun EqualGridLayout(
    vm: WatchLiveStreamingVm,
    tiles: List<LiveVideoTile>,
    columns: Int,
    controller: VideoCallController,
    spacing: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    // Rows round up: 5 tiles in 3 columns give 2 rows. columns must be positive; every caller in
    // this file passes at least 1 when there are tiles.
    val rows = ceil(tiles.size.toFloat() / columns).toInt()

    // The constraints scope is not read; the grid is sized by the weights within its parent.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // spacing pads the outer edge as well as separating rows and cells.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(spacing),
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            for (row in 0 until rows) {
                // Stops before any row that would start past the last tile, so no empty Row takes
                // a share of the height.
                if (row * columns >= tiles.size) break
                // Each row gets weight 1, so all rows share the height equally whether they are
                // full or not.
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    // Only existing tiles are composed, each with weight 1, so a short last row
                    // stretches its tiles across the full width instead of leaving blank cells.
                    for (col in 0 until columns) {
                        val index = row * columns + col
                        // Positions past the end of the list are skipped.
                        if (index >= tiles.size) continue
                        val tile = tiles[index]

                        // This grid computes isSpeaking itself and passes it to KeyedGridTile.
                        KeyedGridTile(
                            vm = vm,
                            tile = tile,
                            controller = controller,
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            size = 150.dp,
                            onTileClick = onTileClick,
                            isSpeaking = vm.speakingUserRemoteUid == tile.agoraUid,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
            }
        }
    }
}

// ============================================================================
// KEYED WRAPPERS - Use stable keys to prevent state loss
// ============================================================================

@Composable
fun KeyedGridTile(
    vm: WatchLiveStreamingVm,
    tile: LiveVideoTile,
    controller: VideoCallController,
    modifier: Modifier = Modifier,
    size: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null,
    isSpeaking: Boolean = false
) {
    // key(tile.id) ties GridTileCell's remembered state, including its local mute flag and the
    // native view made by the feed, to the tile's id. When tiles are reordered within the same
    // parent, that state moves with the tile instead of passing to whichever tile now holds the
    // slot. Moving a tile into a different layout branch still starts fresh state, since keys
    // match only within one parent.
    key(tile.id) {
        GridTileCell(
            vm = vm,
            tile = tile,
            controller = controller,
            modifier = modifier,
            size = size,
            onTileClick = onTileClick,
            isSpeaking = isSpeaking,
            onMuteToggle = onMuteToggle,
            onSpeakingChange = onSpeakingChange
        )
    }
}

// ============================================================================
// GRID TILE CELL - Individual video tile with name/mic overlay
// ============================================================================

@Composable
fun GridTileCell(
    vm: WatchLiveStreamingVm,
    tile: LiveVideoTile,
    controller: VideoCallController,
    modifier: Modifier = Modifier,
    size: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    isSpeaking: Boolean = false,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    // The white 2dp border appears only on the speaking tile; other tiles get no border modifier
    // at all.
    val borderColor = if (isSpeaking) Color.White else Color.Transparent
    val borderWidth = if (isSpeaking) 2.dp else 0.dp
    // Seeded once from the tile, because remember has no key. The LaunchedEffect below copies in
    // later changes of tile.isLocallyMuted, while taps update this state directly so the icon
    // changes at once.
    val isLocallyMuted = remember { mutableStateOf(tile.isLocallyMuted) }
    // Keep state in sync with tile
    LaunchedEffect(tile.isLocallyMuted) {
        isLocallyMuted.value = tile.isLocallyMuted
    }

    // Clicks go to onTileClick when it is set; with a null callback the cell still takes the click
    // but does nothing.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .then(if (isSpeaking) Modifier.border(width = borderWidth, color = borderColor, shape = RoundedCornerShape(6.dp)) else Modifier)
            .clickable { onTileClick?.invoke(tile) }
    ) {
        // The cell passes the tile name as the label, so every tile drawn through here shows its
        // name, and the LIVE badge follows vm.roomDetail, treating a null room as not live.
        LiveStreamVideoFeed(
            controller = controller,
            tile = tile,
            modifier = Modifier.fillMaxSize(),
            size = size,
            isSpeaking = isSpeaking,
            label = tile.name,
            isMuted = tile.isMuted,
            isLive = vm.roomDetail?.isLive == true
        )

        // Mute button overlay - TOP CENTER
        if (tile.isAudioEnabled && onMuteToggle != null) {
            // The mute button appears only when the tile's audio is enabled and a mute callback is
            // given.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(8.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable {
                        // Steps run in order. First the local state flips so the icon changes at
                        // once. Next the same value is written to the tile so a later resync from
                        // the tile agrees with it. Then agoraUid and the new state go to
                        // controller.muteRemoteAudioStream. Finally the caller is told the new
                        // state.
                        val newMuteState = !isLocallyMuted.value
                        isLocallyMuted.value = newMuteState  // Update UI immediately
                        tile.isLocallyMuted = newMuteState
                        controller?.muteRemoteAudioStream(tile.agoraUid, newMuteState)
                        onMuteToggle?.invoke(tile, newMuteState)
                    },
                contentAlignment = Alignment.Center
            ) {
                // Icon, tint and description follow the local state: a red MicOff while muted, a
                // white Mic otherwise.
                Icon(
                    imageVector = if (isLocallyMuted.value) Icons.Rounded.MicOff else Icons.Rounded.Mic,
                    contentDescription = if (isLocallyMuted.value) "Unmute" else "Mute button",
                    tint = if (isLocallyMuted.value) Color.Red else Color.White,
                    modifier = Modifier.size(16.dp)
                )
            }
        }

        // Mute button overlay - TOP END (for larger tiles with room)
       else if (tile.isAudioEnabled && onMuteToggle != null && size >= 140.dp) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(Color.Black.copy(alpha = 0.6f))
                    .clickable {
                        val newMuteState = !isLocallyMuted.value
                        isLocallyMuted.value = newMuteState  // Update UI immediately
                        tile.isLocallyMuted = newMuteState
                        controller?.muteRemoteAudioStream(tile.agoraUid, newMuteState)
                        onMuteToggle?.invoke(tile, newMuteState)
                    },
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = if (isLocallyMuted.value) Icons.Rounded.MicOff else Icons.Rounded.Mic,
                    contentDescription = if (isLocallyMuted.value) "Unmute" else "Mute button",
                    tint = if (isLocallyMuted.value) Color.Red else Color.White,
                    modifier = Modifier.size(16.dp)
                )
            }
        }
    }
}

// ============================================================================
// LIVE STREAM VIDEO FEED - The actual video view
// ============================================================================

@Composable
fun LiveStreamVideoFeed(
    controller: VideoCallController,
    tile: LiveVideoTile,
    modifier: Modifier = Modifier,
    size: Dp,
    isSpeaking: Boolean = false,
    label: String? = null,
    isMuted: Boolean = false,
    index: Int = 0,
    isLive: Boolean,
) {
    // The 12dp rounding clips video, avatar and badges alike; GridTileCell applies its own 6dp
    // clip outside this one.
    val containerShape = RoundedCornerShape(size = 12.dp)

    // fillMaxSize is appended to the caller's modifier, so the feed fills its slot; the faint
    // white background shows behind the avatar when video is off.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(containerShape)
            .background(color = Color.White.copy(alpha = .06f)),

        contentAlignment = Alignment.Center
    ) {
        // Turning isVideoEnabled off and back on removes and re-adds the AndroidView, so the
        // factory runs again and a new view is created and bound.
        if (tile.isVideoEnabled) {
            // The factory runs each time this AndroidView enters composition, and there is no
            // update block, so the binding uses the tile as it was at that moment. The view is
            // stored on the tile through a WeakReference, so the tile does not keep it alive.
            AndroidView(
                factory = { ctx ->
                    val tileView = GroupCallGenericTileView(ctx)
                    tileView.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    tile.tileViewRef = WeakReference(tileView)
                    tile.agoraUid?.let { uid ->
                        controller.bindTileViewToUsers(uid, tileView)
                    } ?: run {
                        // A tile with no agoraUid is bound as the local user's view.
                        controller.bindTileViewToLocalUser(tileView)
                    }
                    tileView
                },
                modifier = Modifier.fillMaxSize()
            )
        } else {
            // Without video, a 60dp avatar sits centred, and its ring brightens while the tile is
            // speaking.
            LiveStreamVideoDisabledAvatar(
                imageUrl = tile.avatar,
                isSpeaking = isSpeaking,
                modifier = Modifier.align(Alignment.Center),
                avatarSize = 60.dp
            )
        }

        // Name label at BOTTOM CENTER
        if (label != null) {
            // Drawn only when a label is given; LiveStreamVideoGrid's full-screen host passes
            // none.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(10.dp)
                    .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(
                    text = label,
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }


        // Live indicator at BOTTOM END
        if (isLive) {
            // Drawn whenever isLive is true, in the bottom-end corner beside the centred name
            // label.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(10.dp)
                    .background(Color.Red, RoundedCornerShape(6.dp))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
            ) {
                Text(text = "LIVE", color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
        }
    }
}

// ============================================================================
// LIVE STREAM VIDEO WITH POSTER
// ============================================================================

@Composable
fun LiveStreamVideoWithPoster(
    posterUrl: String,
    isLive: Boolean,
    modifier: Modifier = Modifier,
    shape: RoundedCornerShape = RoundedCornerShape(14.dp),
    overlay: @Composable (BoxScope.() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Children stack in order: content first, then the poster and gradient over it, then overlay
    // on top, all clipped to shape.
    Box(
        modifier = modifier
            .clip(shape)
            .background(Color.White.copy(alpha = 0.06f))
    ) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // content is drawn first so that the poster, when shown, covers it.
            content()

            // Despite the name, the poster shows only when a non-blank URL is given and the stream
            // is not live; once live, content is left uncovered.
            val showPosterWhenLive = posterUrl.isNotBlank() && !isLive
            if (showPosterWhenLive) {
                // While loading, a near-black box with a spinner covers content; on error an empty
                // box is drawn, so content shows through beneath the gradient.
                SubcomposeAsyncImage(
                    model = posterUrl,
                    contentDescription = "Setup overlay",
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Crop,
                    loading = {
                        Box(
                            modifier = Modifier.matchParentSize().background(Color(0xFF101010)),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(strokeWidth = 2.dp)
                        }
                    },
                    error = { Box(modifier = Modifier.matchParentSize()) }
                )

                // The gradient darkens from 35% black at the top to 75% at the bottom over the
                // poster.
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .background(Brush.verticalGradient(listOf(Color.Black.copy(0.35f), Color.Black.copy(0.75f))))
                )
            }
        }

        // overlay runs in the outer BoxScope, so it can align itself within the whole clipped area
        // and sits above the poster.
        if (overlay != null) {
            overlay()
        }
    }
}

// ============================================================================
// VIDEO DISABLED AVATAR
// ============================================================================

@Composable
fun LiveStreamVideoDisabledAvatar(imageUrl: String?, modifier: Modifier = Modifier, avatarSize: Dp, isSpeaking: Boolean = false) {

    // Modifier order matters here. Size and a circle clip come first, then the dark fill and a
    // 0.5dp ring (solid white while speaking, faint otherwise). Last come 2dp padding and a second
    // clip, so the image sits inside the ring.
    Box(
        modifier = modifier
            .size(avatarSize)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.2f))
            .then(
                if (isSpeaking) Modifier.border(0.5.dp, Color.White, CircleShape)
                else Modifier.border(0.5.dp, Color.White.copy(alpha = 0.25f), CircleShape)
            )
            .padding(2.dp)
            .clip(CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A null or blank URL skips loading and shows the person icon.
        if (imageUrl.isNullOrBlank()) {
            Icon(
                imageVector = Icons.Rounded.Person,
                contentDescription = "Member Avatar",
                tint = Color.White.copy(alpha = 0.9f),
                modifier = Modifier.size(22.dp)
            )
        } else {
            // Loading shows a dark grey circle with a spinner, and a failed load falls back to the
            // same person icon used for an empty URL.
            SubcomposeAsyncImage(
                model = imageUrl,
                contentDescription = "Member avatar",
                modifier = Modifier
                    .size(avatarSize)
                    .clip(CircleShape)
                    .background(Color.Black),
                contentScale = ContentScale.Crop,
                loading = {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(CircleShape)
                            .background(Color.DarkGray),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(strokeWidth = 2.dp)
                    }
                },
                error = {
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .clip(CircleShape)
                            .background(Color.Black.copy(alpha = 0.2f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.Person,
                            contentDescription = "Default Avatar",
                            tint = Color.White.copy(alpha = 0.9f),
                            modifier = Modifier.size(22.dp)
                        )
                    }
                }
            )
        }
    }
}

// ============================================================================
// TOP BOTTOM LAYOUT
// ============================================================================

@Composable
fun TopBottomLayout(
    vm: WatchLiveStreamingVm,
    topTiles: List<LiveVideoTile>,
    bottomTiles: List<LiveVideoTile>,
    controller: VideoCallController,
    topWeight: Float,
    bottomWeight: Float,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    onTileClick: ((LiveVideoTile) -> Unit)? = null,
    onMuteToggle: ((LiveVideoTile, Boolean) -> Unit)? = null,
    onSpeakingChange: ((LiveVideoTile, Boolean) -> Unit)? = null
) {
    // topWeight and bottomWeight go straight to Modifier.weight, so each must be positive whenever
    // its section is shown.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Top section – first participant (e.g., host)
        if (topTiles.isNotEmpty()) {
            // Only topTiles[0] is drawn; any further top tiles are ignored.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(topWeight)
            ) {
                // No isSpeaking is passed, so tiles here take the default false and show no
                // speaking border.
                KeyedGridTile(
                    vm = vm,
                    tile = topTiles[0],
                    controller = controller,
                    modifier = Modifier.fillMaxSize(),
                    size = 150.dp,
                    onTileClick = onTileClick,
                    onMuteToggle = onMuteToggle,
                    onSpeakingChange = onSpeakingChange
                )
            }
        }

        // When only one section is present, it is the Column's only weighted child and takes the
        // full height.
        if (bottomTiles.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(bottomWeight),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // Each bottom tile gets weight 1 in the row.
                bottomTiles.forEach { tile ->
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight()
                    ) {
                        KeyedGridTile(
                            vm = vm,
                            tile = tile,
                            controller = controller,
                            modifier = Modifier.fillMaxSize(),
                            size = 120.dp,
                            onTileClick = onTileClick,
                            onMuteToggle = onMuteToggle,
                            onSpeakingChange = onSpeakingChange
                        )
                    }
                }
                // Fill empty spaces if less than 3 participants
                val remaining = 3 - bottomTiles.size
                // Pads the row to three slots with empty weighted boxes: a single tile takes a
                // third of the width, and two tiles take two thirds. With three or more tiles,
                // remaining is zero or negative and repeat draws nothing, so four tiles each take
                // a quarter.
                repeat(remaining) {
                    Box(modifier = Modifier.weight(1f).fillMaxHeight())
                }
            }
        }
    }
}
