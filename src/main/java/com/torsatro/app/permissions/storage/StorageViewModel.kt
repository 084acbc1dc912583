package com.torsatro.app.permissions.storage

import android.content.Context
import android.os.Build

/**
 * TIRAMISU is API level 33.
 */
fun Context.checkIfAndroid13OrLater(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
}

/**
 * True for API level 29 (Q) and below.
 */
fun Context.checkIfAndroid1OrLess(): Boolean {
    return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
}
