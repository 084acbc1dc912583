/*
 * Builds a modal bottom sheet where the user picks a coin amount, a bag quantity, a draw time and
 * an eligibility rule, then sends them. `LuckyBagSheet` owns all four selections as remembered
 * state. It passes each value down to a stateless row or option along with a callback that writes
 * the new value back, so every tap recomposes the sheet with the new highlight. The Send button
 * reads the current values and hands them to `onSend`. Closing by dismissal or by the close icon
 * goes through `commonInterface.closeSheet()`.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.luckyBagSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.coins
import torsatro.composeapp.generated.resources.draw_time
import torsatro.composeapp.generated.resources.draw_time_immediately
import torsatro.composeapp.generated.resources.draw_time_n_minutes
import torsatro.composeapp.generated.resources.eligibility
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.learn_more
import torsatro.composeapp.generated.resources.lucky_bag_footer
import torsatro.composeapp.generated.resources.lucky_bag_new_users
import torsatro.composeapp.generated.resources.lucky_bag_new_users_subtitle
import torsatro.composeapp.generated.resources.lucky_bag_unlimited
import torsatro.composeapp.generated.resources.lucky_bag_unlimited_subtitle
import torsatro.composeapp.generated.resources.lucky_bags
import torsatro.composeapp.generated.resources.quantity
import torsatro.composeapp.generated.resources.send
import torsatro.composeapp.generated.resources.send_a_lucky_bag

/**
 * Coin choices shown as pills; the default of 9900 in `LuckyBagSheet` must be one of these values
 * or no coin pill is highlighted.
 */
private val coinOptions = listOf(2900, 9900, 29900, 199900)
/**
 * Quantity choices; the pill row works by index into this list, so its order is the order shown on
 * screen.
 */
private val quantityOptions = listOf(6, 10, 15, 20)
/**
 * Timed draw choices in minutes, shown after the "immediately" pill that stands for a null draw
 * time.
 */
private val drawTimeMinuteOptions = listOf(5, 10)

// Groups the digits in threes with commas, e.g. 29900 -> "29,900".
private fun formatCoinAmount(amount: Int): String =
    amount.toString().reversed().chunked(3).joinToString(",").reversed()

/**
 * Stateless callers supply only the close hook and the result callbacks; both `onSend` and
 * `onLearnMore` default to no-ops, so the sheet can be shown without wiring them.
 */
