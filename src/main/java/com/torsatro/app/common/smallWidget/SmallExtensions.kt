/*
 * Provides shared Compose heading rows, string extensions that turn timestamp strings into display
 * text, and modifiers that dismiss the soft keyboard or make an element tappable without a visual
 * indication. The heading composables and modifiers are independent of each other, and each one
 * reads its inputs only at composition or gesture time. Most date helpers convert to the device's
 * current time zone before formatting. Several helpers catch bad input and return "" or "Invalid
 * Date", but notificationTimeAgo and timeStreamSummary can still throw on some malformed input.
 */
package com.torsatro.app.common.smallWidget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.torsatro.app.platform
import com.torsatro.app.theme.black
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.blackColor520
import com.torsatro.app.theme.boldLight
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18

import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Lays out a heading and an optional subheading stacked at the start of the row, with an optional
 * tappable label pushed to the far end by SpaceBetween. endClicked receives Unit and is never
 * given any other value.
 */
@Composable
fun HeadingWithEndText(
    heading: String,
    subHeading: String? = null,
    endString: String? = null,
    titleSubheadingPadding: Dp = 4.dp,
    paddingValues: PaddingValues = PaddingValues(spaceBetweenFields),
    endClicked: ((Unit) -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(titleSubheadingPadding),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = heading,
                color = black,
                letterSpacing = 0.03.em,
                style = TextSize18()
            )
            // A null subHeading drops the second line. An empty string still adds a Text, so
            // titleSubheadingPadding spacing is still applied.
            subHeading?.let {
                Text(
                    text = subHeading,
                    color = black,
                    style = TextSize12().boldLight()
                )
            }
        }
        // A null or empty endString removes the label entirely, so endClicked can never fire in
        // that case.
        if (!endString.isNullOrEmpty()) {
            Text(
                text = endString,
                modifier = Modifier.clickable(interactionSource = null, indication = null) {
                    endClicked?.invoke(Unit)
                },
                color = blackColor510_30,
                style = TextSize14().boldLight()
            )
        }
    }
}

/**
 * Uses the same row layout as HeadingWithEndText, but with a fixed 4.dp gap and a fixed "View All"
 * label whose visibility is set by a boolean rather than by the text.
 */
@Composable
fun HeadingWithEndTextRegular(
    heading: String,
    subHeading: String? = null,
    showViewAll: Boolean = false,
    paddingValues: PaddingValues = PaddingValues(spaceBetweenFields),
    endClicked: ((Unit) -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = heading,
                color = black,
                style = TextSize18()
            )
            subHeading?.let {
                Text(
                    text = subHeading,
                    color = black,
                    style = TextSize12()
                )
            }
        }
        // When showViewAll is false, nothing is drawn at the end of the row and endClicked is
        // unreachable.
        if (showViewAll) {
            Text(
                text = "View All",
                modifier = Modifier.clickable(interactionSource = null, indication = null) {
                    endClicked?.invoke(Unit)
                },
                color = blackColor520,
                style = Medium(TextSize14())
            )
        }
    }
}

/**
 * Parses an ISO-8601 instant string and returns the age of the instant, bucketed by whole units.
 * For example, 90 seconds gives inWholeSeconds 90, which fails the first check, then
 * inWholeMinutes 1, giving "1 min ago". A future instant produces a negative duration, which lands
 * in the first branch as negative seconds.
 */
fun String?.createdAtTimeAgo(): String {
    if (this.isNullOrEmpty()) return ""

    return try {
        // Parse the string into an Instant
        val instant = Instant.parse(this)
        val now = Clock.System.now()

        // Calculate the duration since the event
        val duration = now - instant

        when {
            duration.inWholeSeconds < 60 -> "${duration.inWholeSeconds} sec ago"
            duration.inWholeMinutes < 60 -> "${duration.inWholeMinutes} min ago"
            // The plural test uses <= 1, but 0 hours cannot reach this branch because the minutes
            // check already caught it. So 1 gives "1 hour" and 5 gives "5 hours".
            duration.inWholeHours < 24 -> "${duration.inWholeHours} hour${if (duration.inWholeHours <= 1) "" else "s"} ago"
            duration.inWholeDays < 7 -> "${duration.inWholeDays} day${if (duration.inWholeDays <= 1) "" else "s"} ago"
            else -> {
                // Format as "date hour:min"
                val timeZone = TimeZone.currentSystemDefault()
                // Ages of seven days or more show the local date in its default year-month-day
                // form, followed by an unpadded hour and a two-digit minute, such as 9:05.
                val dateTime = instant.toLocalDateTime(timeZone)

                val day = dateTime.date
                val hour = dateTime.time.hour
                val minute = dateTime.time.minute.toString().padStart(2, '0')

                "$day $hour:$minute"
            }
        }
    } catch (e: Exception) {
        // Any parse or conversion failure is logged and turned into an empty string, so callers
        // never see an exception.
        e.printStackTrace()
        ""
    }
}

