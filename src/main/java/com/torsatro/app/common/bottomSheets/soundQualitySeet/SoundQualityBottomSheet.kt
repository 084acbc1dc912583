/*
 * Shows a modal bottom sheet where the user picks a sound quality from a two-column grid of tiles
 * and saves the choice. On open it asks the dashboard view model to refresh the profile and fills
 * the sheet's view model from the stored user. It then passes every profile the dashboard emits to
 * fillUserDetailsFromProfile. Tapping a tile sends that tile's id through the sheet's view model.
 * The profile that comes back is written into the dashboard's profile state, and its sound quality
 * is passed to onAudioToggle. getSoundUi lays out soundListUi tiles and highlights the tile whose
 * id equals the current user's sound quality.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.soundQualitySeet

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.dummyData.MedalSelections
import com.torsatro.app.dummyData.getSoundList
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.getMainButtonGradient
import com.torsatro.app.theme.getWhite

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.sound_quality

@Composable
fun SoundQualityBottomSheet(
    onAudioToggle: (String) -> Unit,
    commonInterface: BottomSheetCommonInterface, dashboardViewModel: DashboardViewModel
) {


    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val viewModel: SoundQualityVm = koinViewModel()

    // Both effects are keyed on Unit, so each runs once when the sheet enters composition and not
    // on recomposition. This one fills from the cached user only when both the preference manager
    // and a stored user are non-null, so the grid can show a selection without waiting for the
    // refresh.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        viewModel.sharedPreferenceManager?.getCurrentUser()?.let {
            viewModel.fillUserDetails(it)
        }
    }
    // This runs in its own effect so the collector runs alongside the one above and is cancelled
    // when the sheet leaves composition.
    LaunchedEffect(Unit) {
        // collectLatest cancels a still-running fill when a newer profile arrives.
        dashboardViewModel.profileResponse.collectLatest {
            fillUserDetailsFromProfile(it, viewModel)
        }
    }

    // The sheet itself is transparent and rectangular, with an empty drag handle. The visible card
    // is the rounded Box inside it. A swipe-down or outside tap goes through onDismissRequest to
    // closeSheet.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {
        },
        shape = RectangleShape
    ) {
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(
                    1.dp,
                    getMainButtonGradient(),
                    RoundedCornerShape(16.dp)
                )
        ) {

            // The background image is drawn first so the Column sits on top of it. matchParentSize
            // sizes the image to the Box without letting it change the Box's size.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {

                Spacer(modifier = Modifier.height(10.dp))

                // The interaction source is remembered so it survives recomposition. Paired with
                // indication = null, it removes the ripple from the close icon.
                val source = remember { MutableInteractionSource() }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.sound_quality),
                        modifier = Modifier.weight(1f),
                        color = getWhite(),
                        style = bold(TextSize22())
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = source,
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        })
                }

                // The grid is emitted as a single item, so it scrolls as one block rather than row
                // by row.
                LazyColumn() {

                    item {

                    }

                    item {
                        // When there is no current user or no stored sound quality, an empty id is
                        // passed in place of null.
                        getSoundUi(
                            getSoundList(),
                            viewModel.currentUser?.sound_quality ?: ""
                        ) { gift ->
                            viewModel.setSoundQuality(gift.id ?: "") {
                                // The returned profile is pushed into the dashboard's backing
                                // state, and only then is the saved sound quality reported. An
                                // empty string is reported if the response carries none.
                                dashboardViewModel._profileResponse.value = it
                                onAudioToggle(
                                    it.oData?.user?.sound_quality ?: ""
                                )
                            }
                        }
                    }

                    item {

                    }

                }
            }

            // The loading dialog is composed last inside the Box, so it is drawn over the whole
            // card while the request is in the Loading state.
            if (viewModel.apiCall is UiState.Loading) {
                LoadingDialog()
            }
        }

    }

}

/**
 * Lays the options out in rows of two. For example, chunked(2) turns 5 options into rows of sizes
 * 2, 2 and 1, with 12dp gaps between rows and between cells.
 */
@Composable
fun getSoundUi(
    medalList: ArrayList<MedalSelections>,
    selectedId: String,
    onItemClick: (MedalSelections) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {

        Column(
            modifier = Modifier.fillMaxWidth()
        ) {

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                medalList.chunked(2).forEach { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top
                    ) {

                        // width(0.dp) together with weight(1f) makes each cell take an equal share
                        // of the row, whatever its content would measure.
                        rowItems.forEach { gift ->
                            Box(modifier = Modifier.width(0.dp).weight(1f)) {
                                soundListUi(
                                    gift = gift,
                                    isSelected = selectedId == gift.id,
                                    onClick = { onItemClick(gift) }
                                )
                            }
                        }

                        // Pad an incomplete row so items keep the same width
                        repeat(2 - rowItems.size) {
                            // With 5 options, the last row holds 1 item, so repeat runs once and
                            // the spacer fills the second half. A full row adds nothing.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }


        }
    }
}

/**
 * Draws one selectable tile, 110dp tall, with the option's image centred and its name below.
 */
@Composable
fun soundListUi(
    gift: MedalSelections,
    isSelected: Boolean,
    onClick: () -> Unit
) {

    // Holds the tile's measured size in pixels. It stays at IntSize.Zero until the first layout
    // pass reports a size.
    var sizeData by remember { mutableStateOf(IntSize.Zero) }

    // Memoize the gradient so it recalculates when the size changes
    val selectedGradient = remember(sizeData) {
        // A radial gradient here is positioned from the measured size, so before measurement a
        // fully transparent brush is used. When the size changes, the remember key changes and the
        // brush is rebuilt. For a 300 by 330 px tile, the centre is about (178.9, 164.9) and the
        // radius is about 253.1.
        if (sizeData == IntSize.Zero) Brush.radialGradient(listOf(Color.Transparent, Color.Transparent))
        else {
            val w = sizeData.width.toFloat()
            Brush.radialGradient(
                colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B)),
                center = Offset(w * 0.5961818f, sizeData.height * 0.49980253f),
                radius = w * 0.8436061f
            )
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The measured size comes from this Box, so the gradient matches the area it fills. A
        // selected tile gets the gradient border and radial fill; the others get a 40% white
        // background. The whole tile is clickable.
        Box(
            modifier = Modifier.fillMaxWidth()
                .height(110.dp)
                .onSizeChanged { sizeData = it }
                .then(
                    if (isSelected) {
                        Modifier
                            .border(
                                width = 1.dp,
                                brush = getMainButtonGradient(),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .background(selectedGradient, RoundedCornerShape(8.dp))
                    } else {
                        Modifier.background(Color.White.copy(alpha = 0.4f), RoundedCornerShape(8.dp))
                    }
                )
                .clickable { onClick() }
        ) {

            Column(
                modifier = Modifier.fillMaxSize(), // Fill the parent Box
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // weight(1f) gives this Box all the height the Column has left, so the 85dp image
                // is centred vertically within the 110dp tile.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {

                    Image(
                        painter = painterResource(gift.image),
                        contentDescription = "",
                        modifier = Modifier.size(85.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // The -5dp offset moves the name up into the 6dp spacer without changing the layout size.
        // Long names are cut to one line with an ellipsis.
        Text(
            text = gift.name,
            modifier = Modifier.offset(y = (-5).dp),
            color = getWhite(),
            style = Medium(TextSize12()),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
