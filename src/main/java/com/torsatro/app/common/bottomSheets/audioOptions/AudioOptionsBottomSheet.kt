/*
 * Shows a modal bottom sheet with a title, a close icon and a three-column grid of audio options,
 * drawn over a cropped gradient image inside a rounded, gradient-bordered box. When the sheet
 * opens, it asks the dashboard view model to refresh the profile and loads the stored user into
 * SoundQualityVm. It then keeps passing every profile response from the dashboard to
 * updateSoundQuality together with that view model. A tap on a grid tile is logged and routed to
 * one of the caller's callbacks, and both dismissing the sheet and tapping the close icon call
 * close. While the view model's apiCall is Loading, a loading dialog is drawn over the content.
 */
package com.torsatro.app.common.bottomSheets.audioOptions

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.flow.collectLatest

import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.TextSize22

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_charm_active
import torsatro.composeapp.generated.resources.ic_charm_inactive
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.more

/**
 * The sheet has a transparent, rectangular container and an empty drag handle, so the visible
 * rounded shape and border come only from the inner Box. The composable calls the given callbacks
 * and does not navigate by itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AudioOptionsBottomSheet(
    close: () -> Unit,
    onEffect: () -> Unit,
    onSoundQuality: () -> Unit,
    onVoiceChanger: () -> Unit,
    onMicCharm: (charmPrice: String) -> Unit,
    dashboardViewModel: DashboardViewModel
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height instead of
    // stopping at the half-height state first.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    val soundQualityVm: SoundQualityVm = koinViewModel()

    // Refresh the profile and load the stored user into the sound quality view model.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when the sheet enters composition, not on each
        // recomposition. fillUserDetails is called only when both sharedPreferenceManager and
        // getCurrentUser() are non-null, and is skipped without error otherwise.
        dashboardViewModel.refreshProfile()
        soundQualityVm.sharedPreferenceManager?.getCurrentUser()?.let { user ->
            soundQualityVm.fillUserDetails(user)
        }
    }

    LaunchedEffect(Unit) {
        // Collection lasts as long as the sheet stays in composition and stops when it leaves.
        // collectLatest cancels the handling of an older profile value when a newer one arrives.
        dashboardViewModel.profileResponse.collectLatest { updateSoundQuality(it, soundQualityVm) }
    }

    LaunchedEffect(Unit) {
    }

    // onDismissRequest is the same close callback used by the close icon, so swiping the sheet
    // down or tapping the scrim ends it the same way.
    ModalBottomSheet(
        onDismissRequest = close,
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // clip and border share the same 16.dp rounded shape, so the background image is cut to
        // the same corners that the border outlines.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize makes the image take the size set by the Column below, so the
            // background never makes the sheet taller or wider.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )


        // verticalScroll lets the content scroll when it is taller than the space the sheet gets
        // after status bar padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {

            Spacer(modifier = Modifier.height(10.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The interaction source is remembered so that the same instance survives
                // recomposition. Together with indication = null it means the close icon shows no
                // ripple when pressed.
                val interactionSource = remember { MutableInteractionSource() }
                // weight(1f) gives the title all the width left after the icon, which pushes the
                // close icon to the end of the row.
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(Res.string.more),
                    color = Color.White,
                    lineHeight = 30.sp,
                    style = bold(TextSize22())
                )
                Image(
                    modifier = Modifier
                        .clickable(
                        interactionSource = interactionSource,indication = null
                    ) {
                        close()
                    },
                    painter = painterResource(Res.drawable.ic_close_new),
                    contentDescription = null,
                )
            }

            Spacer(modifier = Modifier.height(10.dp))
            // The order of this list sets the grid order. With three items and three columns they
            // fill exactly one row: Effect, Quality, VoiceChanger.
            val items = listOf(
                AudioOption.Effect,
                AudioOption.Quality,
                AudioOption.VoiceChanger

            )
            AudioOptons(soundQualityVm, items) { item ->
                NetworkLogs("CHeckParam", "onItemClick = { $item")
                // Each of the three listed options maps to exactly one callback. The log call
                // above records the clicked item before it is dispatched.
                when (item) {
                    AudioOption.VoiceChanger -> onVoiceChanger()
                    AudioOption.Quality -> onSoundQuality()
                    AudioOption.Effect -> onEffect()
                }
            }

            Spacer(modifier = Modifier.height(20.dp))

        }

            // Loading Dialog
            if (soundQualityVm.apiCall is UiState.Loading) {
                LoadingDialog()
            }
    }
    }
}


/**
 * Lays out gamesList in rows of three equal-width tiles, each an icon box with a label below it,
 * and calls onItemClick with the tapped item. The charm icon switches between its active and
 * inactive drawable depending on the user held by soundQualityVm.
 */
@Composable
fun AudioOptons(
    soundQualityVm: SoundQualityVm,
    gamesList: List<AudioOption>,
    onItemClick: (AudioOption) -> Unit
) {
    val itemsPerRow = 3
    // Ceiling division gives the number of rows needed: 3 items gives (3+2)/3 = 1 row, 4 items
    // gives 6/3 = 2 rows, and an empty list gives 0 rows, which leaves an empty Column.
    val rows = (gamesList.size + itemsPerRow - 1) / itemsPerRow

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        for (row in 0 until rows) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                for (col in 0 until itemsPerRow) {
                    // Items are placed in row-major order, for example row 1, column 2 maps to
                    // index 1*3+2 = 5.
                    val index = row * itemsPerRow + col

                    if (index < gamesList.size) {
                        val item = gamesList[index]

                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = { onItemClick(item) }
                                ),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(110.dp)
                                    .clip(RoundedCornerShape(12.dp))
                                    .background(Color.White.copy(alpha = 0.1f)),
                                contentAlignment = Alignment.Center
                            ) {
                                val contentDescription = stringResource(item.titleRes)
                                // The drawable is chosen only when the item's icon is the inactive
                                // charm resource. The active icon is used only when
                                // currentUser.isCharm equals the string "1". A null user or any
                                // other value keeps the inactive icon.
                                if (item.icon == Res.drawable.ic_charm_inactive) {
                                    // The charm icon shows its active form when the user has a charm
                                    val iconResource = if (soundQualityVm.currentUser?.isCharm == "1") {
                                        Res.drawable.ic_charm_active
                                    } else {
                                        Res.drawable.ic_charm_inactive
                                    }
                                    Image(
                                        painter = painterResource(iconResource),
                                        contentDescription = contentDescription,
                                        modifier = Modifier.size(65.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                } else {
                                    Image(
                                        painter = painterResource(item.icon),
                                        contentDescription = contentDescription,
                                        modifier = Modifier.size(65.dp),
                                        contentScale = ContentScale.Fit
                                    )
                                }
                            }

                            // The same title string serves as the icon's content description and
                            // as the visible label under the tile.
                            Text(
                                text = stringResource(item.titleRes),
                                modifier = Modifier.padding(top = 4.dp),
                                color = Color.White,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else {
                        // A weighted spacer fills each empty cell so that tiles in a short last
                        // row keep one third of the width. With 4 items, the second row holds one
                        // tile followed by two spacers.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
