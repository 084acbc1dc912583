package com.torsatro.app.utils

/**
 * Where the backend is. Read from the system property `torsatro.backend.url` (or the environment
 * variable TORSATRO_BACKEND_URL): the root URL of the stand-in server on this machine (loopback
 * address and port); the start command and the tests set it.
 */
object BackendConstants {
    private val backendRoot: String
        get() = (System.getProperty("torsatro.backend.url") ?: System.getenv("TORSATRO_BACKEND_URL") ?: "")
            .let { if (it.isEmpty() || it.endsWith("/")) it else "$it/" }

    val BASE_URL: String get() = "${backendRoot}api/"
    val BASE_URL_IMAGE_S3: String get() = "${backendRoot}media/"
}
