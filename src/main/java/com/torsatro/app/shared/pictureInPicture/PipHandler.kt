/*
 * Switches the given activity into picture-in-picture with a fixed portrait ratio, and brings it
 * back by restarting the same activity class with reorder flags.
 */
package com.torsatro.app.shared.pictureInPicture

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Intent
import android.util.Rational

class PipHandler(private val activity: Activity) {
    fun enterPipMode() {

        activity.let {
            // Width to height is 9:16, so the window is tall, about 0.56 as wide as high.
            val params = PictureInPictureParams
                .Builder()
                .setAspectRatio(Rational(9, 16))
                .build()
            it.enterPictureInPictureMode(params)

        }


    }

    fun exitPipMode() {
        // Bring the existing activity instance back to the front instead of creating a new one
        val intent = Intent(activity, activity.javaClass).apply {
            flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        activity.startActivity(intent)
    }
}
