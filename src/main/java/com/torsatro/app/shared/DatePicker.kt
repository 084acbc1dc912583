package com.torsatro.app.shared

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.torsatro.app.common.toEpochMillis
import kotlinx.datetime.LocalDate

/** The platform date picker dialog (the date counterpart of common.TimePicker). */
class DatePicker(private val context: Context) {

    /** A date of birth: the dialog opens on [selected] (today when null) and allows no day after today. */
    fun showDateOfBirth(selected: LocalDate?, onDateSelected: (LocalDate) -> Unit, onDismiss: () -> Unit = {}) {
        val date = selected ?: currentLocalDate
        val dialog = DatePickerDialog(
            context,
            { _, year, month, day -> onDateSelected(LocalDate(year, month + 1, day)) },
            date.year, date.month.ordinal, date.day
        )
        dialog.datePicker.maxDate = currentLocalDate.toEpochMillis()
        dialog.setOnCancelListener { onDismiss() }
        dialog.show()
    }
}

/** Remembers a [DatePicker] bound to the current [LocalContext]. */
@Composable
fun rememberDatePicker(): DatePicker {
    val context = LocalContext.current
    return remember { DatePicker(context) }
}
