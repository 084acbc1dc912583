package com.torsatro.app.shared

import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn
import kotlin.time.Clock

/** Today in the device's time zone. */
val currentLocalDate: LocalDate
    get() = Clock.System.todayIn(TimeZone.currentSystemDefault())

/** The day after [currentLocalDate]. */
val tomorrowDate: LocalDate
    get() = currentLocalDate.plus(DatePeriod(days = 1))
