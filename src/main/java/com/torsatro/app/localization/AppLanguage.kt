package com.torsatro.app.localization

/**
 * Global, thread-safe store for the currently active language code.
 */
object AppLanguage {
    @Volatile
    var code: String = Language.English.isoFormat

    fun update(lang: String) {
        // Any code other than Arabic, in any case, becomes English.
        code = if (lang.lowercase() == Language.Arabic.isoFormat) {
            Language.Arabic.isoFormat
        } else {
            Language.English.isoFormat
        }
    }
}
