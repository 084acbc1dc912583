// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps, see SupportMapFragment.kt): draws no
// tiles; it keeps the camera position, and after each move the camera comes to rest at once, reported to the
// idle listener on the main looper.
package com.google.android.gms.maps

import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class GoogleMap internal constructor() {
    private var idleListener: OnCameraIdleListener? = null

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)
        private set

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.position
        Handler(Looper.getMainLooper()).post { idleListener?.onCameraIdle() }
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        idleListener = listener
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }
}

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
