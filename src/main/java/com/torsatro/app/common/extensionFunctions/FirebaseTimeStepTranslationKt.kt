/*
 * Turns a nullable epoch-millisecond Long into display strings in the device's current time zone,
 * using kotlinx-datetime. Every formatter returns "" for null and otherwise follows the same path.
 * It builds an Instant, converts it to a LocalDateTime in the system default zone, zero-pads the
 * day and minute, and maps the 24-hour clock to a 12-hour clock. The functions share no state.
 * Only timePassedForWait reads the system clock, and it returns a Boolean.
 */
package com.torsatro.app.common.extensionFunctions

import kotlin.time.Clock
import kotlin.time.Instant

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Full date-time, for example day 5, month MARCH, hour 14, minute 7 gives "05 Mar <year> 2:07 PM".
 */
fun Long?.formatTimestampForCMP(): String {
    if (this == null){
        return  ""
    }else{
        // The input is read as milliseconds, so a value in seconds would land close to 1970.
        val instant = Instant.fromEpochMilliseconds(this)

        // The result depends on the device zone, so the same timestamp can print differently on
        // different devices.
        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        // Pads days below 10, so 5 becomes "05"; the hour is never padded.
        val day = if (localDateTime.dayOfMonth < 10)  "0" + localDateTime.dayOfMonth else localDateTime.dayOfMonth.toString()

        // MARCH becomes "March", and chunked(3) keeps the first three letters, "Mar".
        val month = localDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }.chunked(3).firstOrNull()

        val year = localDateTime.year

        val hour = localDateTime.hour

        val minute = if (localDateTime.minute < 10)  "0" + localDateTime.minute else localDateTime.minute.toString()

        var hourString = "$hour"

        // Maps to a 12-hour clock: 0 and 12 both show 12, 13 to 23 drop by 12 (15 becomes 3), and
        // 1 to 11 stay as they are.
        when (hour) {
            0 -> {hourString = "12"}
            12 -> {hourString = "12"}
            else -> { val currentHour = if (hour > 12) hour - 12 else hour
                hourString = "$currentHour"
            }
        }

        var amPm : String
        // Hours 0 to 11 are AM and 12 to 23 are PM, so midnight prints as 12 AM and noon as 12 PM.
        if (hour < 12) {
            amPm = "am"
        }else{
            amPm = "pm"
        }

        amPm = amPm.uppercase() // Make AM/PM uppercase

        return day + " " + month + " " + year + " " + hourString + ":" + minute + " " + amPm

    }
}

/**
 * Returns only the 12-hour time with lowercase am/pm, for example hour 0 and minute 5 give "12:05
 * am".
 */
fun Long?.formatOnlyTimeTimestampForCMP(): String {
    if (this == null){
        return  ""
    }else{
        val instant = Instant.fromEpochMilliseconds(this)

        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day = if (localDateTime.dayOfMonth < 10)  "0" + localDateTime.dayOfMonth else localDateTime.dayOfMonth.toString()

        val month = localDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }

        val year = localDateTime.year

        val hour = localDateTime.hour

        val minute = if (localDateTime.minute < 10)  "0" + localDateTime.minute else localDateTime.minute.toString()

        var hourString = "$hour"

        when (hour) {
            0 -> {hourString = "12"}
            12 -> {hourString = "12"}
            else -> { val currentHour = if (hour > 12) hour - 12 else hour
                hourString = "$currentHour"
            }
        }

        var amPm : String
        if (hour < 12) {
            amPm = "am"
        }else{
            amPm = "pm"
        }

        return  hourString + ":" + minute + " " + amPm

    }
}


/**
 * True once at least 24 hours (86,400,000 ms) have passed since this timestamp by the system
 * clock. Null gives false, and a future timestamp gives a negative Duration, so it also gives
 * false.
 */
fun Long?.timePassedForWait(): Boolean {
    if (this == null){
        return  false
    }else{
        val messageInstant = Instant.fromEpochMilliseconds(this)
        val currentInstant = Clock.System.now()

        val difference = currentInstant - messageInstant

        val messagePassedMore24Hours = difference.inWholeMilliseconds >= 24 * 60 * 60 * 1000
        return messagePassedMore24Hours
    }

}
/**
 * Date only, with the full month name, for example "05 March " followed by the year.
 */
fun Long?.formatOnlyDateTimestampForCMP(): String {
    if (this == null){
        return  ""
    }else{
        val instant = Instant.fromEpochMilliseconds(this)

        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day = if (localDateTime.dayOfMonth < 10)  "0" + localDateTime.dayOfMonth else localDateTime.dayOfMonth.toString()

        val month = localDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }

        val year = localDateTime.year

        val hour = localDateTime.hour

        val minute = if (localDateTime.minute < 10)  "0" + localDateTime.minute else localDateTime.minute.toString()

        var hourString = "$hour"

        when (hour) {
            0 -> {hourString = "12"}
            12 -> {hourString = "12"}
            else -> { val currentHour = if (hour > 12) hour - 12 else hour
                hourString = "$currentHour"
            }
        }

        return day + " " + month + " " + year

    }
}

/**
 * Numeric month/day/year with the month unpadded and the day padded, so month 3 and day 5 give
 * "3/05/" plus the year.
 */
fun Long?.formatTimestampForCMPShortDate(): String {
    if (this == null){
        return  ""
    }else{
        val instant = Instant.fromEpochMilliseconds(this)

        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day = if (localDateTime.dayOfMonth < 10)  "0" + localDateTime.dayOfMonth else localDateTime.dayOfMonth.toString()

        val month = localDateTime.monthNumber

        val year = localDateTime.year



        return month.toString() + "/" + day + "/" + year

    }
}


/**
 * 12-hour time with uppercase AM/PM, for example hour 23 and minute 9 give "11:09 PM".
 */
fun Long?.formatTimestampForCMPShort(): String {
    if (this == null){
        return  ""
    }else{
        val instant = Instant.fromEpochMilliseconds(this)

        val localDateTime = instant.toLocalDateTime(TimeZone.currentSystemDefault())

        val day = if (localDateTime.dayOfMonth < 10)  "0" + localDateTime.dayOfMonth else localDateTime.dayOfMonth.toString()

        val month = localDateTime.month.name.lowercase().replaceFirstChar { it.uppercase() }

        val year = localDateTime.year

        val hour = localDateTime.hour

        val minute = if (localDateTime.minute < 10)  "0" + localDateTime.minute else localDateTime.minute.toString()

        var hourString = "$hour"

        when (hour) {
            0 -> {hourString = "12"}
            12 -> {hourString = "12"}
            else -> { val currentHour = if (hour > 12) hour - 12 else hour
                hourString = "$currentHour"
            }
        }

        var amPm : String
        if (hour < 12) {
            amPm = "AM"
        }else{
            amPm = "PM"
        }


        return  hourString + ":" + minute + " " + amPm

    }
}
