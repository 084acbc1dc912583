/*
 * Builds the room's "More" menu as a full-height modal bottom sheet showing a three-column grid of
 * setting tiles. RoomMoreBottomSheet loads the current user into SoundQualityVm, both from the
 * cached user model and from each profile response DashboardViewModel emits. It then passes the
 * permission flags to MoreSheetData, which lays out the tiles. Each tile is drawn by
 * MedalGridItem. A tap on a tile comes back to the sheet: the Mic Charm tile calls the view
 * model's charm toggle, and every other tile goes to commonInterface.moveToDifferentSheets.
 */
package com.torsatro.app.common.bottomSheets.roomMoreBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.flow.collectLatest
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.models.room.RoomDetailsResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.clear_screen
import torsatro.composeapp.generated.resources.background
import torsatro.composeapp.generated.resources.voic_changer
import torsatro.composeapp.generated.resources.music
import torsatro.composeapp.generated.resources.effects
import torsatro.composeapp.generated.resources.qualitys
import torsatro.composeapp.generated.resources.mic_charm
import torsatro.composeapp.generated.resources.more
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_charm_active
import torsatro.composeapp.generated.resources.ic_charm_inactive
import torsatro.composeapp.generated.resources.st1
import torsatro.composeapp.generated.resources.st2
import torsatro.composeapp.generated.resources.st7
import torsatro.composeapp.generated.resources.st10
import torsatro.composeapp.generated.resources.st3
import torsatro.composeapp.generated.resources.st5
import torsatro.composeapp.generated.resources.st6
import torsatro.composeapp.generated.resources.st9
import torsatro.composeapp.generated.resources.ic_music
import torsatro.composeapp.generated.resources.ic_effect
import torsatro.composeapp.generated.resources.ic_sound
import torsatro.composeapp.generated.resources.ic_pk
import torsatro.composeapp.generated.resources.scoreboard_counter
import torsatro.composeapp.generated.resources.voice_effect
import torsatro.composeapp.generated.resources.special_effect_setting
import torsatro.composeapp.generated.resources.sound_settings
import torsatro.composeapp.generated.resources.room_pk
import torsatro.composeapp.generated.resources.team_battle
import torsatro.composeapp.generated.resources.scoreboard
import torsatro.composeapp.generated.resources.lucky_bag

//region More Bottom Sheet
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomMoreBottomSheet(
    roomData: RoomDetailsResponse.OData?,
    roomId: String,
    dashboardViewModel: DashboardViewModel,
    commonInterface: BottomSheetCommonInterface,
    allowClearChat: Boolean = false,
    allowChangeBackground: Boolean = false,
    allowChangeMusic: Boolean = false,
    onMicCharm: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height with no
    // half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Koin supplies the view model. It holds the user fields that decide whether voice changing is
    // allowed, and the apiCall state that shows the loading overlay.
    val soundQualityVm: SoundQualityVm = koinViewModel()

    // Both effects are keyed on Unit, so they run once when the sheet enters composition, not on
    // each recomposition. This one starts a profile refresh and seeds the view model from the
    // cached user, so the tiles have user data before any fresh response arrives.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        soundQualityVm?.sharedPreferenceManager?.currentUserModel?.let {
            soundQualityVm.fillUserDetails(it)
        }
    }

    // Converts each profile emission into a full user object and feeds it to the view model.
    // collectLatest cancels any unfinished handling of an older emission when a newer one arrives.
    LaunchedEffect(Unit) {
        dashboardViewModel.profileResponse.collectLatest { response ->
            val fullUserData = dashboardViewModel.responseToUserObject(response)
            soundQualityVm?.fillUserDetails(fullUserData)
        }
    }

    // Dismissing the sheet, by dragging or tapping outside, calls the same closeSheet as the close
    // icon. The container is transparent and rectangular, so the visible card shape comes only
    // from the inner Box.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = ComposableSingletonsRoomMoreBottomSheetKt.roomPlaceholder,
    ) {
        // Clip comes before background so the dark fill takes the 16dp rounded corners. The
        // gradient border is drawn with the same shape so it lines up with the clipped edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {

            // matchParentSize sizes this backdrop to the Box after the Column has set the Box's
            // size. The image therefore covers the card without making it any taller.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {

                Spacer(Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Weight 1f lets the title take all leftover width, which pushes the close
                    // icon to the far end of the row.
                    Text(
                        text = stringResource(Res.string.more),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(
                            TextSize22()
                        )
                    )
                    // A null indication makes the close icon clickable with no ripple. The
                    // remembered interaction source keeps the same instance across recompositions.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        }
                    )
                }


                // Tile taps are routed by label. A label matching either Mic Charm text, in
                // English or Arabic, triggers the room charm toggle, and onMicCharm runs only from
                // that toggle's callback. Every other label opens a different sheet through
                // commonInterface. The voice changer flag is true only when the user's privilege
                // field equals the string "1".
                MoreSheetData(
                    roomData = roomData,
                    allowClearChat = allowClearChat,
                    allowChangeBackground = allowChangeBackground,
                    voiceChanger = soundQualityVm?.currentUser?.hasVoiceChangePrivilage == "1",
                    allowChangeMusic = allowChangeMusic,
                ) { gift ->
                    if (gift.type != "Mic Charm" && gift.type != "زينة الميكروفون") {
                        commonInterface.moveToDifferentSheets(gift)
                    } else {
                        soundQualityVm.settingToggleCharm(
                            room_id = roomId,
                        ) {
                            onMicCharm()
                        }
                    }
                }
            }

            // The loading overlay is shown while the view model's apiCall is UiState.Loading, for
            // example during the charm toggle.
            if (soundQualityVm?.apiCall is UiState.Loading) {
                LoadingDialog()
            }
        }

    }
}
//endregion

