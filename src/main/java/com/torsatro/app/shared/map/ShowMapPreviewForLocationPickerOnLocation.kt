/*
 * Bridges from non-suspending code: when a location arrives and the map is ready, it launches a
 * coroutine in the given scope that moves the camera and triggers the address update through
 * showMapPreviewForLocationPickerMove.
 */
package com.torsatro.app.shared.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun showMapPreviewForLocationPickerOnLocation(
    scope: CoroutineScope,
    mapsInitialized: MutableState<Boolean>,
    cameraPositionState: CameraPositionState,
    lastCameraPosition: MutableState<LatLng?>,
    context: Context,
    onLocationChanged: (LocationPicked) -> Unit,
    location: LatLng?
) {
    // A null location or a map not yet initialized drops the request entirely; nothing is queued
    // to run once the map becomes ready.
    if (location != null) {
        if (mapsInitialized.value) {
            // The move runs asynchronously, so this function returns before the camera animation
            // or the change callback has happened.
            scope.launch {
                // Move the camera to the reported location
                showMapPreviewForLocationPickerMove(
                    cameraPositionState,
                    location,
                    lastCameraPosition,
                    context,
                    onLocationChanged
                )
            }
        }
    }
}
