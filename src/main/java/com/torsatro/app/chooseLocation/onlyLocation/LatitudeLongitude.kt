package com.torsatro.app.chooseLocation.onlyLocation

import com.google.android.gms.maps.model.LatLng
import com.torsatro.app.shared.map.LocationPicked

/** The point of a picked location, or null when its coordinates are not numbers. */
fun getLatitudeLongitude(location: LocationPicked): LatLng? {
    val lat = location.lat.toDoubleOrNull() ?: return null
    val lng = location.lng.toDoubleOrNull() ?: return null
    return LatLng(lat, lng)
}