//region More Sheet Data
@Composable
fun MoreSheetData(
    roomData: RoomDetailsResponse.OData?,
    allowClearChat: Boolean,
    allowChangeBackground: Boolean,
    voiceChanger: Boolean,
    allowChangeMusic: Boolean,
    onArrowClick: (DummyEntry) -> Unit
) {
    // Labels are read once here so the enabled check below can compare a tile's label with them. A
    // tile is matched only when its type equals the localized resource text.
    val clearScreenLabel = stringResource(Res.string.clear_screen)
    val backgroundLabel = stringResource(Res.string.background)
    val voiceChangerLabel = stringResource(Res.string.voic_changer)
    val musicLabel = stringResource(Res.string.music)
    // Each entry pairs an icon with a localized label, and the label is also what the click
    // handler and enabled check compare against. Reordering this list only changes grid positions.
    // Renaming a label resource changes which tiles those checks match.
    val moreItems = listOf(
        DummyEntry(Res.drawable.st1, "${stringResource(Res.string.effects)}"),
        DummyEntry(Res.drawable.st2, "${stringResource(Res.string.qualitys)}"),
        DummyEntry(Res.drawable.st7, "${stringResource(Res.string.mic_charm)}"),
        DummyEntry(Res.drawable.st10, "${stringResource(Res.string.voic_changer)}"),
        DummyEntry(Res.drawable.ic_music, musicLabel),
        DummyEntry(Res.drawable.st3, backgroundLabel),
        DummyEntry(Res.drawable.st5, stringResource(Res.string.voice_effect)),
        DummyEntry(Res.drawable.ic_effect, stringResource(Res.string.special_effect_setting)),
        DummyEntry(Res.drawable.ic_sound, stringResource(Res.string.sound_settings)),
        DummyEntry(Res.drawable.ic_pk, stringResource(Res.string.room_pk)),
        DummyEntry(Res.drawable.st6, stringResource(Res.string.team_battle)),
        DummyEntry(Res.drawable.scoreboard_counter, stringResource(Res.string.scoreboard)),
        DummyEntry(Res.drawable.st9, stringResource(Res.string.lucky_bag)),
    )
    // Sets the grid width. The last-row and filler logic below is written in terms of this value,
    // so changing it reflows every row without further edits.
    val columns = 3
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Spacer(Modifier.height(7.dp))
        // The grid scrolls when its rows are taller than the sheet.
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            // Splits the 13 entries into rows of three, giving sizes 3, 3, 3, 3 and 1. The last
            // row index is (13 - 1) / 3 = 4, so only the fifth chunk counts as the last row.
            moreItems.chunked(columns).forEachIndexed { rowIndex, rowItems ->
                val isLastRow = rowIndex == (moreItems.size - 1) / columns
                val itemsInRow = rowItems.size

                // Full rows use a fixed 10dp gap. A short last row uses Start arrangement and
                // handles its gaps with per-cell end padding instead, so its cells stay aligned
                // with the columns above.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = if (isLastRow && itemsInRow < columns) {
                        Arrangement.Start
                    } else {
                        Arrangement.spacedBy(10.dp)
                    },
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the clear-screen, background and music labels can be disabled, each by
                    // its own permission flag. Every other tile is always enabled.
                    rowItems.forEachIndexed { index, gift ->
                        val enabled = when (gift.type) {
                            clearScreenLabel -> allowClearChat
                            backgroundLabel -> allowChangeBackground
                            musicLabel -> allowChangeMusic
                            else -> true
                        }
                        // In a short last row, every real cell except the final one gets 10dp end
                        // padding. With the current list the single cell has index 0, and 0 < 0 is
                        // false, so it gets no padding.
                        val modifier = if (isLastRow && itemsInRow < columns) {
                            Modifier
                                .weight(1f)
                                .then(if (index < itemsInRow - 1) Modifier.padding(end = 10.dp) else Modifier)
                        } else {
                            Modifier.weight(1f)
                        }

                        Box(
                            modifier = modifier,
                            contentAlignment = Alignment.TopStart
                        ) {
                            MedalGridItem(
                                roomData = roomData,
                                gift = gift,
                                enabled = enabled
                            ) {
                                onArrowClick(gift)
                            }
                        }
                    }

                    // Fill the remaining cells of an incomplete last row
                    if (isLastRow && itemsInRow < columns) {
                        // Adds empty weighted boxes so a short last row still splits its width
                        // into three parts. With one real item this adds two fillers: the first
                        // gets 10dp end padding and the second gets none.
                        repeat(columns - itemsInRow) { emptyIndex ->
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .then(if (emptyIndex < columns - itemsInRow - 1) Modifier.padding(
                                        end = 10.dp
                                    ) else Modifier)
                            )
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(17.dp))
    }
}
//endregion

