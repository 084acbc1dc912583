/*
 * Records the microphone as AAC in an MPEG-4 file with a random name in the app cache directory.
 * On stop, it reads the bytes, deletes the file and passes the bytes on under a fixed name.
 * isRecording guards both calls: start is ignored while recording, and stop is ignored otherwise.
 * A failure during setup releases the recorder and leaves isRecording false.
 */
package com.torsatro.app.shared.audio

import android.content.Context
import android.media.MediaRecorder
import android.os.Build
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AndroidAudioRecorderController(
    private val appContext: Context
) : AudioRecorderController {

    private var mediaRecorder: MediaRecorder? = null
    private var outputFile: File? = null

    private val _isRecording = MutableStateFlow(false)
    override val isRecording: StateFlow<Boolean> = _isRecording.asStateFlow()

    override fun startRecording() {
        if (_isRecording.value) return
        startRecordingInternal()
    }

    private fun startRecordingInternal() {
        try {
            val dir = appContext.cacheDir
            outputFile = File(dir, "$AUDIO_FILE_PREFIX${UUID.randomUUID()}$AUDIO_FILE_EXT")
            // API 31 and later take a Context, while older versions use the deprecated no-argument
            // constructor.
            val recorder = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                MediaRecorder(appContext)
            } else {
                @Suppress("DEPRECATION")
                MediaRecorder()
            })
            mediaRecorder = recorder
            // MediaRecorder requires this order of source, format, encoder, output file, prepare
            // and start; other orders throw IllegalStateException.
            recorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(outputFile!!.absolutePath)
                prepare()
                start()
            }
            _isRecording.value = true
        } catch (e: Exception) {
            e.printStackTrace()
            mediaRecorder?.release()
            mediaRecorder = null
            _isRecording.value = false
        }
    }

    override fun stopRecording(onResult: (ByteArray, String) -> Unit) {
        if (!_isRecording.value) return
        try {
            val recorder = mediaRecorder
            val file = outputFile
            // Fields and the flag are cleared before stopping, so a failing stop still leaves the
            // controller ready for a new start.
            mediaRecorder = null
            outputFile = null
            _isRecording.value = false

            if (recorder != null) {
                try {
                    // stop throws if no valid audio was captured, for example on a very short
                    // recording; release still runs in finally.
                    recorder.stop()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    recorder.release()
                }
            }

            // If the file is missing, onResult is never called.
            if (file != null && file.exists()) {
                val bytes = file.readBytes()
                file.delete()
                // The caller always gets the name "voice.m4a", not the random cache name.
                onResult(bytes, "voice$AUDIO_FILE_EXT")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private const val AUDIO_FILE_PREFIX = "voice_"
private const val AUDIO_FILE_EXT = ".m4a"
