/*
 * Shared Compose widgets and string helpers: icon buttons clipped to a shape, consent sentences
 * with tappable link spans, a row-by-row grid, time-slot splitting and relative "time ago" text.
 * Each consent text builds an annotated string where a tag is pushed before a link's styled text
 * and popped after it. Its click handler then looks up those tags at the tapped character offset
 * and passes a fixed code string to the caller. The grid helpers split the list into rows and pad
 * short rows with weighted spacers. formatAsTimeAgoString parses an instant, buckets the elapsed
 * time and fills its templates through LocalStringFile.
 */
package com.torsatro.app.common.extensionFunctions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.bottomSheets.SingleOptionModel
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.common.smallWidget.createdAtLocalDate
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.black5d5b58
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.inputBorderColorActive

import kotlin.time.Clock
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

import kotlinx.datetime.TimeZone

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * Box clipped to a circle that runs callback on tap and centers the image; clip comes before
 * clickable, so the press ripple is drawn inside the circle. A caller-supplied modifier replaces
 * the default entirely, so it must set its own size to keep 40.dp.
 */
@Composable
fun TopButtonWithBackground(
    modifier: Modifier = Modifier.size(40.dp),
    drawableResource: DrawableResource,
    callback: () -> Unit
) {

    Box(
        modifier =
            modifier.
                clip(CircleShape)
                .clickable {
                    callback()

                }, contentAlignment = Alignment.Center) {
        Image(painter = painterResource(drawableResource), contentDescription = "Event Back image")
    }
}


/**
 * Same as TopButtonWithBackground, but clipped to the shared roundedShapeForInput shape instead of
 * a circle.
 */
@Composable
fun TopButtonWithBackground3(
    modifier: Modifier = Modifier.size(40.dp),
    drawableResource: DrawableResource,
    callback: () -> Unit
) {

    Box(
        modifier =
            modifier.
                clip(roundedShapeForInput)
                .clickable {
                    callback()
                }, contentAlignment = Alignment.Center) {
        Image(painter = painterResource(drawableResource), contentDescription = "Event Back image")
    }
}


/**
 * Two-line consent sentence with two link spans; tapping a link calls callback with a fixed code
 * string, and tapping plain text calls nothing.
 */
@Composable
fun TermsText(callback: (String) -> Unit) {
    val annotatedText =
        buildAnnotatedString {
            withStyle(
                style =
                    SpanStyle(
                        color = black5d5b58,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                append("By continuing you agree to our ")
            }

            // Opens a tagged range covering everything appended until the matching pop(); only the
            // tag is searched later, and the annotation value is left empty.
            pushStringAnnotation(tag = "TERMS_OF_USE", annotation = "")
            // One font family instance is shared by both link spans.
            val fontFamily = FustatFontFamily()
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("Terms of Service.")
            }
            pop()
            // Appended outside any style, so the second sentence starts on its own line in the
            // base text style.
            append('\n')
            withStyle(
                style =
                    SpanStyle(
                        color = black5d5b58,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                append("Plumly services are subject to our ")
            }
            pushStringAnnotation(tag = "PRIVACY_POLICY", annotation = "")
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("Privacy Policy ")
            }

            pop()

        }

    Box(
        contentAlignment = Alignment.Center,
    ) {

        // The onClick offset is the tapped character index; querying with start == end returns
        // only annotations whose range covers that index. The two lookups run independently, but
        // the tagged ranges do not overlap, so at most one callback fires per tap.
        ClickableText(
            text = annotatedText,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            style = TextSize14().copy(color = black5d5b58),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "TERMS_OF_USE", start = offset, end = offset)
                    .firstOrNull()?.let {
                        // Fixed code string for the terms span.
                        callback("6")
                    }
                annotatedText.getStringAnnotations(
                    tag = "PRIVACY_POLICY", start = offset, end = offset
                ).firstOrNull()?.let {
                    // Fixed code string for the privacy span.
                    callback("5")
                }
            })
    }
}


/**
 * Single-link agreement line that fills the available width instead of centering; only the tagged
 * span reacts to taps.
 */
@Composable
fun UploadImagesText(callback: (String) -> Unit) {
    val annotatedText =
        buildAnnotatedString {
            withStyle(
                style =
                    SpanStyle(
                        color = black5d5b58,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                append("I agree with the ")
            }
            pushStringAnnotation(tag = "MARKETING", annotation = "")
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("Marketplace Rules.")
            }
            pop()
        }

    ClickableText(
        text = annotatedText,
        modifier = Modifier.fillMaxWidth(),
        style = TextSize14().copy(color = black5d5b58),
        onClick = { offset ->
            annotatedText.getStringAnnotations(tag = "MARKETING", start = offset, end = offset)
                .firstOrNull()?.let {
                    // Fixed code string sent when the tagged span is tapped.
                    callback("69")
                }
        })
}


