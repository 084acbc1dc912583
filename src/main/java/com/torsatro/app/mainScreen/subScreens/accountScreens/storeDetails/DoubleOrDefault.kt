package com.torsatro.app.mainScreen.subScreens.accountScreens.storeDetails

/**
 * Server amounts come as strings; null or unparsable text gives the default.
 */
fun String?.toDoubleOrDefault(default: Double = 0.0): Double = this?.trim()?.toDoubleOrNull() ?: default
