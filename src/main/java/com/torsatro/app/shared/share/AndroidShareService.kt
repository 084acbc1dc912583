package com.torsatro.app.shared.share

import android.content.Intent
import com.torsatro.app.utility.AppContextProvider

class AndroidShareService : ShareService {

    val urlGet = AppContextProvider.appContext.packageName

    override fun share(title: String, url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
        // The title is repeated above the url so targets that read only EXTRA_TEXT still get it.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "$title\n$url")

        // Wrap the Intent in a chooser
        val chooserIntent = Intent.createChooser(shareIntent, "Share via")

        // Needed because the activity is started from the application context
        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        AppContextProvider.appContext.startActivity(chooserIntent)
    }

}
