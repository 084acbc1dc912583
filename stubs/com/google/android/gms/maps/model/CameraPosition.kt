// Stand-in for com.google.android.gms.maps.model.CameraPosition (play-services-maps, see SupportMapFragment.kt).
package com.google.android.gms.maps.model

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float) {
    override fun toString() = "CameraPosition{target=$target, zoom=$zoom}"
}
