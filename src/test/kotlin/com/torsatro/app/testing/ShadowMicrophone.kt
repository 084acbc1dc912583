package com.torsatro.app.testing

import android.media.MediaRecorder
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The phone's microphone: Robolectric's MediaRecorder keeps the recorder's settings and states but leaves no file;
 * this one leaves, when the recording stops, a second of silence as a WAV file at the output path, as a recorder
 * leaves its recording. A test that records takes it with `@Config(shadows = [ShadowMicrophone::class])`.
 */
@Implements(MediaRecorder::class)
class ShadowMicrophone : ShadowMediaRecorder() {
    @Implementation
    override fun stop() {
        super.stop()
        File(outputPath).writeBytes(silence(1))
    }

    companion object {
        /** [seconds] of silence as a WAV file (8 kHz, 16-bit mono), which the media player can play. */
        fun silence(seconds: Int): ByteArray {
            val samples = ByteArray(seconds * 16000)
            return ByteBuffer.allocate(44 + samples.size).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVEfmt ".toByteArray())
                .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
                .put("data".toByteArray()).putInt(samples.size).put(samples).array()
        }
    }
}
