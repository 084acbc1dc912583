/*
 * Reports the system display size in dp by dividing raw pixels by the display density.
 */
package com.torsatro.app.sharedLogic

import android.content.res.Resources

fun getScreenWidth(): Float {
    val displayMetrics = Resources.getSystem().displayMetrics
    // For example, 1080 px at density 2.625 gives about 411.4.
    return displayMetrics.widthPixels / displayMetrics.density
}

fun getScreenHeight(): Float {
    val displayMetrics = Resources.getSystem().displayMetrics
    return displayMetrics.heightPixels / displayMetrics.density
}
