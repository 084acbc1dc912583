package com.torsatro.app.common

import android.app.TimePickerDialog
import android.content.Context
import kotlinx.datetime.LocalTime

/***
 * Implementation of TimePicker for the Android platform.
 */
class TimePicker(private val context: Context) {

    /***
     * Displays a time picker dialog.
     *
     * @param initialTime Initial time to show in the picker
     * @param onTimeSelected Callback to be called when time is selected
     * @param onDismiss Callback to be called when the dialog is dismissed
     */
    fun show(
        initialTime: LocalTime?,
        onTimeSelected: (LocalTime) -> Unit,
        onDismiss: () -> Unit = {}
    ) {
        // With no initial time, the dialog opens at 12:00.
        val hour = initialTime?.hour ?: 12
        val minute = initialTime?.minute ?: 0

        // The final true makes the dialog use the 24-hour view.
        val timePickerDialog = TimePickerDialog(
            context,
            { _, selectedHour, selectedMinute ->
                val time = LocalTime(selectedHour, selectedMinute)
                onTimeSelected(time)
            },
            hour,
            minute,
            true
        )

        // onDismiss runs only when the dialog is cancelled, never after a time is confirmed.
        timePickerDialog.setOnCancelListener { onDismiss() }
        timePickerDialog.show()
    }
}
