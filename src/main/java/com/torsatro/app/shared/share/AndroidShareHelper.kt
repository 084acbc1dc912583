/*
 * Opens the system share chooser for plain text, and posts a short error toast if starting it
 * throws.
 */
package com.torsatro.app.shared.share

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast

class AndroidShareHelper(
    private val context: Context
) : ShareHelper {

    override fun shareText(text: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, text)
                // This flag lets the chooser start even when the context is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(Intent.createChooser(intent, "Share via"))

        } catch (e: Exception) {

            val message = "Error: Unable to share"

            showToast(context, message)
            e.printStackTrace()
        }
    }

    private fun showToast(context: Context, message: String) {
        // Posting to the main looper lets the toast appear even if sharing failed off the main
        // thread.
        val handler = Handler(Looper.getMainLooper())
        handler.post {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }
}
