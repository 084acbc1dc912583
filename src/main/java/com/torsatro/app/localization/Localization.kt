/*
 * Supplies the current language code to composables: LocalizedApp provides a code to its content,
 * and readers outside any provider get English.
 */
package com.torsatro.app.localization

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf

val LocalLocalization = staticCompositionLocalOf { Language.English.isoFormat }

@Composable
fun LocalizedApp(
    language: String = Language.English.isoFormat,
    content: @Composable () -> Unit
) {
    CompositionLocalProvider(
        LocalLocalization provides language,
        content = content
    )
}
