/*
 * Shows a modal bottom sheet where the user picks one voice effect from a list passed in by the
 * caller. The list is split into pages of nine, and each page is a three-by-three grid inside a
 * horizontal pager. VoiceEffectSheet turns a null list into an empty one, builds the pages and
 * keeps the id of the selected effect. VoiceEffectPage lays out one grid, and VoiceEffectChip
 * draws each cell; a tap on a chip goes back up, updates that id and calls onEffectSelected. A row
 * of dots under the pager follows the pager's current page, and both the dismiss gesture and the
 * close icon go through commonInterface.closeSheet.
 */
package com.torsatro.app.common.bottomSheets.voiceEffectSheet

import androidx.compose.foundation.ExperimentalFoundationApi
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.animateLottieCompositionAsState
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.models.voiceEffects.VoiceEffectsListResponse
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_effect_bar
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.voice_effect
import torsatro.composeapp.generated.resources.voice_effect_angry
import torsatro.composeapp.generated.resources.voice_effect_applause
import torsatro.composeapp.generated.resources.voice_effect_bell
import torsatro.composeapp.generated.resources.voice_effect_boo
import torsatro.composeapp.generated.resources.voice_effect_cheer
import torsatro.composeapp.generated.resources.voice_effect_clap
import torsatro.composeapp.generated.resources.voice_effect_come_in
import torsatro.composeapp.generated.resources.voice_effect_crowd
import torsatro.composeapp.generated.resources.voice_effect_cry
import torsatro.composeapp.generated.resources.voice_effect_drum
import torsatro.composeapp.generated.resources.voice_effect_fire
import torsatro.composeapp.generated.resources.voice_effect_games
import torsatro.composeapp.generated.resources.voice_effect_happy
import torsatro.composeapp.generated.resources.voice_effect_heart
import torsatro.composeapp.generated.resources.voice_effect_horn
import torsatro.composeapp.generated.resources.voice_effect_kiss
import torsatro.composeapp.generated.resources.voice_effect_laugh
import torsatro.composeapp.generated.resources.voice_effect_magic
import torsatro.composeapp.generated.resources.voice_effect_party
import torsatro.composeapp.generated.resources.voice_effect_romantic
import torsatro.composeapp.generated.resources.voice_effect_sleep
import torsatro.composeapp.generated.resources.voice_effect_surprise
import torsatro.composeapp.generated.resources.voice_effect_thunder
import torsatro.composeapp.generated.resources.voice_effect_whistle
import torsatro.composeapp.generated.resources.voice_effect_win
import torsatro.composeapp.generated.resources.voice_effect_wow

/**
 * VoiceEffectPage uses this value for two things: the ceiling division that gives the number of
 * real rows, and the flat index row * GRID_COLUMNS + col.
 */
private const val GRID_COLUMNS = 3

/**
 * Must not be more than GRID_COLUMNS times the three rows that VoiceEffectPage always lays out.
 * For example, with 12 per page the fourth row of each page would never be drawn.
 */
private const val ITEMS_PER_PAGE = 9


/* ── Full voice effect catalogue ─────────────────────────────────────────── */

fun voiceEffectOptions() = listOf(

    VoiceEffectOption("kiss", Res.string.voice_effect_kiss),

    VoiceEffectOption("win", Res.string.voice_effect_win),

    VoiceEffectOption("cheer", Res.string.voice_effect_cheer),

    VoiceEffectOption("laugh", Res.string.voice_effect_laugh),

    VoiceEffectOption("clap", Res.string.voice_effect_clap),

    VoiceEffectOption("whistle", Res.string.voice_effect_whistle),

    VoiceEffectOption("games", Res.string.voice_effect_games),

    VoiceEffectOption("come_in", Res.string.voice_effect_come_in),

    VoiceEffectOption("romantic", Res.string.voice_effect_romantic),

    VoiceEffectOption("applause", Res.string.voice_effect_applause),

    VoiceEffectOption("drum", Res.string.voice_effect_drum),

    VoiceEffectOption("horn", Res.string.voice_effect_horn),

    VoiceEffectOption("bell", Res.string.voice_effect_bell),

    VoiceEffectOption("crowd", Res.string.voice_effect_crowd),

    VoiceEffectOption("party", Res.string.voice_effect_party),

    VoiceEffectOption("heart", Res.string.voice_effect_heart),

    VoiceEffectOption("surprise", Res.string.voice_effect_surprise),

    VoiceEffectOption("magic", Res.string.voice_effect_magic),

    VoiceEffectOption("cry", Res.string.voice_effect_cry),

    VoiceEffectOption("sleep", Res.string.voice_effect_sleep),

    VoiceEffectOption("angry", Res.string.voice_effect_angry),

    VoiceEffectOption("happy", Res.string.voice_effect_happy),

    VoiceEffectOption("thunder", Res.string.voice_effect_thunder),

    VoiceEffectOption("fire", Res.string.voice_effect_fire),

    VoiceEffectOption("boo", Res.string.voice_effect_boo),

    VoiceEffectOption("wow", Res.string.voice_effect_wow),

)

