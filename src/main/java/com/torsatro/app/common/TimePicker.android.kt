package com.torsatro.app.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/***
 * Remembers a [TimePicker] bound to the current [LocalContext].
 */
@Composable
internal fun rememberTimePicker(): TimePicker {
    val context = LocalContext.current
    // Without a key, this keeps the first context even if LocalContext changes.
    return remember { TimePicker(context) }
}