/**
 * Consent sentence for post creation; it sends the same codes as TermsText ("6" for terms, "5" for
 * privacy) but keeps everything on one line.
 */
@Composable
fun CreatePostTermsText(callback: (String) -> Unit) {
    val annotatedText =
        buildAnnotatedString {
            withStyle(
                style =
                    SpanStyle(
                        color = blackColor510_30,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                append("I agree to Plumly\u2019s ")
            }

            pushStringAnnotation(tag = "TERMS_OF_USE", annotation = "")
            // This span sets no fontFamily, so the link text takes its family from the TextSize14
            // base style passed to ClickableText.
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("Terms & Conditions.")
            }
            pop()

            withStyle(
                style =
                    SpanStyle(
                        color = blackColor510_30,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                // The leading space separates this text from the preceding link, because no
                // newline is inserted here.
                append(" All Plumly services are subject to Plumly ")
            }

            pushStringAnnotation(tag = "PRIVACY_POLICY", annotation = "")
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("Privacy Policy.")
            }

            pop()
        }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        ClickableText(
            text = annotatedText,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            style = TextSize14().copy(color = blackColor510_30),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "TERMS_OF_USE", start = offset, end = offset)
                    .firstOrNull()?.let {
                    callback("6")
                }
                annotatedText.getStringAnnotations(tag = "PRIVACY_POLICY", start = offset, end = offset)
                    .firstOrNull()?.let {
                    callback("5")
                }
            })
    }
}

/**
 * Preview of CreatePostTermsText with a no-op callback.
 */
@Preview
@Composable
fun CreatePostDonationProcessCheckPreview(){
    CreatePostTermsText {

    }
}


/**
 * Donation notice followed by a line with two link spans. Both spans send the same code, so the
 * caller cannot tell which link was tapped.
 */
@Composable
fun CreatePostDonationProcessCheck(callback: (String) -> Unit) {
    val annotatedText =
        buildAnnotatedString {
            withStyle(
                style =
                    SpanStyle(
                        color = blackColor510_30,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                append("If your item doesn\u2019t sell, you agree that Plumly can donate it to charity on your behalf.")

            // The newline is appended inside the light span, so "Learn more" starts the second
            // line.
            append('\n')
            }
            pushStringAnnotation(tag = "LearnMore", annotation = "")
            val fontFamily = FustatFontFamily()
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("Learn more")
            }
            pop()

            withStyle(
                style =
                    SpanStyle(
                        color = blackColor510_30,
                        fontFamily = FustatFontFamily(),
                        fontWeight = FontWeight.Light
                    )
            ) {
                append("  about our ")
            }

            pushStringAnnotation(tag = "donationProcess", annotation = "")
            withStyle(
                style =
                    SpanStyle(
                        color = inputBorderColorActive,
                        fontFamily = fontFamily,
                        fontWeight = FontWeight.Normal
                    )
            ) {
                append("donation partners here.")
            }

            pop()
        }

    Box(
        contentAlignment = Alignment.Center,
    ) {
        // Both tag lookups pass "27", so a tap on either link produces the identical callback.
        ClickableText(
            text = annotatedText,
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .wrapContentWidth(Alignment.CenterHorizontally),
            style = TextSize14().copy(color = blackColor510_30),
            onClick = { offset ->
                annotatedText.getStringAnnotations(tag = "LearnMore", start = offset, end = offset)
                    .firstOrNull()?.let {
                    callback("27")
                }
                annotatedText.getStringAnnotations(tag = "donationProcess", start = offset, end = offset)
                    .firstOrNull()?.let {
                    callback("27")
                }
            })
    }
}

/**
 * Progress-bar shape: a value of 1f or above is full, so it gets square corners. Any lower value
 * gets a rounded trailing end, using 50 percent of the shorter side on top-end and bottom-end.
 * Example: 0.4f gives RoundedCornerShape(0, 50, 50, 0). A NaN fails the comparison and also takes
 * the rounded branch.
 */
fun Float.getHorizontalProgressRoundEnd(): RoundedCornerShape {
    return if (this >= 1f) {
        RoundedCornerShape(0)
    } else {
        RoundedCornerShape(0, 50, 50, 0)
    }
}

/**
 * Lays items out as a Column of Rows without lazy loading, so every item is composed at once.
 * content runs in RowScope and receives the item plus a lambda that reports a click for that item
 * through clicked. Columns line up across rows only when content gives each item
 * Modifier.weight(1f), matching the padding spacers.
 */
