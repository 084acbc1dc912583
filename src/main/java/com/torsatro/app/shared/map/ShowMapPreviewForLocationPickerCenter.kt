/*
 * Animates the map camera to a given point at zoom 14 and, once the animation returns, records
 * that point as the last camera position; a null point throws before the camera moves.
 */
package com.torsatro.app.shared.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

internal suspend fun showMapPreviewForLocationPickerCenter(
    cameraPositionState: CameraPositionState,
    newLatLng: LatLng?,
    lastCameraPosition: MutableState<LatLng?>,
) {
    val cameraUpdate =
        CameraUpdateFactory.newLatLngZoom(newLatLng!!, 14f)
    cameraPositionState.animate(cameraUpdate)
    lastCameraPosition.value = newLatLng
}