/* ── Public composable ───────────────────────────────────────────────────── */

/**
 * Bottom-sheet for selecting a voice effect.
 *
 * Paged 3×3 chip grid with a horizontal pager indicator and a close button.
 *
 * @param selectedEffectId  ID of the currently active effect (pre-selected if provided).
 * @param onEffectSelected  Called with the chosen [VoiceEffectsListResponse.VoiceEffect].
 * @param commonInterface   Used to close the sheet via [BottomSheetCommonInterface.closeSheet].
 */

@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)

@Composable

fun VoiceEffectSheet(

    voiceEffectsList: List<VoiceEffectsListResponse.VoiceEffect>?,

    selectedEffectId: String = "",

    onEffectSelected: (VoiceEffectsListResponse.VoiceEffect) -> Unit = {},

    commonInterface: BottomSheetCommonInterface,

) {

    // skipPartiallyExpanded = true opens the sheet straight to full height, with no half-open
    // stop.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on the incoming list, so a new list rebuilds the pages. A null or empty list gives
    // zero pages, so neither the grid nor any indicator dot is drawn.
    val voiceEffects = remember(voiceEffectsList) { voiceEffectsList ?: emptyList() }

    // Splits the list into pages of nine; for example, 26 effects become pages of 9, 9 and 8. A
    // short last page is padded with placeholders in VoiceEffectPage.
    val pages = remember(voiceEffects) { voiceEffects.chunked(ITEMS_PER_PAGE) }

    // The pageCount lambda reads pages each time it is called, so the pager follows the list when
    // the pages are rebuilt.
    val pagerState = rememberPagerState(pageCount = { pages.size })

    // A local copy of the selection, so a tap highlights its chip at once without waiting for the
    // caller to pass a new selectedEffectId.
    var effectId by remember { mutableStateOf(selectedEffectId) }

    // Copies selectedEffectId into effectId again only when the caller passes a different value. A
    // local tap stays in effect while the argument is unchanged.
    LaunchedEffect(selectedEffectId) { effectId = selectedEffectId }

    // The container is transparent and rectangular and the drag handle is empty, so the rounded
    // Box below draws everything visible on the sheet.
    ModalBottomSheet(

        onDismissRequest = { commonInterface.closeSheet() },

        sheetState = bottomSheetState,

        containerColor = Color.Transparent,

        shape = RectangleShape,

        modifier = Modifier

            .fillMaxWidth()

            .statusBarsPadding(),

        tonalElevation = 10.dp,

        dragHandle = {},

    ) {

        // clip comes before background so the fill is cut to the 16dp rounded corners, and the
        // gradient border uses the same shape so the two edges line up.
        Box(

            modifier = Modifier

                .fillMaxWidth()

                .padding(horizontal = 12.dp)

                .clip(RoundedCornerShape(16.dp))

                .background(Color(0xFF2F120B))

                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),

            contentAlignment = Alignment.TopStart,

        ) {

            // matchParentSize takes the Box's size after the Column has been measured, so this
            // background image stretches to the card and never makes it taller.
            Image(

                painter = painterResource(Res.drawable.ic_gradient_back),

                contentDescription = null,

                modifier = Modifier.matchParentSize(),

                contentScale = ContentScale.FillBounds,

            )

            // This Column alone sets the card's height. The side padding here adds to the outer
            // Box's 12dp padding.
            Column(

                modifier = Modifier

                    .fillMaxWidth()

                    .padding(horizontal = 12.dp),

            ) {

                // Gap between the top of the card and the title row.
                Spacer(Modifier.height(10.dp))

                /* ── Title + close button ── */

                Row(

                    modifier = Modifier

                        .fillMaxWidth()

                        .padding(horizontal = 5.dp),

                    verticalAlignment = Alignment.CenterVertically,

                    horizontalArrangement = Arrangement.SpaceBetween,

                ) {

                    // weight(1f) gives the title all the width left in the row, which keeps the
                    // close icon at the end.
                    Text(

                        text = stringResource(Res.string.voice_effect),

                        style = bold(TextSize22()),

                        color = white,

                        modifier = Modifier.weight(1f),

                    )

                    // indication = null turns off the ripple, so a tap closes the sheet with no
                    // pressed-state effect.
                    Image(

                        painter = painterResource(Res.drawable.ic_close_new),

                        contentDescription = null,

                        modifier = Modifier.clickable(

                            interactionSource = remember { MutableInteractionSource() },

                            indication = null,

                        ) { commonInterface.closeSheet() },

                    )

                }

                // The pager below has a fixed height of 146dp, the same as VoiceEffectPage's
                // Column. Its onSelect stores the tapped id, or an empty string if the id is null,
                // and then passes the effect to onEffectSelected.
                Spacer(Modifier.height(14.dp))

                /* ── Paged 3×3 grid ── */

                HorizontalPager(

                    state = pagerState,

                    modifier = Modifier

                        .fillMaxWidth()

                        .height(146.dp),

                ) { pageIndex ->

                    VoiceEffectPage(

                        effects = pages[pageIndex],

                        selectedId = effectId,

                        onSelect = { option ->

                            effectId = option.id ?: ""

                            onEffectSelected(option)

                        },

                    )

                }

                // The indicator reads pagerState.currentPage, so it recomposes and moves the wide
                // dot as the user swipes between pages.
                Spacer(Modifier.height(16.dp))

                /* ── Pager dot indicator ── */

                VoiceEffectPagerIndicator(

                    size = pages.size,

                    currentPage = pagerState.currentPage,

                    modifier = Modifier.fillMaxWidth(),

                )

                // Bottom gap between the dots and the edge of the card.
                Spacer(Modifier.height(20.dp))

            }

        }

    }

}

