/*
 * Declares an empty view model and a lenient rating parser.
 */
package com.torsatro.app.di.data

import androidx.lifecycle.ViewModel

class UserViewModel : ViewModel() {
}

/**
 * Null or non-numeric text gives 0, and values are clamped to 0..5, so "7.2" becomes 5.
 */
fun safeParseRating(ratingString: String?): Float {
    return try {
        (ratingString?.toFloat() ?: 0f).coerceIn(0f, 5f)
    } catch (e: NumberFormatException) {
        0f
    }
}
