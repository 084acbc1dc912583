/*
 * Bridges a platform-neutral PermissionType request to Android runtime permissions from inside
 * Compose. Camera and gallery requests look up the hosting BaseActivity and hand a result lambda
 * to that activity's CameraViewModel or StorageViewModel, while audio is requested directly
 * through an activity-result launcher. askPermission reports outcomes to the constructor's
 * PermissionCallback as GRANTED or DENIED, isPermissionGrantedAndroid passes the raw Boolean to a
 * caller-supplied lambda, and isPermissionGranted only reads current grants. Every entry point
 * reads LocalContext, so each must be called from a composition.
 */
package com.torsatro.app.shared

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.torsatro.app.base.BaseActivity
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.permissions.camera.CameraViewModel
import com.torsatro.app.permissions.storage.StorageViewModel
import com.torsatro.app.shared.map.findActivity

/**
 * Holds one PermissionCallback for its lifetime; every askPermission result, for any permission
 * type, is sent to it tagged with the PermissionType that was asked.
 */
class PermissionsManager(private val callback: PermissionCallback) : PermissionHandler {

    @Composable
    override fun askPermission(permission: PermissionType){
        when (permission) {
            PermissionType.CAMERA -> {
                val context = LocalContext.current
                // If the context does not resolve to a BaseActivity, or getCameraViewModel returns
                // null, the branch does nothing and the PermissionCallback is never called.
                val activity = context.findActivity() as? BaseActivity

                activity?.let{
                    val cameraViewModel: CameraViewModel? = it.getCameraViewModel()
                    if (cameraViewModel != null) {
                        // Inside the lambda, callback still means the constructor's
                        // PermissionCallback, because the local being declared is not in scope in
                        // its own initializer. Keying remember on this manager and the permission
                        // keeps the same lambda instance across recompositions, so
                        // waitForPermission receives an unchanged function unless either key
                        // changes.
                        val callback = remember(this, permission) {
                            { granted: Boolean ->
                                if (granted) {
                                    callback.onPermissionStatus(permission, PermissionStatus.GRANTED)
                                } else {
                                    callback.onPermissionStatus(permission, PermissionStatus.DENIED)
                                }
                            }
                        }
                        // waitForPermission is called again on every recomposition of this branch,
                        // each time with the remembered lambda.
                        cameraViewModel.waitForPermission(it, callback)
                    }
                }

            }

            PermissionType.GALLERY -> {
                val context = LocalContext.current
                val activity = context.findActivity() as? BaseActivity

                activity?.let{
                    val storageViewModel: StorageViewModel? = it.getStorageViewModel()
                    if (storageViewModel != null) {
                        // Same resolution and keying as the camera branch; a missing BaseActivity
                        // or a null StorageViewModel likewise leaves the PermissionCallback
                        // uncalled.
                        val callback = remember(this, permission) {
                            { granted: Boolean ->
                                if (granted) {
                                    callback.onPermissionStatus(permission, PermissionStatus.GRANTED)
                                } else {
                                    callback.onPermissionStatus(permission, PermissionStatus.DENIED)
                                }
                            }
                        }
                        storageViewModel.waitForPermission(it, callback)
                    }
                }
            }


            PermissionType.audio -> {
                // Wraps the PermissionCallback into the Boolean form that
                // RequestReadAudioPermission expects.
                val callback = remember(this, permission) {
                    { granted: Boolean ->
                        if (granted) {
                            callback.onPermissionStatus(permission, PermissionStatus.GRANTED)
                        } else {
                            callback.onPermissionStatus(permission, PermissionStatus.DENIED)
                        }
                    }
                }
                 RequestReadAudioPermission(callback)
            }
        }
    }