/**
 * Formats an ISO-8601 instant as a zero-padded local day, the full month name and a four-digit
 * year. The month name comes from the enum name: MARCH is lowercased and then has its first letter
 * raised, giving "March".
 */
fun String?.createdAtLocalDate(): String {
    if (this.isNullOrEmpty()) return ""
    return try {
        val instant = Instant.parse(this)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day: String = if (dateTime.dayOfMonth < 10) "0" + dateTime.dayOfMonth else dateTime.dayOfMonth.toString()
        val monthLowerCase: String = dateTime.month.name.lowercase()
        val month = monthLowerCase.replaceFirstChar { it.uppercase() }
        val year: Int = dateTime.year

        "$day $month $year"
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Produces the same output as createdAtLocalDate, except the month is cut to its first three
 * letters, so SEPTEMBER becomes "Sep".
 */
fun String?.createdAtLocalDateShort(): String {
    if (this.isNullOrEmpty()) return ""
    return try {
        val instant = Instant.parse(this)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day: String =
            if (dateTime.dayOfMonth < 10) "0" + dateTime.dayOfMonth else dateTime.dayOfMonth.toString()
        val month: String = dateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }
        val year: Int =  dateTime.year

        val shortMonth = month.take(3)

        "$day $shortMonth $year"
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Formats as the short date plus a 12-hour clock with a zero-padded minute and a lowercase am or
 * pm, separated from the date by " - ".
 */
fun String?.createdAtLocalDateTime(): String {
    if (this.isNullOrEmpty()) return ""
    return try {
        val instant = Instant.parse(this)
        val dateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day: String =
            if (dateTime.dayOfMonth < 10) "0" + dateTime.dayOfMonth else dateTime.dayOfMonth.toString()
        val month: String = dateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }
        val year: Int = dateTime.year

        val shortMonth = month.take(3)


        val hour = dateTime.hour
        val minutes: String = if (dateTime.minute < 10) "0" + dateTime.minute else dateTime.minute.toString()

        // Hour 0 maps to 12 am, hour 12 stays 12 pm, and hour 13 becomes 1 pm. Hours 1 to 11 pass
        // through unchanged.
        val hourToShow = when {
            hour == 0 || hour == 12 -> 12
            hour > 12 -> hour - 12
            else -> hour
        }

        val amPm = if (hour < 12) "am" else "pm"

        "$day $shortMonth $year - $hourToShow:$minutes $amPm"
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * Expects exactly year, month and day joined by dashes. Any time part splits into more pieces and
 * yields "". Parts that are not numbers, and out-of-range months or days, throw inside the try and
 * also yield "".
 */
fun String.subscriptionDateFormatChange(): String {

    return try {
        // Split the input string by spaces, colons and dashes
        val dateTimeParts = split(" ", ":", "-")
        if (dateTimeParts.size != 3) return ""

        val (year, month, day) = dateTimeParts.map { it.toInt() }

        // The 1:01:01 time is never read; only the date fields are formatted.
        val zonedDateTime = LocalDateTime(year, month, day, 1, 1, 1)

        // The day is not zero-padded and the year keeps only its last two digits, so parts ending
        // in month 3 and day 7 give "7 March" followed by two year digits.
        val formattedDay = zonedDateTime.dayOfMonth

        // Full month name with a capital first letter
        val monthName = zonedDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }


        // Format year as last two digits
        val formattedYear = zonedDateTime.year.toString().takeLast(2)

        // Return the formatted string
        "$formattedDay $monthName $formattedYear"
    } catch (e: Exception) {
        ""
    }
}



/**
 * Expects day-month-year hour:minute:second, reading the day first. It treats the wall-clock
 * values as UTC. Nothing here catches exceptions, so a non-numeric part (toInt) or an out-of-range
 * field (LocalDateTime) throws to the caller.
 */
fun String.notificationTimeAgo(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {
    val dateTimeParts = this.split(" ", ":", "-")
    if (dateTimeParts.size != 6) {
        return "Invalid Date"
    }

    val day = dateTimeParts[0].toInt()
    val month = dateTimeParts[1].toInt()
    val year = dateTimeParts[2].toInt()
    val hour = dateTimeParts[3].toInt()
    val minute = dateTimeParts[4].toInt()
    val second = dateTimeParts[5].toInt()


    // Parse the string into an Instant
    val dateTime = LocalDateTime(year, month, day, hour, minute, second)
    val instant = dateTime.toInstant(TimeZone.UTC)

    val now = Clock.System.now()



    // Calculate the duration since the event
    val duration = now - instant

    return when {
        // Anything under one minute, including a negative duration for a future time, reads "just
        // now". The singular form is used only for exactly 1: 90 minutes gives "1 hour ago", and
        // 59 minutes gives "59 minutes ago".
        duration < 1.toDuration(DurationUnit.MINUTES) -> "just now"
        duration < 60.toDuration(DurationUnit.MINUTES) -> "${duration.inWholeMinutes} minute${if (duration.inWholeMinutes == 1L) "" else "s"} ago"
        duration < 24.toDuration(DurationUnit.HOURS) -> "${duration.inWholeHours} hour${if (duration.inWholeHours == 1L) "" else "s"} ago"
        duration < 7.toDuration(DurationUnit.DAYS) -> "${duration.inWholeDays} day${if (duration.inWholeDays == 1L) "" else "s"} ago"
        else -> {
            // Format as "day month year"
            val localDateTime = instant.toLocalDateTime(timeZone)

            val dateDay = localDateTime.dayOfMonth
            val monthName = localDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }
            val shortMonth = monthName.take(3)
            val shortYear = localDateTime.year.toString().takeLast(2)

            "$dateDay $shortMonth $shortYear"
        }
    }
}

/**
 * Expects year-month-day hour:minute:second in UTC and renders it in the given zone as day, full
 * month, year, " . " and a 12-hour time. toIntOrNull turns non-numeric parts into "Invalid Date",
 * but out-of-range values still throw from LocalDateTime.
 */
fun String.timeStreamSummary(timeZone: TimeZone = TimeZone.currentSystemDefault()): String {

    val dateTimeParts = this.split(" ", ":", "-")
    if (dateTimeParts.size != 6) {
        return "Invalid Date"
    }

    val year = dateTimeParts[0].toIntOrNull() ?: return "Invalid Date"
    val month = dateTimeParts[1].toIntOrNull() ?: return "Invalid Date"
    val day = dateTimeParts[2].toIntOrNull() ?: return "Invalid Date"
    val hour = dateTimeParts[3].toIntOrNull() ?: return "Invalid Date"
    val minute = dateTimeParts[4].toIntOrNull() ?: return "Invalid Date"
    val second = dateTimeParts[5].toIntOrNull() ?: return "Invalid Date"


    // Parse the string into an Instant
    val dateTime = LocalDateTime(year, month, day, hour, minute, second)

    val instant = dateTime.toInstant(TimeZone.UTC)

    val localDateTime = instant.toLocalDateTime(timeZone)

    val dateDay = localDateTime.dayOfMonth
    val monthName = localDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }
    val localYear = localDateTime.year
    // Hour 0 becomes 12, 13 to 23 subtract 12, and 12 stays as is and gets PM. For example, 14:05
    // in the target zone becomes "2:05 PM".
    val convertedHour = if (localDateTime.hour == 0) 12 else if (localDateTime.hour > 12) localDateTime.hour - 12 else localDateTime.hour
    val amPm = if (localDateTime.hour < 12) "AM" else "PM"
    val minutes = localDateTime.minute.toString().padStart(2, '0')

    return "$dateDay $monthName $localYear . $convertedHour:$minutes $amPm"
}

/**
 * composed resolves the focus manager and keyboard controller per modified element. Two
 * pointer-input layers are chained, one detecting taps and one detecting drags, and both clear
 * focus and hide the keyboard.
 */
fun Modifier.hideKeyboardOnScrollAndTap(): Modifier {
    return this.composed {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        val tapModifier = this.pointerInput(Unit) {
            detectTapGestures(onTap = {
                focusManager.clearFocus()
                keyboardController?.hide()
            })
        }

        val scrollModifier = tapModifier.pointerInput(Unit) {
            // The drag callback runs for every movement event, so focus clearing and hide are
            // called repeatedly during a single drag.
            detectDragGestures { _, _ ->
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        }

        scrollModifier
    }
}

/**
 * Watches the list's own interaction source instead of installing a pointer detector. The keyboard
 * is hidden when a user drag starts away from the list end and the scroll offset has moved since
 * the last check. No tap detector is installed.
 */
@Composable
fun Modifier.hideKeyboardOnLazyListScrollAndTap(
    lazyListState: LazyListState
): Modifier {
    return this.composed {
        // Capture the FocusManager and SoftwareKeyboardController using composable functions
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        // Remember the LazyListState interaction and scroll position
        val interactionSource = lazyListState.interactionSource
        // This is true between the list's drag start and drag stop interactions, and it triggers
        // recomposition when it flips.
        val isDragged by interactionSource.collectIsDraggedAsState()
        var previousOffset by remember { mutableStateOf(0) }

        // derivedStateOf re-reads layoutInfo on each layout change but only notifies when the
        // boolean changes. An empty list has no last visible item, so it reads false.
        val isAtEnd by remember {
            derivedStateOf {
                val layoutInfo = lazyListState.layoutInfo
                val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
                val isLastItemVisible = lastVisibleItem != null && lastVisibleItem.index == layoutInfo.totalItemsCount - 1
                isLastItemVisible
            }
        }

        // Hide keyboard when scrolling happens
        LaunchedEffect(isDragged, isAtEnd) {
            val currentOffset = lazyListState.firstVisibleItemScrollOffset
            if (isDragged && !isAtEnd && currentOffset != previousOffset) {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
            // Stored in remembered state so the next transition compares against this offset; it
            // starts at 0.
            previousOffset = currentOffset
        }

        // The modifier chain is returned unchanged; everything this extension does happens through
        // the effect.
        this
    }
}

@Composable
fun Modifier.hideKeyboardOnLazyListScrollAndTapPlatformCheck(
    lazyListState: LazyListState,
    onlyIOS: Boolean = false
): Modifier {
    return this.composed {
        // When onlyIOS is set on any other platform, the receiver is returned untouched and no
        // keyboard logic is attached.
        if (onlyIOS && !platform.isIOS()) {
            this
        } else {
            this.hideKeyboardOnLazyListScrollAndTap(
                lazyListState = lazyListState
            )
        }
    }
}

@Composable
fun Modifier.onClicked(
    onClick: () -> Unit
): Modifier {
    return this.composed {
        // Makes the element tappable with no interaction source and no indication, so there is no
        // ripple or pressed state.
        this.clickable(interactionSource = null, indication = null, onClick = onClick)
    }
}

/**
 * On iOS it uses a raw tap detector that can ignore a 40.dp strip at the leading edge. Elsewhere
 * it uses clickable without an indication. rememberUpdatedState lets a new onAction take effect
 * without restarting the gesture detector.
 */
fun Modifier.onChatMessageAction(
    key: Any? = Unit,
    excludeLeadingAvatar: Boolean = false,
    onAction: () -> Unit
): Modifier {
    return this.composed {
        val currentAction by rememberUpdatedState(onAction)
        if (platform.isIOS()) {
            val layoutDirection = LocalLayoutDirection.current
            val density = LocalDensity.current
            val avatarZonePx = with(density) { 40.dp.toPx() }

            // Changing key, the avatar flag, the layout direction or the pixel width restarts the
            // detector. size is this node's measured size in pixels.
            this.pointerInput(key, excludeLeadingAvatar, layoutDirection, avatarZonePx) {
                detectTapGestures { offset ->
                    // Taps on the leading avatar area are ignored when requested
                    val insideAvatarZone = excludeLeadingAvatar && when (layoutDirection) {
                        LayoutDirection.Ltr -> offset.x < avatarZonePx
                        LayoutDirection.Rtl -> offset.x > size.width - avatarZonePx
                    }
                    if (!insideAvatarZone) {
                        currentAction()
                    }
                }
            }
        } else {
            // The remembered source keeps one interaction stream for the element across
            // recompositions.
            val interactionSource = remember { MutableInteractionSource() }
            this.clickable(interactionSource = interactionSource, indication = null) {
                currentAction()
            }
        }
    }
}
