/*
 * Centres the camera on a point at zoom 14, saves it as the last position, hands it to
 * updateAddressFromLatLng, and finally invokes callBack so the caller can continue after those
 * steps.
 */
package com.torsatro.app.shared.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun showMapPreviewForLocationPickerWithCallback(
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
    // Reached only if animate and the address update both return normally; a cancellation during
    // animate skips it.
    callBack(Unit)
}
