package com.torsatro.app.shared.map

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * This only moves and zooms the camera; no address update or callback follows.
 */
internal suspend fun showMapPreviewForLocationPickerZoomIn(
    cameraPositionState: CameraPositionState,
    location: LatLng,
    lastCameraPosition: MutableState<LatLng?>,
) {
    // 18 is closer than the zoom 14 used by the other camera helpers.
    val SelectedLocationZoomLevel = 18f

    // Create a CameraUpdate for the new zoom level
    val cameraUpdate =
        CameraUpdateFactory.newLatLngZoom(location, SelectedLocationZoomLevel)

    // Animate the camera to the new zoom level
    cameraPositionState.animate(cameraUpdate)

    // Update the last camera position
    lastCameraPosition.value = location
}
