/*
 * Shows a full-height modal sheet where the user picks one of four voice effects from a grid of
 * tiles. When the sheet opens, one effect asks the dashboard view model to refresh the profile and
 * loads the stored user into SoundQualityVm, while a second effect saves each profile response's
 * user back to shared preferences. The chosen effect lives in local state seeded from the caller's
 * value; VoiceChange lays the tiles out four per row and reports taps, which update that state and
 * are forwarded through onVoiceEffectSelected. Swipe or scrim dismissal and the close icon both
 * end in commonInterface.closeSheet.
 */
package com.torsatro.app.common.bottomSheets.voiceChangeBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.style.TextAlign
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.models.profile.ProfileUserModel
import com.torsatro.app.shared.voiceCallEngine.VoiceEffect
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.voic_changer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoiceChangeBottomSheet(
    dashboardViewModel: DashboardViewModel,
    voiceEffect: VoiceEffect,
    onVoiceEffectSelected: (VoiceEffect) -> Unit,
    onNoPrivileges: () -> Unit,
    commonInterface: BottomSheetCommonInterface,
) {

    // Skipping the partially expanded state makes the sheet open straight to full height rather
    // than stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Because remember has no key, the state is seeded from voiceEffect only once, and later
    // changes to the parameter while the sheet stays composed do not reset it. Taps write to this
    // state, so the highlight moves at once without waiting for the caller.
    var selectedVoiceEffect by remember { mutableStateOf(voiceEffect) }

    val soundQualityVm = koinViewModel<SoundQualityVm>()

    // A Unit key runs this block once when the sheet enters composition and cancels it when the
    // sheet leaves. The stored user is read from preferences right away, so it may predate the
    // refresh result, which the next effect saves separately.
    LaunchedEffect(Unit) {
        // Refresh the profile once
        dashboardViewModel.refreshProfile()
        // Fill user details from the stored user
        soundQualityVm?.sharedPreferenceManager?.getCurrentUser()?.let { user ->
            soundQualityVm.fillUserDetails(user)
        }
    }

    // This runs in its own effect so the long-running collection never delays the refresh above.
    // collectLatest drops the handling of an older result when a newer one arrives, and results
    // that are neither ProfileUserModel nor null are ignored.
    LaunchedEffect(Unit) {
        // Collect profile responses and update shared prefs
        dashboardViewModel.profileResponse.collectLatest { result ->
            when (result) {
                is ProfileUserModel -> {
                    // A response without a user leaves the stored user as it was.
                    soundQualityVm.sharedPreferenceManager?.let { spm ->
                        result.oData?.user?.let { spm.saveCurrentUser(it) }
                    }
                }
                // A null result is treated as a failed request: it is only logged, and the stored
                // user is left unchanged.
                null -> {
                    NetworkLogs("VoiceChangeBottomSheet", "Profile API Failed")
                }
                else -> {}
            }
        }
    }

    // The empty drag handle, rectangular shape and transparent container leave all visible styling
    // to the inner Box, which draws the rounded card.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        dragHandle = {  },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape, // Maintain rectangular corners
        containerColor = Color.Transparent, // Background handled by Box
        tonalElevation = 10.dp
    ) {
        // Clipping comes before the background so the dark fill follows the 16dp corners, and the
        // border is drawn with the same radius on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize stretches the decorative image over the Box without taking part in
            // its measurement, so the card's height still comes from the Column.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            // Vertical scrolling keeps every tile reachable when the content is taller than the
            // space the sheet has.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Spacer(Modifier.height(10.dp))

                // Header row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.voic_changer),
                        modifier = Modifier.weight(1f),
                        lineHeight = 30.sp,
                        style = bold(TextSize22()),
                        color = Color.White
                    )
                    // Passing a null indication removes the ripple, so a tap on the close icon
                    // shows no visual feedback before the sheet is closed.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            indication = null,
                            interactionSource = remember { MutableInteractionSource() }
                        ) { commonInterface.closeSheet() }
                    )
                }

                Spacer(Modifier.height(10.dp))

                // The list's order fixes the tile order, and with four effects and four items per
                // row the grid is a single row. Each tap is logged, stored locally, then
                // forwarded.
                VoiceChange(
                    selectedVoiceEffect,
                    gamesList = listOf(VoiceEffect.ORIGINAL , VoiceEffect.LITTLE_GIRL, VoiceEffect.OLD_MAN , VoiceEffect.HULK),
                    onItemClick = { effect ->
                        NetworkLogs("CheckParam","onItemClick = { $effect")
                            selectedVoiceEffect = effect
                            onVoiceEffectSelected(effect)
                    },
                )

                Spacer(Modifier.height(20.dp))
            }
        }
    }
}

