/*
 * Android versions of the permission and audio-picker helpers. Each permission check and request
 * here reports granted without prompting, and opening system settings does nothing. The audio
 * picker wraps a system content-picker launcher and hands the chosen URI to the caller as a
 * SharedAudio, or null when the user cancels. The denied-tick flow is private and never
 * incremented, so collectors only ever see 0.
 */
package com.torsatro.app.shared

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun createPermissionsManager(callback: PermissionCallback): PermissionsManager {
    // remember has no keys, so the manager and the callback it captured come from the first
    // composition only; later callback changes are ignored.
    return remember { PermissionsManager(callback) }
}

@Composable
fun rememberAudioPickerManager(
    onResult: (SharedAudio?) -> Unit
): AudioPickerManager {
    val context = LocalContext.current
    val contentResolver = context.contentResolver

    var onLaunch: () -> Unit by remember { mutableStateOf({}) }

    // GetContent delivers a null uri when the picker is dismissed, which reaches onResult as null.
    val audioLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent()
    ) { uri ->
        onResult(uri?.let { SharedAudio(it, contentResolver) })
    }

    // This is reassigned on every composition, so the remembered manager below always calls the
    // newest launcher.
    onLaunch = { audioLauncher.launch("audio/*") }

    // Reads the current launcher on each call, so recompositions are picked up.
    return remember { AudioPickerManager { onLaunch() } }
}

/**
 * Exposes the private counter read-only; its value starts at 0.
 */
fun callMediaPermissionDeniedTick(): StateFlow<Int> = androidCallMediaPermissionDeniedTick

/** Call media permissions are always reported as granted on Android. */
fun areCallMediaPermissionsGranted(): Boolean = true

/** Android never prompts here. */
fun currentCallMediaPermissionStatus(): OsPermissionStatus = OsPermissionStatus.GRANTED

/** Android never prompts here. */
fun requestCallMediaPermissions(onFinished: (Boolean) -> Unit) {
    onFinished(true)
}

fun checkNotificationPermissionStatus(onResult: (OsPermissionStatus) -> Unit) {
    onResult(OsPermissionStatus.GRANTED)
}

fun hasConfirmedNotificationPermission(): Boolean = true

fun requestNotificationPermission(onFinished: (Boolean) -> Unit) {
    onFinished(true)
}

fun openSystemAppSettings() {
    // No-op on Android.
}

private val androidCallMediaPermissionDeniedTick = MutableStateFlow(0)
