package com.torsatro.app.network

import android.util.Log

/**
 * Debug log line under the given tag.
 */
fun NetworkLogs(tag: String, message: String) {
    Log.d(tag, message)
}
