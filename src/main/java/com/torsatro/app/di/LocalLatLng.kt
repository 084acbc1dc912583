/*
 * Mutable serializable location record keeping coordinates as strings; as a plain class, it
 * compares by reference.
 */
package com.torsatro.app.di

import kotlinx.serialization.Serializable

@Serializable
class LocalLatLng(
    var lat: String,
    var lng: String,
    var countryCode: String,
    var address: String,
    var cityName: String
)
