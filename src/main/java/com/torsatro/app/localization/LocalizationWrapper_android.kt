package com.torsatro.app.localization

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Android-specific helper to immediately update the runtime language and regional locale.
 *
 * It:
 * 1) Normalizes the ISO code ("ar"/"en")
 * 2) Updates [AppLanguage]
 * 3) Sets JVM default Locale
 * 4) Sets per-app locales with AppCompatDelegate
 */
fun changeLang(lang: String) {
    // Same rule as AppLanguage.update, so every store receives only "ar" or "en".
    val normalized = if (lang.lowercase() == Language.Arabic.isoFormat) {
        Language.Arabic.isoFormat
    } else {
        Language.English.isoFormat
    }

    // Update the shared language store
    AppLanguage.update(normalized)

    // Keep JVM default Locale in sync
    val locale = Locale.forLanguageTag(normalized)
    // Changes Locale-dependent formatting for the whole process, not just the UI.
    Locale.setDefault(locale)

    // Per-app locales for AppCompat UI
    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(normalized))
}
