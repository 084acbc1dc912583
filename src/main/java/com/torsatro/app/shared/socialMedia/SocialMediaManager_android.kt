/*
 * Builds, inside a composition, an Android implementation of SocialMediaInterface tied to the
 * Context read from LocalContext. Most actions hand off to extension helpers: the member
 * extensions of SocialMediaLuncher, which are brought into scope with with(), and the top-level
 * openWhatsApp and shareUrl. PDF opening, clipboard copy and toasts are done inline with Intent,
 * ClipboardManager and Toast. Failures while opening a PDF or copying are caught and shown to the
 * user as a short toast rather than thrown.
 */
package com.torsatro.app.shared.socialMedia

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.torsatro.app.R
import com.torsatro.app.utility.SocialMediaLuncher
import com.torsatro.app.utility.openWhatsApp
import com.torsatro.app.utility.shareUrl

@Composable
fun socialMediaKit(): SocialMediaInterface {
    // Read once when the composable runs; every method of the returned object acts on this
    // captured Context.
    val context = LocalContext.current
    return object : SocialMediaInterface {

        override fun callPhone(number: String) {
            // with(SocialMediaLuncher) puts that object's member extension openPhone in scope so
            // it can be called on context.
            with(SocialMediaLuncher) { context.openPhone(number) }
        }

        override fun callWhatsAPp(number: String) {
            context.openWhatsApp(number)
        }

        override fun launchShareAdFlow(url: String) {
            context.shareUrl(url)

        }

        override fun openSocialApp(url: String) {
            with(SocialMediaLuncher) { context.openSocialApp(url) }
        }

        /**
         * The PDF is opened through the Google Docs viewer page, with pdfUrl appended URL-encoded as
         * its url parameter.
         */
        fun openPdfUrl(context: Context, pdfUrl: String) {
            // Google Docs PDF viewer
            val viewerUrl = "https://docs.google.com/gview?embedded=true&url=${Uri.encode(pdfUrl)}"

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(viewerUrl))
                // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // resolveActivity returns null when no installed app handles the view intent; the
                // else branch then starts an intent with the same action, URI and flags, and any
                // resulting exception is handled by the catch below.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    // Fallback → any browser
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(viewerUrl))
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(browserIntent)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(context, "Unable to open PDF", Toast.LENGTH_SHORT).show()
            }
        }


        override fun openPdf(url: String) {
            openPdfUrl(context, url)
        }

        override fun openEmail(email: String, subject: String, message: String) {
            // The fixed "Contact email" is passed as the third argument, between subject and
            // message.
            with(SocialMediaLuncher) { context.startEmailIntent(email, subject, "Contact email", message) }
        }

        override fun openUrl(url: String) {
            with(SocialMediaLuncher) { context.openBrowser(url) }
        }

        /**
         * Copy given text to clipboard and show a short toast.
         */
        override fun copyToClipboard(text: String, label: String) {
            // call helper then show a short Toast with context string
            copyToClipboard(context, text, label)
        }

        /**
         * The catch repeats the same toast call, and an exception from that second call is not
         * caught here.
         */
        override fun showShortToast(text: String) {
            try {
                android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT).show()
            }

        }
        /**
         * Copy given text to clipboard and show a short toast.
         */
        fun copyToClipboard(context: Context, text: String, label: String) {
            try {
                // A failed cast lands in the catch below, which shows the failure toast instead of
                // crashing.
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // label becomes the clip's description and text its plain-text content.
                val clip = ClipData.newPlainText(label, text)
                clipboard.setPrimaryClip(clip)

                Toast.makeText(
                    context,
                    context.getString(R.string.copied_to_clipboard),
                    Toast.LENGTH_SHORT
                ).show()

            } catch (ex: Exception) {
                ex.printStackTrace()
                Toast.makeText(
                    context,
                    context.getString(R.string.failed_to_copy),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
