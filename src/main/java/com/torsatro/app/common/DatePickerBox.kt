/*
 * Compose date and time entry fields, plus helpers that turn LocalDate and LocalTime into display
 * strings and epoch milliseconds. Each date field keeps a remembered showDatePicker flag: clicking
 * the field sets it, which composes CalendarDatePickerDialog, and the dialog's onDismiss clears
 * it. The dialog turns its LocalDate inputs into UTC-midnight millis with toEpochMillis and turns
 * the picked millis back with milliseToLocalDate. Both helpers use UTC, so a day round-trips
 * unchanged. Editing a field's text reports null to the caller instead of a parsed date.
 */
package com.torsatro.app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.shared.currentLocalDate
import com.torsatro.app.shared.tomorrowDate

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.minus

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_calender

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AnyDatePicker(
    selectedDate:LocalDate?=null,
    hint:String,
    onDateSelected: ((LocalDate?) -> Unit)? = null
) {

    // The flag survives recomposition. The dialog does not hide itself after a pick: its confirm
    // button calls onDismiss, which resets this flag.
    var showDatePicker by remember { mutableStateOf(false) }

    ClickableSimpleFieldWithOutIcon(
        value = handleNull(selectedDate?.let {
            // The short form gives a day, a three-letter month and a two-digit year, for example
            // "5 Mar 24" for the fifth of March 2024.
            it.formatToStringShort()
        }),
        onValueChange = {
            onDateSelected?.invoke(null)
        },
        onClick = {
            showDatePicker=true
        }

        ,
        hint = hint,
        icon = Res.drawable.ic_calender
    )


    if (showDatePicker){
        CalendarDatePickerDialog(
            initialDate = selectedDate,
            onDateSelected = {
                onDateSelected?.invoke(it)

            },
            onDismiss = {
                showDatePicker = false
            },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditProfileDate(
    selectedDate:LocalDate?=null,
    hint:String,
    onDateSelected: ((LocalDate?) -> Unit)? = null
) {

    var showDatePicker by remember { mutableStateOf(false) }


    ClickableSimpleFieldWithOutIcon(
        value = handleNull(selectedDate?.let {
            it.formatToString()
        }),
        onValueChange = {
            onDateSelected?.invoke(null)
        },
        onClick = {
            showDatePicker=true
        }

        ,
        hint = hint,
    )

    // Latest selectable date is 13 years before today
    val today = Clock.System
        .now().toLocalDateTime(TimeZone.currentSystemDefault()).date
    // This bound is recomputed on every recomposition from the system clock in the local zone, and
    // only the year changes. It is passed as maxDate, so the picker disables every later day.
    val maxDate=today.minus(DatePeriod(years = 13))

    if (showDatePicker){
        CalendarDatePickerDialog(
            initialDate = selectedDate,
            maxDate=maxDate,
            onDateSelected = {
                onDateSelected?.invoke(it)

            },
            onDismiss = {
                showDatePicker = false
            },
        )
    }
}


@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocalFutureDatePickerBooking(
    selectedDate:LocalDate?=null,
    modifier: Modifier,
    onDateSelected: ((LocalDate?) -> Unit)? = null
) {

    var showDatePicker by remember { mutableStateOf(false) }


    // The Box has no content of its own. It is only a click target, sized and placed by the
    // caller's modifier. Because indication is null, no ripple is drawn.
    Box(
        modifier = modifier.clickable(
            interactionSource = null,
            indication = null,
            onClick = {
                showDatePicker=true
            }),
        contentAlignment = Alignment.TopStart
    ){

    }
    if (showDatePicker){
        // Using today as minDate disables past days. Today itself stays selectable because the
        // check is date >= minDate.
        val currentDate = currentLocalDate
        CalendarDatePickerDialog(
            initialDate = selectedDate,
            minDate = currentDate,
            onDateSelected = {
                onDateSelected?.invoke(it)

            },
            onDismiss = {
                showDatePicker = false
            },
        )
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CalendarDatePickerDialog(
    initialDate:LocalDate? = null,
    minDate:LocalDate?= null,
    maxDate: LocalDate? = null,
    onDateSelected: (LocalDate) -> Unit,
    onDismiss: () -> Unit
) {

    val initSelectedDateMillis = initialDate?.let { it.toEpochMillis() }
    // By default the picker opens on the month of the selected date. When no date is given, this
    // value is null until a bound replaces it below.
    var initDisplayedMonthMillis =initSelectedDateMillis
    // Without an initial date, open on the bounding month (minDate wins over maxDate)
    if (initialDate == null) {
        maxDate?.let {
            initDisplayedMonthMillis = it.toEpochMillis()
        }
        minDate?.let {
            initDisplayedMonthMillis = it.toEpochMillis()
        }
    }

    val datePickerState = rememberDatePickerState(
       initialSelectedDateMillis = initSelectedDateMillis,
        initialDisplayedMonthMillis = initDisplayedMonthMillis,
        selectableDates = object : SelectableDates {
            // The picker passes UTC-midnight millis for each cell. Decoding them in UTC gives back
            // the same calendar day. "!= false" makes a missing bound count as satisfied.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                val date = utcTimeMillis.milliseToLocalDate()
                val minOk = minDate?.let { date >= it } != false
                val maxOk = maxDate?.let { date <= it } != false
                return minOk && maxOk
            }

            // Only whole years are compared here. A year that is partly inside the range stays
            // enabled, and isSelectableDate disables its out-of-range days.
            override fun isSelectableYear(year: Int): Boolean {
                val minYearOk = minDate?.let { year >= it.year } != false
                val maxYearOk = maxDate?.let { year <= it.year } != false
                return minYearOk && maxYearOk
            }
        }

    )

    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                datePickerState.selectedDateMillis?.let {
                    val date = it.milliseToLocalDate()
                    onDateSelected(date)
                    onDismiss()
                }
            }) {
                Text(localizedStringOf("ok", ))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(localizedStringOf("cancel", ))
            }
        }
    ) {
        DatePicker(
            state = datePickerState,
            modifier = Modifier.fillMaxWidth(),
            showModeToggle = true // keeps calendar/text mode
        )
    }
}


