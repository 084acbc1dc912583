// Stand-in for com.google.android.gms.maps.CameraUpdateFactory and CameraUpdate (play-services-maps: the
// served factory throws "not initialized" without Google Play services; see SupportMapFragment.kt).
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(internal val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraUpdate = CameraUpdate(CameraPosition(latLng, zoom))
}
