package com.torsatro.app.utility

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import java.io.File

fun myToast(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/** A missing bundle becomes an empty one, so extras can always be forwarded. */
fun handleEmpty(bundle: Bundle?): Bundle = bundle ?: Bundle()

/** The extra as the asked type, or null when missing or of another type. */
@Suppress("DEPRECATION")
@JvmName("getExtraOrNullTyped")
inline fun <reified T> Bundle.getExtraOrNull(key: String): T? = get(key) as? T

/** The extra as text (push payload values may arrive as numbers), or null when missing. */
@Suppress("DEPRECATION")
fun Bundle.getExtraOrNull(key: String): String? = get(key)?.toString()

fun Uri.getExtraOrNullQuery(key: String): String? = getQueryParameter(key)

object FileManager {
    /**
     * A file path for the picked content: file uris give their own path, content uris are copied
     * into the cache directory first. Null when the content can't be read.
     */
    fun getPath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        return try {
            val target = File(context.cacheDir, "picked_${System.currentTimeMillis()}")
            context.contentResolver.openInputStream(uri)?.use { input ->
                target.outputStream().use { input.copyTo(it) }
            } ?: return null
            target.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

object ReduceImageSize {
    private const val MAX_SIDE = 1280

    /**
     * The image scaled down to at most MAX_SIDE pixels a side and saved as JPEG in the cache
     * directory; an image that can't be decoded is returned unchanged.
     */
    fun compressImageNew(file: File, context: Context): File {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: return file
        val scale = minOf(1f, MAX_SIDE.toFloat() / maxOf(bitmap.width, bitmap.height))
        val scaled = Bitmap.createScaledBitmap(
            bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
        )
        val target = File(context.cacheDir, "compressed_${System.currentTimeMillis()}.jpg")
        target.outputStream().use { scaled.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return target
    }
}