/* ── Page composable ─────────────────────────────────────────────────────── */

@Composable

private fun VoiceEffectPage(

    effects: List<VoiceEffectsListResponse.VoiceEffect>,

    selectedId: String,

    onSelect: (VoiceEffectsListResponse.VoiceEffect) -> Unit,

) {

    // Rows needed to show every effect. 9 effects yields 3 rows (≤ 9 per page).

    val rows = (effects.size + GRID_COLUMNS - 1) / GRID_COLUMNS

    // The fixed 146dp height is shared by the weighted rows after the fixed spacers are taken out.
    // Pages with fewer real rows have fewer 10dp gaps, so their rows come out a little taller.
    Column(

        modifier = Modifier

            .fillMaxWidth()

            .height(146.dp),

        verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,

    ) {

        // Small gap above the first row, taken from the fixed height before the rows are weighted.
        Spacer(Modifier.height(2.dp))

        // Always lay out 3 rows × 3 columns. A chip is drawn for each effect we
        // have; the rest are transparent placeholders so the grid keeps its shape.

        for (row in 0 until 3) {

            // Real rows are those that hold at least one effect. With 8 effects there are three
            // real rows and the last has two chips and a spacer. With 4 effects there are two real
            // rows, and row index 2 becomes a placeholder.
            if (row < rows) {

                // weight(1f) gives each real row the same share of the height left over. Chips
                // inside are centred vertically in that share.
                Row(

                    modifier = Modifier

                        .fillMaxWidth()

                        .weight(1f),

                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),

                    verticalAlignment = Alignment.CenterVertically,

                ) {

                    // Each real row always fills all three columns, with either a chip or a
                    // weighted spacer.
                    for (col in 0 until GRID_COLUMNS) {

                        // Turns grid position into a list index; for example, row 1, column 2
                        // gives 1 * 3 + 2 = 5, the sixth effect on the page.
                        val realIndex = (row * GRID_COLUMNS) + col


                        // Only true on the last real row of a partial page, where the list runs
                        // out before the row ends.
                        if (realIndex < effects.size) {

                            val option = effects[realIndex]

                            // A chip is selected when its id equals the sheet's selection, so
                            // every chip with a matching id lights up. The onClick lambda captures
                            // this option, so each chip reports its own effect.
                            VoiceEffectChip(

                                modifier = Modifier.weight(1f),

                                option = option,

                                isSelected = option.id == selectedId,

                                onClick = { onSelect(option) },

                            )

                        } else {

                            // Weighted like a chip, so the chips in a short row keep the same
                            // width as those in a full row.
                            Spacer(Modifier.weight(1f))

                        }

                    }

                }

                // Puts a 10dp gap only between real rows. There is none after the last real row or
                // around placeholder rows.
                if (row < rows - 1) Spacer(Modifier.height(10.dp))

            } else {

                // Placeholder row to keep rows height consistent.

                Row(

                    modifier = Modifier

                        .fillMaxWidth()

                        .weight(1f),

                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),

                    verticalAlignment = Alignment.Top,

                ) {

                    // Empty weighted cells that keep this row's height share in the column even
                    // when the page has no effects for it.
                    for (i in 0 until GRID_COLUMNS) Spacer(Modifier.weight(1f))

                }

            }

        }

    }

}

/* ── Single effect chip ──────────────────────────────────────────────────── */

@Composable

