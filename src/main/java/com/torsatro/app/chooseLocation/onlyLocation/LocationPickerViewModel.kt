/*
 * Holds location-picker screen state and forwards each UI action to locationPickerInterface, which
 * does the actual work. Adding an address runs in two steps: onAddAddressClicked only asks for
 * validation, then afterLocationValidation triggers the add.
 */
package com.torsatro.app.chooseLocation.onlyLocation

import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.shared.map.LocationPicked

class LocationPickerViewModel : ViewModel() {
    var moveCamera = true
    @JvmField
    val heading = ObservableField("Choose Location")
    var userLocation: LatLng? = null
    /**
     * Must be assigned before init or any handler runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationPickerInterface: LocationPickerInterface
    /**
     * Compose state, so composables reading it recompose when updateProfile replaces it.
     */
    var currentLocationText by mutableStateOf("")
    var address: LocationPicked? = null
    fun init() {
        locationPickerInterface.initWindow()
    }

    /**
     * Switches the heading to update mode and shows the given address's text.
     */
    fun updateProfile(address: LocationPicked) {
        heading.set("Update location")
        this.address = address
        currentLocationText = handleNull(address.address)
    }

    fun moveCameraAt(location: LatLng, map: GoogleMap) {
        locationPickerInterface.moveCameraAt(location, map)
    }

    fun startMap() {
        locationPickerInterface.startMap()
    }

    fun onAddAddressClicked(view: View) {
        locationPickerInterface.validateLocation()
    }

    fun afterLocationValidation(view: View) {
        locationPickerInterface.onAddAddressClicked()
    }

    fun onCancelClicked(view: View) {
        locationPickerInterface.cancelClicked()
    }
}
