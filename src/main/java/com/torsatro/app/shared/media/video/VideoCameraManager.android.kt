/*
 * Builds a remembered VideoCameraManager whose action asks the host activity's camera view model
 * to record a video. The returned URI is resolved to a file path, and the file is size-checked on
 * an IO coroutine. A file under 20 MB reaches onResult as a SharedVideo on the main thread. A
 * larger one sets an alert message on the injected CommonLoading instead.
 */
package com.torsatro.app.shared.media.video

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.shared.map.findActivity
import com.torsatro.app.utility.FileManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.compose.koinInject

@Composable
fun rememberCameraManagerForVideo(onResult: (SharedVideo) -> Unit): VideoCameraManager {
    val context = LocalContext.current
    val commonLoading: CommonLoading = koinInject()
    // With no keys, the manager and the onResult, context and commonLoading it captures are
    // created once and reused across recompositions.
    return remember {
        VideoCameraManager{
            val activity = findActivity(context)
            // If no activity is found, it has no cameraViewModel, or FileManager returns no path,
            // nothing is delivered and no alert is set.
            activity?.cameraViewModel?.recordVideoNow(activity){ uri ->
                FileManager.getPath(context, uri)?.let { path ->
                    CoroutineScope(Dispatchers.IO).launch {
                        val videoFile: File = File(path)
                        if(videoFile.isLessThanMB(20)) {
                            // onResult is called on the main dispatcher, not on the IO thread that
                            // checked the file.
                            withContext(Dispatchers.Main){
                                onResult(
                                    SharedVideo(uri = uri, fileName = videoFile.name.handleNull())
                                )
                            }
                        }else{
                            commonLoading.alertMessage = "Video size should be less than 20 MB"
                        }
                    }
                }
            }
        }
    }
}
