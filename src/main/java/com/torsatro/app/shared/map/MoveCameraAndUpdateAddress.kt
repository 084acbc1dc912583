/*
 * Animates the camera to a fixed point at zoom 14, records that point as the last camera position,
 * then hands the point and onLocationChanged to updateAddressFromLatLng.
 */
package com.torsatro.app.shared.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

private class MoveCameraAndUpdateAddress(
    private val cameraPositionState: CameraPositionState,
    private val latLng: LatLng,
    private val lastCameraPosition: MutableState<LatLng?>,
    private val context: Context,
    private val onLocationChanged: (LocationPicked) -> Unit
) {
    suspend operator fun invoke() {
        // animate suspends, so the following steps run only after this call returns.
        cameraPositionState.animate(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
        lastCameraPosition.value = latLng
        updateAddressFromLatLng(context, onLocationChanged, latLng)
    }
}
