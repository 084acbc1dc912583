/*
 * Declares the platform actions shared code can ask for: dialing, WhatsApp, opening links, social
 * apps, PDFs and email, sharing, clipboard copy and short toasts.
 */
package com.torsatro.app.shared.socialMedia

interface SocialMediaInterface {

    fun callPhone(number: String)

    fun openUrl(url:String)

    fun callWhatsAPp(number: String)

    fun launchShareAdFlow(url: String)

    fun openSocialApp(url: String)

    fun openPdf(url: String)

    fun openEmail(email: String,
                  subject: String = "",
                  message: String = "")

    fun copyToClipboard(text: String, label: String = "Copied text")

    fun showShortToast(text: String)
}
