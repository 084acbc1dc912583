/*
 * Wraps an Android Context and exposes it as an Activity when possible.
 */
package com.torsatro.app.shared

import android.app.Activity
import android.content.Context

class PlatformContext(
    val androidContext: Context
) {
    val activity: Activity? get() = androidContext as? Activity
}
