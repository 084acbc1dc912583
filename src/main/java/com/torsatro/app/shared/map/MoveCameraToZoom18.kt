/*
 * Animates the camera to a point at the closer zoom 18, then stores that point as the last camera
 * position.
 */
package com.torsatro.app.shared.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

private class MoveCameraToZoom18(
    private val cameraPositionState: CameraPositionState,
    private val latLng: LatLng,
    private val lastCameraPosition: MutableState<LatLng?>
) {
    suspend operator fun invoke() {
        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(latLng, 18f))
        // Written only after animate returns, once the move has finished.
        lastCameraPosition.value = latLng
    }
}