@Composable
fun LuckyBagSheet(
    commonInterface: BottomSheetCommonInterface,
    onSend: (coinAmount: Int, quantity: Int, drawTimeMinutes: Int?, eligibility: LuckyBagEligibility) -> Unit = { _, _, _, _ -> },
    onLearnMore: () -> Unit = {},
) {
    // Starting selection for coins; stays a member of `coinOptions` because only pill clicks
    // change it.
    var selectedCoins by remember { mutableIntStateOf(9900) }
    // Starting quantity; only values taken from `quantityOptions` are ever written here.
    var selectedQuantity by remember { mutableIntStateOf(10) }
    // Null means the "immediately" option, and it is the starting choice; a number is a delay in
    // minutes from `drawTimeMinuteOptions`.
    var selectedDrawTimeMinutes by remember { mutableStateOf<Int?>(null) }
    // Starts on Unlimited, so the Unlimited option shows its subtitle on first open.
    var selectedEligibility by remember { mutableStateOf(LuckyBagEligibility.Unlimited) }

    // The sheet itself is transparent and square with no drag handle, so the visible card is the
    // rounded inner Box; `skipPartiallyExpanded` opens it straight to full height.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        dragHandle = {},
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp
    ) {
        // Clipping comes before the background, so the dark fill takes the rounded corners; the
        // border is drawn after with the same 16dp shape so it follows that outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // `matchParentSize` stretches the decorative image to whatever size the Column gives
            // the Box without affecting that size itself.
            Image(
                painter = painterResource(resource = Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.FillBounds
            )
            // `verticalScroll` is applied before `padding`, so the 12dp side padding sits inside
            // the scrolling area and tall content can still be scrolled on short screens.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 12.dp)
            ) {
                Spacer(Modifier.height(10.dp))
                // The title is centred across the full width while the close icon is pinned to the
                // end, so the title stays centred regardless of the icon.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = stringResource(Res.string.send_a_lucky_bag),
                        modifier = Modifier.align(Alignment.Center),
                        color = white,
                        textAlign = TextAlign.Center,
                        style = bold(TextSize22())
                    )
                    // Clickable with no indication, so tapping the icon closes the sheet without a
                    // ripple; it calls the same close hook as dismissing the sheet.
                    Image(
                        painter = painterResource(resource = Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.CenterEnd).clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        }
                    )
                }
                Spacer(Modifier.height(14.dp))
                LuckyBagCenteredTitle()
                Spacer(Modifier.height(10.dp))
                LuckyBagSectionLabel(stringResource(Res.string.coins))
                Spacer(Modifier.height(10.dp))
                // The coin row compares by value rather than index, so the callback receives the
                // amount itself.
                LuckyBagCoinPillRow(
                    options = coinOptions,
                    selected = selectedCoins,
                    onSelected = { selectedCoins = it })
                Spacer(Modifier.height(18.dp))
                LuckyBagSectionLabel(stringResource(Res.string.quantity))
                Spacer(Modifier.height(10.dp))
                // `indexOf` gives -1 for a value not in the list, and `coerceAtLeast(0)` would
                // then highlight the first pill; since only list values are stored, the match is
                // normally exact. For example, 10 maps to index 1.
                LuckyBagPillRow(
                    labels = quantityOptions.map { it.toString() },
                    selectedIndex = quantityOptions.indexOf(selectedQuantity).coerceAtLeast(0),
                    onSelected = { selectedQuantity = quantityOptions[it] }
                )
                Spacer(Modifier.height(18.dp))
                LuckyBagSectionLabel(stringResource(Res.string.draw_time))
                Spacer(Modifier.height(10.dp))
                // Passes the nullable minutes straight through, so choosing "immediately" writes
                // null back into `selectedDrawTimeMinutes`.
                LuckyBagDrawTimeRow(
                    selectedMinutes = selectedDrawTimeMinutes,
                    onSelected = { selectedDrawTimeMinutes = it }
                )
                Spacer(Modifier.height(18.dp))
                LuckyBagSectionLabel(stringResource(Res.string.eligibility))
                Spacer(Modifier.height(10.dp))
                LuckyBagEligibilityOption(
                    title = stringResource(Res.string.lucky_bag_unlimited),
                    subtitle = stringResource(Res.string.lucky_bag_unlimited_subtitle),
                    selected = selectedEligibility == LuckyBagEligibility.Unlimited,
                    onClick = { selectedEligibility = LuckyBagEligibility.Unlimited }
                )
                Spacer(Modifier.height(10.dp))
                LuckyBagEligibilityOption(
                    title = stringResource(Res.string.lucky_bag_new_users),
                    subtitle = stringResource(Res.string.lucky_bag_new_users_subtitle),
                    selected = selectedEligibility == LuckyBagEligibility.NewUsers,
                    onClick = { selectedEligibility = LuckyBagEligibility.NewUsers }
                )
                Spacer(Modifier.height(24.dp))
                // Reads all four state values at click time, so the callback always gets the
                // latest selections; a null draw time is passed through unchanged.
                MainButtonNew(heading = stringResource(Res.string.send)) {
                    onSend(
                        selectedCoins,
                        selectedQuantity,
                        selectedDrawTimeMinutes,
                        selectedEligibility
                    )
                }
                Spacer(Modifier.height(14.dp))
                // The footer's link forwards taps to the caller's `onLearnMore` unchanged.
                LuckyBagFooter(onLearnMore = onLearnMore)
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * Section headings are drawn at 70% white so they read as secondary to the white pill labels.
 */
@Composable
private fun LuckyBagSectionLabel(text: String) {
    Text(
        text = text,
        color = white.copy(alpha = 0.7f),
        style = bold(TextSize15())
    )
}

/**
 * Shows the heading text above a short 28×3dp gradient bar, both centred horizontally.
 */
@Composable
private fun LuckyBagCenteredTitle() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.lucky_bags),
            color = white,
            style = bold(TextSize15())
        )
        Spacer(Modifier.height(6.dp))
        // `RoundedCornerShape(50)` is 50 percent, so the 3dp bar gets fully rounded ends.
        Box(
            modifier = Modifier
                .width(28.dp)
                .height(3.dp)
                .clip(RoundedCornerShape(50))
                .background(mainButtonGradient)
        )
    }
}

/**
 * Uses a `LazyRow` because each coin pill is a fixed 100dp wide. Four pills plus three 8dp gaps
 * come to 424dp, which may be wider than the screen, so the row scrolls horizontally.
 */
@Composable
private fun LuckyBagCoinPillRow(
    options: List<Int>,
    selected: Int,
    onSelected: (Int) -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(end = 4.dp)
    ) {
        // `formatCoinAmount` turns 199900 into "199,900": the reversed digits "009991" are chunked
        // into "009" and "991", joined with a comma, then reversed back.
        items(options) { value ->
            LuckyBagPill(
                text = formatCoinAmount(value),
                selected = selected == value,
                minWidth = 100.dp,
                onClick = { onSelected(value) }
            )
        }
    }
}

