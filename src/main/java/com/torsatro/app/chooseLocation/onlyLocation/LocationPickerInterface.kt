/*
 * Screen callbacks for a location picker: window setup, map start, camera moves, validation,
 * cancelling and adding an address.
 */
package com.torsatro.app.chooseLocation.onlyLocation

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

interface LocationPickerInterface {
    fun initWindow()
    fun moveCameraAt(location: LatLng, map: GoogleMap)
    fun startMap()
    fun validateLocation()
    fun cancelClicked()
    fun onAddAddressClicked()
}
