package com.torsatro.app.common

import kotlinx.datetime.LocalTime

/**
 * TimeSlot model class used to represent a time slot with start and end times
 */
data class TimeSlot(
    val timeRange: String,
    val startTime: LocalTime,
    val endTime: LocalTime,
    val enabled: Boolean
)
