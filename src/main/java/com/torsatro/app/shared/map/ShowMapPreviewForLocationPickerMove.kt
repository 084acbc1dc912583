/*
 * Moves the map camera to a chosen location at zoom 14, stores it as the last camera position,
 * then passes the location, context and change callback to updateAddressFromLatLng.
 */
package com.torsatro.app.shared.map

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun showMapPreviewForLocationPickerMove(
    cameraPositionState: CameraPositionState,
    location: LatLng,
    lastCameraPosition: MutableState<LatLng?>,
    context: Context,
    onLocationChanged: (LocationPicked) -> Unit
) {
    // Update camera position
    val cameraUpdate =
        CameraUpdateFactory.newLatLngZoom(location, 14f)
    cameraPositionState.animate(cameraUpdate)

    // Runs only after animate returns; if the coroutine is cancelled mid-animation, neither this
    // update nor the address lookup below happens.
    lastCameraPosition.value = location
    updateAddressFromLatLng(
        context,
        onLocationChanged,
        location
    )
}