//region Medal Grid Item Composable
@Composable
fun MedalGridItem(
    roomData: RoomDetailsResponse.OData?,
    gift: DummyEntry,
    enabled: Boolean = true,
    onClick: (gift: DummyEntry) -> Unit
) {
    // A disabled tile is drawn at 40% opacity. Its clickable is also turned off, so taps do
    // nothing.
    val alpha = if (enabled) 1f else 0.4f
    // The tile has a fixed height of 135dp: a 107dp image panel below 5dp of top padding, with the
    // label in the space that remains.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .height(135.dp)
            .alpha(alpha)
            .clickable(enabled = enabled) {
                onClick(gift)
            }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(107.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(white.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                // The Mic Charm tile is found by checking its drawable, not its label. It shows
                // the active or inactive charm icon instead of its own image.
                if (gift.image == Res.drawable.st7) {
                    // The active icon appears only when the room's isCharm equals the string "1".
                    // A null roomData, or any other value, shows the inactive icon.
                    if (roomData?.isCharm == "1") {

                        Image(
                            painter = painterResource(Res.drawable.ic_charm_active),
                            contentDescription = gift.type,
                            modifier = Modifier.size(65.dp),
                            contentScale = ContentScale.Fit
                        )
                    } else {

                        Image(
                            painter = painterResource(Res.drawable.ic_charm_inactive),
                            contentDescription = gift.type,
                            modifier = Modifier.size(65.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                } else {

                    // Every other tile draws its own drawable at 66dp, slightly larger than the
                    // 65dp charm icons.
                    Image(
                        painter = painterResource(gift.image),
                        contentDescription = "",
                        modifier = Modifier.size(66.dp),
                        contentScale = ContentScale.Fit
                    )

                }
            }
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 1.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label under each tile is the same type string that the click routing and
                // enabled checks match on.
                Text(
                    text = gift.type,
                    color = white,
                    style = Medium(TextSize10())
                )
            }
        }
    }
}
//endregion
