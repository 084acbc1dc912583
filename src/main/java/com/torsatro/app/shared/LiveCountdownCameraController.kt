package com.torsatro.app.shared

/**
 * Small camera seam for the live start countdown: captures a JPEG frame and releases the camera.
 */
public interface LiveCountdownCameraController {
    /**
     * Returns null when no frame is captured; quality defaults to 85.
     */
    public suspend fun captureJpeg(quality: Int = 85): ByteArray?
    public fun release()
}
