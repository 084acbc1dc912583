/*
 * Creates an empty PNG temp file in the app's cache directory and returns a content URI for it
 * through this FileProvider. Another app can then write into the file through that URI.
 */
package com.torsatro.app

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import java.util.Objects

class ComposeFileProvider : FileProvider(R.xml.fileprovider) {

    companion object {
        @Throws(IOException::class)
        fun getImageUri(context: Context): Uri {
            val file = File.createTempFile(
                "picture_${System.currentTimeMillis()}",
                ".png",
                context.cacheDir
            )
            file.createNewFile()
            // getUriForFile throws IllegalArgumentException unless a provider is registered under
            // this package-name-plus-".fileprovider" authority.
            val authority = context.applicationContext.packageName + ".fileprovider"
            println("getImageUri: ${file.absolutePath}")
            return getUriForFile(
                Objects.requireNonNull(context),
                authority,
                file,
            )
        }
    }
}
