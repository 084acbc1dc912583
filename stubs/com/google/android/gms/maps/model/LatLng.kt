// Stand-in for com.google.android.gms.maps.model.LatLng (play-services-maps: served, but its map and camera
// classes need Google Play services, which don't exist here; see SupportMapFragment.kt).
package com.google.android.gms.maps.model

data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double) {
    override fun toString() = "lat/lng: ($latitude,$longitude)"
}
