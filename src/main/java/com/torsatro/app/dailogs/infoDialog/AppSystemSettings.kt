package com.torsatro.app.dailogs.infoDialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The app's page in the system settings, where permissions are granted. */
fun openAppSystemSettings(context: Context) {
    context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}
