// Stand-in for com.google.maps.android.compose.CameraPositionState (maps-compose: served, but it drives the
// play-services-maps map, which needs Google Play services; see com/google/android/gms/maps/SupportMapFragment.kt).
// The camera moves at once.
package com.google.maps.android.compose

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    var position: CameraPosition by mutableStateOf(position)

    suspend fun animate(update: CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        position = update.position
    }
}