fun LocalDate.formatToString(): String {
    // The numbers are not padded: the fifth of March 2024 becomes "5/3/2024".
    return "${this.dayOfMonth}/${this.monthNumber}/${this.year}"
}

fun LocalDate.formatToStringShort(): String {
     val month = this.month.toString().lowercase().replaceFirstChar { it.uppercase() }
        .take(3)
    // takeLast(2) keeps the last two digits of the year, so 2024 becomes "24".
    return "${this.dayOfMonth} ${month} ${this.year.toString().takeLast(2)}"
}

fun LocalDate.formatToString2(): String {
    val month = this.month.toString().lowercase().replaceFirstChar { it.uppercase() }
    // The full month name is shown with only its first letter capitalised, for example "5 March
    // 2024".
    return "${this.dayOfMonth} ${month} ${this.year}"
}
fun LocalDate.formatAPIString(): String {
    // The parts are not zero-padded: the fifth of March 2024 becomes "2024-3-5".
    return "${this.year}-${this.monthNumber}-${this.dayOfMonth}"
}
fun LocalTime.formatToString(): String {
    // The minute is not padded, so 09:05 becomes "9:5".
    return "${this.hour}:${this.minute}"
}

// Falls back to tomorrow when the string cannot be parsed
fun String.toLocalDate(): LocalDate {
    // Every Exception is caught. A malformed string and a real date of tomorrow give the same
    // result, so callers cannot tell them apart.
    return try {
        LocalDate.parse(this)
    } catch (e: Exception) {
        tomorrowDate
    }
}
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimePicker(
    selectedDate:LocalTime?=null,
    hint:String,
    enabled:Boolean,
    onDateSelected: ((LocalTime?) -> Unit)? = null
) {
    val timePicker = rememberTimePicker()

    // A null time shows as an empty field. Editing the text reports null. Clicking the field opens
    // the time picker, seeded with the current value.
    ClickableSimpleFieldWithOutIcon(
        value = selectedDate?.formatToString() ?: "",
        onValueChange = {
            onDateSelected?.invoke(null)
        },
        onClick = {
            timePicker.show(
                initialTime = selectedDate,
                onTimeSelected = { date ->
                    onDateSelected?.invoke(date)
                }
            )
        }
        ,
        enabled = enabled,
        hint = hint,
    )
}
fun Long.milliseToLocalDate(): LocalDate {
    val instant= Instant.fromEpochMilliseconds(this)
    // Decoding in UTC matches toEpochMillis. In a zone behind UTC, decoding with the system zone
    // would fall on the previous day.
    val localDate=instant.toLocalDateTime(
        timeZone=TimeZone.UTC
    ).date
    return localDate
}
fun LocalDate.toEpochMillis(): Long {
    // This builds midnight at the start of the day, which becomes UTC midnight below. For example,
    // the second of January 1970 gives 86,400,000.
    val localDateTime= LocalDateTime(
        year=this.year,
        month = this.monthNumber,
        day = this.dayOfMonth,
        hour = 0,
        minute = 0,
        second=0,
        nanosecond=0
    )
    val instant:Instant=localDateTime.toInstant(
        TimeZone.UTC
    )
    return instant.toEpochMilliseconds()
}
