/*
 * Handles each incoming location by moving the camera to it at zoom 14, recording it as the last
 * camera position and passing it to updateAddressFromLatLng. The work runs in a new coroutine on
 * the given scope, so invoke returns without waiting for the animation.
 */
package com.torsatro.app.shared.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ShowMapPreviewCollector(
    private val coroutineScope: CoroutineScope,
    private val mapsInitialized: MutableState<Boolean>,
    private val cameraPositionState: CameraPositionState,
    private val lastCameraPosition: MutableState<LatLng?>,
    private val context: Context,
    private val onLocationChanged: (LocationPicked) -> Unit
) {
    // Only moves the camera once the map is ready; null locations are ignored.
    suspend operator fun invoke(location: LatLng?) {
        val latLng = location ?: return
        // Locations that arrive before mapsInitialized is true are dropped, not queued.
        if (!mapsInitialized.value) return
        coroutineScope.launch {
            cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
            lastCameraPosition.value = latLng
            updateAddressFromLatLng(context, onLocationChanged, latLng)
        }
    }
}
