@file:JvmName("VideoCallControllerExtensionsKt")

package com.torsatro.app.shared

/** Apply a Fenriro filter payload through [VideoCallController.applyFilter]. */
fun VideoCallController.applyFenriroFilter(payload: String) {
    // The "AGORA_FENRIRO:" prefix lets an implementation tell a Fenriro payload apart from a plain
    // asset, and the intensity is always 0.
    applyFilter("AGORA_FENRIRO:$payload", 0)
}
