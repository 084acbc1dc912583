package com.torsatro.app.shared.map

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.maps.model.LatLng
import com.torsatro.app.permissions.locationModule.getCountryCode

/**
 * Looks up the address of [latLng] with the activity's Geocoder and hands the place to [onLocationChanged]
 * on the main thread. Outside an activity nothing is looked up.
 */
fun updateAddressFromLatLng(context: Context, onLocationChanged: (LocationPicked) -> Unit, latLng: LatLng) {
    val activity = context.findActivity() as? AppCompatActivity ?: return
    getCountryCode(activity, latLng) { picked -> Handler(Looper.getMainLooper()).post { onLocationChanged(picked) } }
}