/**
 * Each label gets weight 1, so all pills share the row width equally and the row never scrolls.
 * Selection is by position, so `labels` must line up with the caller's option list.
 */
@Composable
private fun LuckyBagPillRow(
    labels: List<String>,
    selectedIndex: Int,
    onSelected: (Int) -> Unit,
) {
    // Vertical centring keeps pills aligned even if their heights differ.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        labels.forEachIndexed { index, label ->
            LuckyBagPill(
                text = label,
                selected = index == selectedIndex,
                modifier = Modifier.weight(1f),
                onClick = { onSelected(index) }
            )
        }
    }
}

/**
 * Lays out one "immediately" pill followed by one pill per entry in `drawTimeMinuteOptions`, all
 * with equal weight and a smaller text size.
 */
@Composable
private fun LuckyBagDrawTimeRow(
    selectedMinutes: Int?,
    onSelected: (Int?) -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        LuckyBagPill(
            text = stringResource(Res.string.draw_time_immediately),
            selected = selectedMinutes == null,
            modifier = Modifier.weight(1f),
            compactText = true,
            onClick = { onSelected(null) }
        )
        // `stringResource` formats each label with the minute count, so each option gets its own
        // label from the same resource, e.g. 5 and 10.
        drawTimeMinuteOptions.forEach { minutes ->
            LuckyBagPill(
                text = stringResource(Res.string.draw_time_n_minutes, minutes),
                selected = selectedMinutes == minutes,
                modifier = Modifier.weight(1f),
                compactText = true,
                onClick = { onSelected(minutes) }
            )
        }
    }
}

/**
 * Draws one selectable rounded chip. A `minWidth` of zero, the default, leaves the width to the
 * caller's modifier (such as a weight); any positive value fixes the width to exactly that size.
 */
@Composable
private fun LuckyBagPill(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    minWidth: Dp = 0.dp,
    compactText: Boolean = false,
) {
    // The caller's modifier goes first so that `weight` applies. Clipping before the background
    // and click handler rounds both the fill and the touch area to the 20dp shape.
    Box(
        modifier = modifier
            .then(if (minWidth > 0.dp) Modifier.width(minWidth) else Modifier)
            .height(36.dp)
            .clip(RoundedCornerShape(20.dp))
            .then(
                if (selected) Modifier.background(brush = mainButtonGradient1)
                else Modifier.background(color = white.copy(alpha = 0.16f))
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // `maxLines = 1` keeps labels on a single line inside the fixed 36dp height; the text
        // colour flips to black on the selected gradient for contrast.
        Text(
            text = text,
            modifier = Modifier.padding(horizontal = 8.dp),
            color = if (selected) black else white,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = bold(if (compactText) TextSize13() else TextSize15())
        )
    }
}

/**
 * Renders a full-width selectable card with a title. The subtitle appears only while the card is
 * selected, so selecting a card makes it taller.
 */
@Composable
private fun LuckyBagEligibilityOption(
    title: String,
    subtitle: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val contentColor = if (selected) black else white
    // Subtitle colours are dimmer versions of the title colour for each state, though in practice
    // the subtitle is only drawn in the selected state.
    val subtitleColor = if (selected) black.copy(alpha = 0.6f) else white.copy(alpha = 0.45f)
    // `padding` comes after `clickable` and `background`, so the padded area is both filled and
    // tappable.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .then(
                if (selected) Modifier.background(brush = mainButtonGradient1)
                else Modifier.background(color = white.copy(alpha = 0.16f))
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            )
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = contentColor,
            style = bold(TextSize15())
        )
        // A blank subtitle is skipped along with its spacer, so no empty 4dp gap is left under the
        // title.
        if (selected && subtitle.isNotBlank()) {
            Spacer(Modifier.height(4.dp))
            Text(
                text = subtitle,
                color = subtitleColor,
                style = TextSize13()
            )
        }
    }
}

/**
 * Shows the explanatory footer text and, beneath it, a tappable "learn more" link.
 */
@Composable
private fun LuckyBagFooter(onLearnMore: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(Res.string.lucky_bag_footer),
            color = white.copy(alpha = 0.55f),
            style = TextSize12(),
            textAlign = TextAlign.Start
        )
        // Only the link text is clickable, not the whole footer; the ">" is appended to the
        // localized string rather than included in it.
        Text(
            text = "${stringResource(Res.string.learn_more)} >",
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onLearnMore
            ),
            color = Color(0xFFFFE065),
            style = TextSize12(),
            textAlign = TextAlign.Start
        )
    }
}