    /**
     * Requests the audio-read permission when it enters composition and reports the answer through
     * callback: true at once if the permission is already held, otherwise whatever the system
     * dialog returns.
     */
    @Composable
    fun RequestReadAudioPermission(callback: (Boolean) -> Unit) {
        // The permission name depends on the running OS: on API 33 (TIRAMISU) or newer it is
        // READ_MEDIA_AUDIO, so on API 32 the same request asks for READ_EXTERNAL_STORAGE instead.
        val audioPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            Manifest.permission.READ_MEDIA_AUDIO
        else
            Manifest.permission.READ_EXTERNAL_STORAGE

        val context = LocalContext.current

        // The launcher has to be registered during composition, before the effect below launches
        // it; remembering onResult on callback keeps the handler stable while the callback is
        // unchanged.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = remember(callback) {
                { granted: Boolean ->
                    NetworkLogs("AudioPermission", "Permission result: $granted")
                    callback(granted)
                }
            }
        )

        // Runs once: requests the permission only if it is not held yet
        LaunchedEffect(Unit) {
            val alreadyGranted = ContextCompat.checkSelfPermission(
                context,
                audioPermission
            ) == PackageManager.PERMISSION_GRANTED

            // Skipping the launch when the permission is held avoids a dialog, and the else branch
            // still calls callback(true), so callers get an answer on both paths.
            if (!alreadyGranted) {
                NetworkLogs("AudioPermission", "Launching permission request")
                launcher.launch(audioPermission)
            } else {
                NetworkLogs("AudioPermission", "Already granted")
                callback(true)
            }
        }
    }

    @Composable
    override fun isPermissionGranted(permission: PermissionType): Boolean {
         // Each branch reads the grant at composition time and returns it; nothing here subscribes
         // to changes, so a new value appears only when the caller recomposes.
         when (permission) {
            PermissionType.CAMERA -> {
                val context = LocalContext.current

                // Only reads the held state; askPermission is what requests it.
                return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            }

            PermissionType.GALLERY -> {
                // The same permissions StorageViewModel requests.
                val galleryPermissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                else
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

                val context = LocalContext.current

                // all requires every listed permission: on API 34 with READ_MEDIA_IMAGES granted
                // but READ_MEDIA_VIDEO denied, this returns false.
                return galleryPermissions.all {
                    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
                }
            }

            PermissionType.audio -> {

                // Chooses the same permission RequestReadAudioPermission requests, so this check
                // matches what askPermission asked for.
                val audioPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_AUDIO
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE

                val context = LocalContext.current

               return ContextCompat.checkSelfPermission(
                    context,
                    audioPermission
                ) == PackageManager.PERMISSION_GRANTED
            }
        }
    }

    /**
     * Delivers a Boolean grant state to statusResults instead of the PermissionCallback. Camera
     * and gallery go through the activity's view models as in askPermission, so the answer arrives
     * whenever waitForPermission invokes the lambda; audio is only checked, never requested.
     */
    @Composable
    override fun isPermissionGrantedAndroid(permission: PermissionType,statusResults: (Boolean)-> Unit) {
        when (permission) {
            PermissionType.CAMERA -> {
                val context = LocalContext.current
                val activity = context.findActivity() as? BaseActivity

                activity?.let {
                    val cameraViewModel: CameraViewModel? = it.getCameraViewModel()
                    if (cameraViewModel != null) {
                        // Keyed on statusResults alone, so a new lambda from the caller yields a
                        // new wrapper passed to waitForPermission.
                        val callback = remember(statusResults) {
                            { granted: Boolean ->
                                statusResults(granted)
                            }
                        }
                        cameraViewModel.waitForPermission(it, callback)
                    }

                }

            }

            PermissionType.GALLERY -> {
                val context = LocalContext.current
                val activity = context.findActivity() as? BaseActivity

                activity?.let {
                    val storageViewModel: StorageViewModel? = it.getStorageViewModel()
                    if (storageViewModel != null) {
                        val callback = remember(statusResults) {
                            { granted: Boolean ->
                                statusResults(granted)
                            }
                        }
                        storageViewModel.waitForPermission(it, callback)
                    }
                }
            }

            PermissionType.audio -> {

                val audioPermission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    Manifest.permission.READ_MEDIA_AUDIO
                else
                    Manifest.permission.READ_EXTERNAL_STORAGE

                val context = LocalContext.current
                val status = ContextCompat.checkSelfPermission(
                    context,
                    audioPermission
                ) == PackageManager.PERMISSION_GRANTED
                // This call sits in the composable body, so statusResults runs again on every
                // recomposition of the audio branch, not just once.
                statusResults(status)


            }
        }
    }


    @Composable
    override fun launchSettings() {
        val context = LocalContext.current
            // The package URI has the form package:<packageName>, which points
            // ACTION_APPLICATION_DETAILS_SETTINGS at this app's own settings page.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)
            )
            // startActivity runs directly in composition, so each recomposition of launchSettings
            // starts the settings screen again.
            context.startActivity(intent)
    }
}
