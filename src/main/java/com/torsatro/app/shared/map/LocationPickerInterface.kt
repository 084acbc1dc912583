/*
 * Callback-based contract for picking a location, reading the current position, redirecting with a
 * prior location and resolving a city name.
 */
package com.torsatro.app.shared.map

interface LocationPickerInterface {
    /**
     * oldLocation defaults to null, so callers may omit a prior selection.
     */
    fun pickLocation(oldLocation: LocationPicked? = null, picked: (LocationPicked) -> Unit)
    fun getCurrentLatLng(callBack: (LocationPicked) -> Unit)

    fun redirectToGoogleMaps(oldLocation: LocationPicked?)

    fun getCityName(latLong: LocationPicked?, onCityFound: (String, String, String) -> Unit)
}
