/*
 * Reverse-geocodes a map coordinate with the platform Geocoder, asking for one match. It turns the
 * result into an address string, a city name, a UAE check or a picked-location record. Each
 * background helper starts a new plain thread per call because the lookup blocks. Only
 * isCountryUAE posts its result back to the UI thread.
 */
package com.torsatro.app.permissions.locationModule

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import com.torsatro.app.base.BaseActivity
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.shared.map.LocationPicked
import java.io.IOException

/**
 * The callback runs on the worker thread, so a caller that touches views must switch threads
 * itself.
 */
fun Context.getAddressOnBack(latLng: LatLng, callback: (String) -> Unit) {
    Thread( Runnable {
        val address=getCurrentAddress(latLng)
        callback.invoke(address)
    }).start()
}

/**
 * The callback also runs on the worker thread.
 */
fun BaseActivity.getCityNameOnBack(latLng: LatLng, callback: (String) -> Unit) {
    Thread( Runnable {
        val address=getCityNameFromLocation(latLng)
        callback.invoke(address)
    }).start()
}
/**
 * Joins every line of every returned address, each followed by ", ", so lines "A" and "B" give "A,
 * B, ". Any exception, including a null result at the !! checks, is swallowed and returns whatever
 * was built so far, often "".
 */
fun Context.getCurrentAddress(latLng: LatLng): String {
    var addressline=""
    val geocoder = Geocoder(this)
    try {
        var addresses: List<Address?>?=geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
        // retry the lookup once if nothing was found
        if (addresses!!.isEmpty())
        {
            addresses=geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)!!
        }
        ArrayList<Any>()
        Log.d("Addresses", "Start to print the ArrayList")
        var listIndex=0
        while (listIndex < addresses!!.size) {
            var index=0
            HashMap<Any, Any>()
            var address=addresses[listIndex]
            // maxAddressLineIndex is inclusive, hence <=; a value of -1 adds no lines.
            while (index <= address!!.maxAddressLineIndex)
            {
                addressline += address!!.getAddressLine(index) + ", "
                index++
            }
            listIndex++
        }
        val addressesSize=addresses.size

    }
    catch (e: Exception) {
    }

    return addressline
}

/**
 * Returns the first match's locality, or "" when there is no match or no locality; only
 * IOException is caught, so other failures reach the caller.
 */
fun BaseActivity.getCityNameFromLocation(latLng: LatLng): String {
    val geocoder = Geocoder(this)
    var cityName = ""

    try {
        val addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1).orEmpty()

        if (addresses.isNotEmpty()) {
            val address = addresses[0]
            cityName = address.locality ?: ""
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }

    return cityName
}

/**
 * The callback gets Success(true) only when the first match's country code is "AE". A null or
 * empty lookup calls nothing, and an exception becomes Failure with its message.
 */
fun isCountryUAE(activity: AppCompatActivity, location: LatLng, callback: (UiState<Boolean>) -> Unit) = with(activity) {
    Thread( Runnable {
        try {
            val geocoder = Geocoder(this)
            geocoder.getFromLocation(location.latitude,location.longitude,1)?.let {
                it.firstOrNull()?.let {
                    runOnUiThread {
                        callback.invoke(UiState.Success(handleNull(it.countryCode) == "AE"))
                    }
                }
            }
        }catch (e:Exception){
            runOnUiThread {
                callback.invoke(UiState.Failure(handleNull(e.message)))
            }
        }
    }).start()
}

/**
 * Passes the coordinates, address lines, country code and city name of [location] to [callback]
 * on a background thread.
 * */
fun getCountryCode(activity: AppCompatActivity, location: LatLng, callback: (LocationPicked) -> Unit) = with(activity) {
    Thread( Runnable {
        try {
            val geocoder = Geocoder(this)
            geocoder.getFromLocation(location.latitude,location.longitude,1)?.let {
                var countryCode = ""
                var cityName = ""
                var addressline = ""
                it.firstOrNull()?.let {
                    countryCode = handleNull(it.countryCode)
                    cityName = handleNull(it.countryName)
                }
                // This runs whenever the block above did, so cityName ends as the locality or "",
                // replacing the country name.
                if (it.isNotEmpty()) {
                    val addressGot = it.get(0)
                    cityName = addressGot.locality?:""
                }
                for (listIndex in it.indices){
                    val address = it.get(listIndex)
                    for (index in 0..address.maxAddressLineIndex) {
                        addressline += address.getAddressLine(index) + ", "
                    }
                }
                // Runs on the worker thread. An empty list still sends a record of empty strings,
                // while a null result or an exception sends nothing.
                callback.invoke(LocationPicked(location.latitude.toString(),location.longitude.toString(),addressline,countryCode,cityName))
            }
        }catch (e:Exception){
            runOnUiThread {
            }
        }
    }).start()
}
