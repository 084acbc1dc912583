/*
 * Animates the camera to the given point at zoom 14, then stores it as the last camera position.
 */
package com.torsatro.app.shared.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

private class MoveCameraToLatLng(
    private val cameraPositionState: CameraPositionState,
    private val newLatLng: LatLng?,
    private val lastCameraPosition: MutableState<LatLng?>
) {
    suspend operator fun invoke() {
        // newLatLng must be non-null; the !! throws NullPointerException otherwise.
        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(newLatLng!!, 14f))
        lastCameraPosition.value = newLatLng
    }
}