private fun VoiceEffectChip(

    modifier: Modifier = Modifier,

    option: VoiceEffectsListResponse.VoiceEffect,

    isSelected: Boolean,

    onClick: () -> Unit,

) {

    // Black text and tint on the selected gradient background, white on the translucent one.
    val contentColor = if (isSelected) Color.Black else white

    // Reads the equalizer JSON from the compose resources and decodes it as UTF-8. Each chip loads
    // its own copy, even though only the selected chip draws it.
    val composition by rememberLottieComposition {

        LottieCompositionSpec.JsonString(

            Res.readBytes("files/equalizer_anime.json").decodeToString()

        )

    }

    // Int.MAX_VALUE iterations keep the animation looping for as long as the chip stays composed;
    // progress drives the painter further down.
    val progress by animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)

    // Remembered per chip so the same interaction source is kept across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // clickable comes before padding, so the whole 42dp chip, padding included, takes taps. The
    // then block switches only the background between selected and unselected.
    Box(

        modifier = modifier

            .height(42.dp)

            .clip(RoundedCornerShape(8.dp))

            .then(

                if (isSelected) Modifier.background(mainButtonGradient1)

                else Modifier.background(white.copy(alpha = 0.16f))

            )

            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)

            .padding(horizontal = 10.dp),

        contentAlignment = Alignment.TopStart,

    ) {

        // The inner Row is centred vertically in the chip even though the Box aligns content to
        // the top start.
        Row(

            modifier = Modifier.fillMaxWidth().align(Alignment.CenterStart),

            horizontalArrangement = Arrangement.SpaceBetween,

            verticalAlignment = Alignment.CenterVertically,

        ) {

            // A null title shows as empty text. The text is kept to one line with an ellipsis, and
            // its weight leaves room for the 12dp icon on the right.
            Text(

                text = option.title ?: "",

                style = bold(TextSize13()),

                color = contentColor,

                maxLines = 1,

                overflow = TextOverflow.Ellipsis,

                modifier = Modifier.weight(1f).padding(end = 4.dp),

            )

            // The selected chip shows the looping Lottie equalizer, tinted with the content
            // colour; other chips show a still drawable.
            if (isSelected) {

                Image(

                    painter = rememberLottiePainter(composition = composition, progress = { progress }),

                    contentDescription = null,

                    modifier = Modifier.size(12.dp),

                    contentScale = ContentScale.Fit,

                    colorFilter = ColorFilter.tint(contentColor),

                )

            } else {

                // The still bar drawable gets no tint, so it keeps the colours of the resource.
                Image(

                    painter = painterResource(Res.drawable.ic_effect_bar),

                    contentDescription = ""

                )

            }

        }

    }

}

/* ── Equalizer-bar icon ──────────────────────────────────────────────────── */

@Composable

private fun VoiceEffectBars(color: Color) {

    Row(

        modifier = Modifier.height(12.dp),

        horizontalArrangement = Arrangement.spacedBy(1.5.dp),

        verticalAlignment = Alignment.Bottom,

    ) {

        Box(

            modifier = Modifier

                .width(2.dp)

                .height(6.dp)

                .clip(RoundedCornerShape(1.dp))

                .background(color)

        )

        Box(

            modifier = Modifier

                .width(2.dp)

                .height(12.dp)

                .clip(RoundedCornerShape(1.dp))

                .background(color)

        )

        Box(

            modifier = Modifier

                .width(2.dp)

                .height(8.dp)

                .clip(RoundedCornerShape(1.dp))

                .background(color)

        )

    }

}

/* ── Pager dot indicator ─────────────────────────────────────────────────── */

@Composable

private fun VoiceEffectPagerIndicator(

    size: Int,

    currentPage: Int,

    modifier: Modifier = Modifier,

) {

    // The Box takes the full width and centres the dot Row, which wraps its content.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {

        // The Row sizes itself to its dots, so with one page a single centred dot appears.
        Row(

            verticalAlignment = Alignment.CenterVertically,

            modifier = Modifier.wrapContentSize(),

            horizontalArrangement = Arrangement.Center,

        ) {

            // One dot for each page; with zero pages the loop does nothing and the row is empty.
            for (i in 0 until size) {

                // The current page's dot is wider. With three pages on page 0, the row is 28 + 16
                // + 16 + 3 * 10 padding = 90dp wide.
                val width = if (currentPage == i) 28.dp else 16.dp

                // Both branches give a Brush, so background(color, shape) accepts either the
                // gradient or the translucent white.
                val color = if (currentPage == i) mainButtonGradient else SolidColor(white.copy(0.2f))

                // padding comes before width, so the 5dp is added outside each pill and spaces the
                // dots without shrinking them.
                Box(

                    modifier = Modifier

                        .padding(horizontal = 5.dp)

                        .height(6.dp)

                        .width(width)

                        .background(color, shape = RoundedCornerShape(6.dp))

                )

            }

        }

    }

}
