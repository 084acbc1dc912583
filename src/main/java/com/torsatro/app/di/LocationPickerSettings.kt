/*
 * Mutable picker configuration: an optional previous location, null by default, and a type
 * defaulting to general.
 */
package com.torsatro.app.di

import com.torsatro.app.shared.map.LocationPicked

data class LocationPickerSettings(
    var oldLocation: LocationPicked? = null,
    var type: LocationPickerTypes = LocationPickerTypes.general
)