@Composable
fun <T> NestedGridList(
    modifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
    allItems: List<T>,
    perRow: Int = 3,
    itemSpacing: Dp = 8.dp,
    content: @Composable RowScope.(T, () -> Unit) -> Unit,
    clicked: (T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(itemSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // chunked throws for perRow of zero or less; an empty list yields no rows. Example: 7
        // items with perRow 3 gives rows of 3, 3 and 1, and the last row gets 2 spacers of weight
        // 1.
        val rows = allItems.chunked(perRow)
        for (rowItems in rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                rowItems.forEach { item ->
                    content(item) {
                        clicked(item)
                    }
                }
                // fill missing slots if row not full
                repeat(perRow - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

}


/**
 * Same grid as NestedGridList, except the row gap (verticcal) and the in-row gap (horizantal) are
 * set separately.
 */
@Composable
fun <T> NestedGridListSeperateSpace(
    modifier: Modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
    allItems: List<T>,
    perRow: Int = 3,
    horizantal: Dp = 8.dp,
    verticcal: Dp = 8.dp,
    content: @Composable RowScope.(T, () -> Unit) -> Unit,
    clicked: (T) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(verticcal),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val rows = allItems.chunked(perRow)
        for (rowItems in rows) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(horizantal),
                verticalAlignment = Alignment.CenterVertically
            ) {
                rowItems.forEach { item ->
                    content(item) {
                        clicked(item)
                    }
                }
                // fill missing slots if row not full
                repeat(perRow - rowItems.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }

}

/**
 * Start of a time slot held in name as "from - to". Example: "10:00 AM - 11:00 AM" gives "10:00
 * AM". A null name gives "", and a name without " - " is returned whole.
 */
fun SingleOptionModel.getSlotFrom(): String {
    return name?.split(" - ")?.get(0) ?: ""
}

/**
 * End of the slot; getOrNull(1) returns "" when there is no " - " separator, and any third segment
 * is ignored. Example: "10:00 AM - 11:00 AM" gives "11:00 AM".
 */
fun SingleOptionModel.getSlotTo(): String {
    return name?.split(" - ")?.getOrNull(1) ?: ""
}

/**
 * Removes every AM/PM marker in all-upper or all-lower case, together with the whitespace around
 * it, then trims. Example: "10:00 AM" gives "10:00". Mixed case such as "Am" is left untouched.
 */
fun String.normalizeTime(): String {
    return "\\s*(AM|PM|am|pm)\\s*".toRegex()
        .replace(this, "")
        .trim()
}


/**
 * Parses the receiver as an ISO-8601 instant and returns "" on any parse failure. Otherwise it
 * buckets the time since then into minutes, hours or days, falling back to a date after 7 days.
 * Example: 90 minutes ago misses the minute bucket, and inWholeHours = 1 gives "1 hour ago".
 */
fun String.formatAsTimeAgoString(timeZone: TimeZone = TimeZone.UTC): String {
    val pastInstant = try {
        Instant.parse(this)
    } catch (e: Exception) {
        return ""
    }
    val now = Clock.System.now()
    // A future timestamp gives a negative duration, which is below one minute and shows "Just
    // Now".
    val duration = now - pastInstant

    return when {
        duration < 1.minutes -> "Just Now"
        duration < 60.minutes -> {
            val minutes = duration.inWholeMinutes
            // inWholeMinutes truncates, so 119 seconds counts as 1 and takes the singular
            // template.
            if (minutes == 1L) LocalStringFile("%d minute ago", minutes.toInt()) else LocalStringFile(
                "%d minutes ago", minutes.toInt()
            )
        }

        duration < 24.hours -> {
            val hours = duration.inWholeHours
            if (hours == 1L) LocalStringFile("%d hour ago", hours.toInt()) else LocalStringFile(
                "%d hours ago", hours.toInt()
            )
        }

        // Truncation applies here too: 6 days 23 hours shows "6 days ago", and 7 days or more
        // falls through to the date branch.
        duration < 7.days -> {
            val days = duration.inWholeDays
            if (days == 1L) LocalStringFile("%d day ago", days.toInt()) else LocalStringFile(
                "%d days ago", days.toInt()
            )
        }

        else -> "on ${this.createdAtLocalDate()}"
    }
}

/**
 * Replaces every "%d" in orignal with the decimal value; other format specifiers are left as they
 * are. Example: ("%d days ago", 3) gives "3 days ago".
 */
fun LocalStringFile(orignal: String, value: Int): String {
    return orignal.replace("%d", value.toString())
}
