// Part of the stand-in backend server (replaces the app's real backend and its picture storage): keeps the
// files the app uploads and serves them back under /media/, and answers every other picture URL it hands
// out with a generated placeholder image.
package stubs.server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.nio.ByteBuffer
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

/** Keeps an uploaded file; answers the relative URL ("media/uploads/…") that the server turns absolute. */
fun Call.storeUpload(upload: Upload): String {
    val ext = upload.fileName.substringAfterLast('.', "bin").lowercase()
    val key = "uploads/${store.randomText(12)}.$ext"
    store.uploads[key] = upload
    return "media/$key"
}

fun StandInServer.mediaRoutes() {
    route("POST", "chat/upload") {
        user
        val upload = file("file") ?: throw Refusal("The file field is required.")
        ok("File uploaded", obj("file_url" to storeUpload(upload), "upload_type" to opt("upload_type")))
    }
}

internal fun StandInServer.mediaAnswer(path: String): Answer {
    if (!path.startsWith("media/")) return Answer.json(404, obj("status" to "0", "message" to "Not found"))
    val key = path.removePrefix("media/")
    store.uploads[key]?.let { return Answer(200, it.contentType, it.bytes) }
    return Answer(200, "image/png", placeholderPng(key))
}

/** A small single-colour PNG whose colour follows from [seed], so each picture URL looks alike every time. */
fun placeholderPng(seed: String, size: Int = 64): ByteArray {
    val rgb = seed.hashCode()
    val pixels = ByteArrayOutputStream()
    repeat(size) {
        pixels.write(0)
        repeat(size) { pixels.write(rgb shr 16 and 0xff); pixels.write(rgb shr 8 and 0xff); pixels.write(rgb and 0xff) }
    }
    val compressed = ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(pixels.toByteArray()) } }
    val out = ByteArrayOutputStream()
    val data = DataOutputStream(out)
    data.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    fun chunk(type: String, body: ByteArray) {
        val typed = type.toByteArray() + body
        data.writeInt(body.size)
        data.write(typed)
        data.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    chunk("IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(8).put(2).put(0).put(0).put(0).array())
    chunk("IDAT", compressed.toByteArray())
    chunk("IEND", ByteArray(0))
    return out.toByteArray()
}