@Composable
fun VoiceChange(
    selectedVoiceEffect: VoiceEffect,
    gamesList: List<VoiceEffect>,
    onItemClick: (VoiceEffect) -> Unit
) {
    val itemsPerRow = 4
    // Ceiling division: 4 effects give (4 + 3) / 4 = 1 row, 5 give 8 / 4 = 2 rows, and an empty
    // list gives 0 rows, so nothing is drawn.
    val rows = (gamesList.size + itemsPerRow - 1) / itemsPerRow

    // All tiles share this one size value, and each tile's onSizeChanged writes to it. Tiles in a
    // row have equal weight and a fixed 85dp height, so they normally report the same size, and
    // the last report wins.
    var sizeData by remember {  mutableStateOf(IntSize.Zero) }

    // The brush is rebuilt only when the measured size changes. Until the first measurement the
    // fill is transparent, so no gradient is drawn at the wrong position. For a 200x255 px tile,
    // the center is (119.24, 127.45) and the radius is 168.72 px.
    val selectedBg = remember(sizeData) {
        if (sizeData == IntSize.Zero) {
            Brush.radialGradient(
                colors = listOf(Color.Transparent, Color.Transparent)
            )
        } else {
            Brush.radialGradient(
                colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
                center = Offset(
                    x = sizeData.width * 0.5961818f,
                    y = sizeData.height * 0.49980253f
                ),
                radius = sizeData.width * 0.8436061f
            )
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        for (row in 0 until rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until itemsPerRow) {
                    // Row-major index: with four per row, row 1 column 2 gives 1 * 4 + 2 = 6.
                    val index = row * itemsPerRow + col
                    if (index < gamesList.size) {
                        val effectItem = gamesList[index]
                        // Plain equality with the selected effect decides the highlight, so at
                        // most one tile is highlighted when the list holds no duplicates.
                        val isSelected = selectedVoiceEffect == effectItem

                        Column (
                            modifier = Modifier
                                .weight(1f)
                                .clickable(
                                    indication = null,
                                    interactionSource = remember { MutableInteractionSource() }
                                ) { onItemClick(effectItem) },
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {

                            Box (
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(85.dp)
                                    .onSizeChanged {
                                    // Writing state from a layout callback triggers a new
                                    // composition that recomputes selectedBg; the callback fires
                                    // only when the size actually changes.
                                    sizeData = it
                                }
                                .then(
                                    if (isSelected) {
                                        // The selected tile gets the gradient border and the
                                        // radial fill, and unselected tiles get a translucent
                                        // white fill instead.
                                        Modifier
                                            .border(1.dp, mainButtonGradient, RoundedCornerShape(12.dp))
                                            .background(selectedBg, RoundedCornerShape(8.dp))
                                    } else {
                                        Modifier.background(
                                            Color.White.copy(alpha = 0.4f),
                                            RoundedCornerShape(12.dp)
                                        )
                                    }
                                ),
                                contentAlignment = Alignment.Center
                            ) {
                                // The effect's display name doubles as the image description,
                                // matching the visible label below it.
                                Image(
                                    painter = painterResource(effectItem.icon),
                                    contentDescription = stringResource(effectItem.displayNameRes),
                                    modifier = Modifier.size(65.dp),
                                    contentScale = ContentScale.Fit
                                )
                            }

                            Text(
                                text = stringResource(effectItem.displayNameRes),
                                color = Color.White,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                modifier = Modifier.padding(top = 4.dp)
                            )
                        }
                    } else {
                        // Weighted spacers fill the empty slots so tiles in a short last row keep
                        // the same width as tiles in full rows. For example, with 5 effects the
                        // second row holds one tile and three spacers.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
