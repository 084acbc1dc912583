/*
 * Performs the same sequence as showMapPreviewForLocationPickerWithCallback: animate to zoom 14,
 * store the last position, update the address, then signal the caller through callBack.
 */
package com.torsatro.app.shared.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun showMapPreviewWithCallback(
    cameraPositionState: CameraPositionState,
    latLng: LatLng,
    callBack: (Unit) -> Unit,
    lastCameraPosition: MutableState<LatLng?>,
    context: Context,
    onLocationChanged: (LocationPicked) -> Unit
) {
    val cameraUpdate =
        CameraUpdateFactory.newLatLngZoom(latLng, 14f)
    cameraPositionState.animate(cameraUpdate)
    lastCameraPosition.value = latLng
    updateAddressFromLatLng(context, onLocationChanged, latLng)
    // Fires last, so the caller sees the camera settled and lastCameraPosition already holding
    // latLng.
    callBack(Unit)
}
