package com.torsatro.app.mainScreen.subScreens.liveStreaming

/**
 * Display text for a coin total: below 1000 as a whole number, from 1000 up in thousands with a K
 * suffix (1500 gives "1.5K"). Null or non-numeric text gives "0".
 */
fun formatValue(value: String?): String {
    val number = value?.trim()?.toDoubleOrNull() ?: return "0"
    if (number < 1000) return number.toLong().toString()
    val thousands = (number / 100).toLong() / 10.0
    return (if (thousands % 1.0 == 0.0) thousands.toLong().toString() else thousands.toString()) + "K"
}
