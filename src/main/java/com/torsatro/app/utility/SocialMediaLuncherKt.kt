/*
 * Top-level helpers for sharing and chat; the JvmName annotation compiles them into a Java class
 * named SocialMediaLuncherKt. shareUrl is the chooser fallback used by shareTextToSocialMedia, and
 * shareDetails builds a combined message for a BaseActivity. openWhatsApp opens a chat link and
 * tries a second package as a fallback.
 */
@file:JvmName("SocialMediaLuncherKt")

package com.torsatro.app.utility

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri

import com.torsatro.app.base.BaseActivity

fun Context.shareUrl(url: String?) {
    // Null or empty input does nothing, so no chooser appears.
    if (!url.isNullOrEmpty()) {
        try {
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
            startActivity(Intent.createChooser(share, "Share link!"))
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
}

fun Context.openWhatsApp(phoneNumber: String) {
    // Only plus signs and spaces are removed: "+20 100 123" becomes "20100123", while dashes or
    // parentheses stay.
    val formattedNumber = phoneNumber.replace("+", "").replace(" ", "")
    val uri = "https://wa.me/$formattedNumber".toUri()
    val intent = Intent(Intent.ACTION_VIEW, uri)

    try {
        intent.setPackage("com.whatsapp")
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        try {
            // The same intent object is reused with a different package before the second attempt.
            intent.setPackage("com.whatsapp.w4b")
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
        }
    }
}


fun BaseActivity.shareDetails(message:String, url: String?) {
    if (!url.isNullOrEmpty()) {
        try {
            val share = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                // The text is message, space, newline, space, url; an empty url skips sharing even
                // when a message is given.
                putExtra(Intent.EXTRA_TEXT, "$message \n $url")
            }
            startActivity(Intent.createChooser(share, "Share link!"))
        } catch (ex: ActivityNotFoundException) {
            ex.printStackTrace()
        }
    }
}
