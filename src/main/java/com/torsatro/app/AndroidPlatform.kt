/*
 * Reports the Android platform and names it by the device's SDK level.
 */
package com.torsatro.app

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
    override fun isIOS(): Boolean = false
}
