/*
 * Launches other apps from a Context or Activity by building implicit intents for email, SMS, text
 * sharing, dialing, map navigation and opening profile or video URLs. Most methods either pin an
 * intent to a hard-coded package and then retry unpinned, or route it through a chooser.
 * getSocialAppFromUrl and openSocialApp form a two-step path: URL to platform name, then name to
 * package. shareTextToSocialMedia falls back to the top-level shareUrl. No state is kept, so each
 * call is independent.
 */
package com.torsatro.app.utility

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Telephony
import androidx.core.net.toUri

import com.google.android.gms.maps.model.LatLng
import com.torsatro.app.extensionFunctions.addPlus

/**
 * The lint suppression covers the package-manager lookups below (getPackageInfo, resolveActivity);
 * on Android 11 and later, their results depend on the app's package visibility.
 */
@SuppressLint("QueryPermissionsNeeded")
object SocialMediaLuncher {

    fun Context.startEmailIntent(email: String, subject: String?, title: String = "Send feedback", body: String? = null) {
        // Use a specific type for an email
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            // A mailto URI with ACTION_SENDTO limits the chooser to apps that handle email
            // addresses; the subject extra is put even when it is null.
            data = "mailto:$email".toUri()
            putExtra(Intent.EXTRA_SUBJECT, subject)
            // A null or empty body adds no EXTRA_TEXT extra at all.
            if (!body.isNullOrEmpty()) {
                putExtra(Intent.EXTRA_TEXT, body)
            }
        }
        startActivity(Intent.createChooser(emailIntent,title))
    }

    fun Activity.sendToMessages(message: String) {
        // This returns null when no default SMS app is set; the intent then stays unpinned, and
        // any text/plain handler may take it.
        val defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(this)

        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, message)
            if (defaultSmsPackageName != null) {
                setPackage(defaultSmsPackageName)
            }
        }

        // Not wrapped in a try, so an ActivityNotFoundException reaches the caller if nothing
        // handles the intent.
        startActivity(sendIntent)
    }

    fun Context.sendWhatsapp(message: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, message)
            type = "text/plain"
            setPackage("com.whatsapp")
        }
        // If no activity resolves, the message is dropped silently, with no feedback to the user.
        if (sendIntent.resolveActivity(packageManager) != null) {
            startActivity(sendIntent)
        }
    }

    fun Context.openFacebookIntent(string: String) {
        // getPackageInfo throws when the package is absent; either way the result is an unpinned
        // ACTION_VIEW of the string, so the system picks the handler.
        val facebookIntent = try {
            packageManager.getPackageInfo("com.facebook.katana", 0)
            Intent(Intent.ACTION_VIEW, string.toUri())
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, string.toUri())

        }
        startActivity(facebookIntent)
    }

    fun Context.openTwiterIntent(url: String) {
        // Same lookup-then-view flow as openFacebookIntent; the intent carries no package.
        val twitterIntent = try {
            packageManager.getPackageInfo("com.twitter.android", 0)
            Intent(Intent.ACTION_VIEW, url.toUri())
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, url.toUri())
        }
        startActivity(twitterIntent)
    }

    fun Context.openTickTokIntent(url: String) {
        val twitterIntent = try {
            packageManager.getPackageInfo("com.zhiliaoapp.musically", 0)
            Intent(Intent.ACTION_VIEW, url.toUri())
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, url.toUri())
        }
        startActivity(twitterIntent)
    }

    fun Context.openBrowser(url: String) {
        val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
        val title = "Open with"
        val chooser = Intent.createChooser(browserIntent, title)
        startActivity(chooser)
    }

    fun Context.openPhone(phoneNumber: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL)
        // ACTION_DIAL only pre-fills the dialer and needs no call permission; the number passes
        // through addPlus before the tel: prefix is added.
        dialIntent.data = ("tel:" + addPlus(phoneNumber)).toUri()
        startActivity(dialIntent)
    }

    fun Context.startMapDirection(latLng: LatLng) {

        // Example: LatLng(30.0, 31.25) gives q=30.0,31.25 in the navigation URI.
        val gmmIntentUri = "google.navigation:q=${latLng.latitude},${latLng.longitude}".toUri()
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        // Pinned to one package with no catch, so a missing app throws ActivityNotFoundException
        // to the caller.
        startActivity(mapIntent)

    }

    fun Context.openYoutube(url: String) {
        try {
            val uri = url.toUri()
            // A watch URL ending in ?v=abc becomes vnd.youtube:abc; URLs with no v parameter, such
            // as short links, open as given.
            val openIntent = if (uri.getQueryParameter("v") != null) {
                Intent(
                    Intent.ACTION_VIEW, ("vnd.youtube:" + uri.getQueryParameter("v"))
                        .toUri()
                )
            } else {
                Intent(Intent.ACTION_VIEW, url.toUri())
            }
            startActivity(openIntent)

        } catch (e: Exception) {
            // The catch also covers getQueryParameter, which throws on non-hierarchical URIs such
            // as mailto: strings; failures are only logged.
            e.printStackTrace()
        }
    }

    fun Context.openLinkedIn(url: String) {
        val linkedInIntent = try {
            packageManager.getPackageInfo("com.linkedin.android", 0)
            Intent(Intent.ACTION_VIEW, url.toUri())
        } catch (e: Exception) {
            Intent(Intent.ACTION_VIEW, url.toUri())

        }
        startActivity(linkedInIntent)

    }

    fun Context.openInstagramIntent(url: String) {
        val uri = Uri.parse(url)
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")
        try {
            // The first attempt is pinned to the app package; only ActivityNotFoundException
            // triggers the unpinned retry, and that retry is itself unguarded.
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    url.toUri()
                )
            )
        }
    }

    fun Context.openSnapChatIntent(url: String) {
        val uri = Uri.parse(url)
        val likeIng = Intent(Intent.ACTION_VIEW, uri)
        likeIng.setPackage("com.instagram.android")
        // Same pinned-then-unpinned flow as openInstagramIntent.
        try {
            startActivity(likeIng)
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    url.toUri()
                )
            )
        }
    }

    // Maps a social media url to the name of its app

    fun getSocialAppFromUrl(url: String): String? {
        return when {
            url.contains("facebook.com") -> "facebook"
            url.contains("instagram.com") -> "instagram"
            url.contains("twitter.com") || url.contains("x.com") -> "twitter"
            url.contains("linkedin.com") -> "linkedin"
            url.contains("youtube.com") || url.contains("youtu.be")  -> "youtube"
            url.contains("tiktok.com") -> "tiktok"
            else -> null
        }
    }

    fun Context.openSocialApp(url: String) {
        val appName = getSocialAppFromUrl(url)
        // Keys must match the lowercase names returned by getSocialAppFromUrl; a null name leaves
        // appPackage null.
        val appPackage = when (appName) {
            "facebook" -> "com.facebook.katana"
            "instagram" -> "com.instagram.android"
            "twitter" -> "com.twitter.android"
            "linkedin" -> "com.linkedin.android"
            "youtube" -> "com.google.android.youtube"
            "tiktok" -> "com.zhiliaoapp.musically"
            else -> null
        }

        // Without a package, this is the same unpinned view the catch below would start.
        val intent = if (appPackage != null) {
            Intent(Intent.ACTION_VIEW, url.toUri()).apply {
                setPackage(appPackage)
            }
        } else {
            Intent(Intent.ACTION_VIEW, url.toUri())
        }

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Fallback to browser if app not installed
            val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
            startActivity(browserIntent)
        }
    }
    fun Context.shareTextToSocialMedia(appName: String, text: String) {
        val appNotInstalled = "$appName  is not installed on device"

        // Names are matched case-sensitively and differ from getSocialAppFromUrl's lowercase keys,
        // so "instagram" reaches the else branch.
        val platformPackage : String? = when(appName){
            "Instagram"-> "com.instagram.android"
            "LinkedIn"-> "com.linkedin.android"
            "Twitter"-> "com.twitter.android"
            "Youtube"-> "com.google.android.youtube"
            "Facebook"-> "com.facebook.katana"
            "TikTok"-> "com.zhiliaoapp.musically"

            else-> {
                // Unknown platform: fall back to the chooser
                 shareUrl(text)
                // This return leaves the whole function, so no share intent is built for an
                // unknown name.
                return
            }
        }

        val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, text)
            setPackage(platformPackage)
        }

        // A target app that is missing or not visible falls back to the chooser; shareUrl does
        // nothing for empty text.
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivity(shareIntent)
        } else {
            shareUrl(text)
        }
    }

    fun String.IncludeHttp(): String {
        return when {
            this.contains("https:") -> {
                this
            }
            this.contains("http:") -> {
                this
            }
            this.contains("www.") -> {
                "https://$this"
            }
            this.contains("https://www") -> {
                this
            }
            else -> {
                "https://www.$this"
            }
        }
    }

}
