/*
 * Closed set of supported languages, each carrying its ISO code.
 */
package com.torsatro.app.localization

sealed class Language(val isoFormat: String) {
    data object Arabic : Language("ar")
    data object English : Language("en")
}
