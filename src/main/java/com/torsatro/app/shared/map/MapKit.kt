/*
 * Adapts the activity result API and the activity's location services to LocationPickerInterface.
 * mapKit keeps one AndroidMapKit per context and rewires its launcher on each composition.
 * pickLocation stores the caller's callback and launches the picker, and the launcher's result
 * handler passes the decoded pick to that callback and then clears it. The lookups hand their
 * results back through a main-looper Handler.
 */
package com.torsatro.app.shared.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.torsatro.app.chooseLocation.onlyLocation.OnlyLocationPickerActivity
import com.torsatro.app.extensionFunctions.toDoubleLocal
import com.torsatro.app.permissions.locationModule.getCountryCode

/**
 * The map services of the screen: a pick opens OnlyLocationPickerActivity and passes on the
 * location it returns; names and the current point come from the Geocoder of the activity.
 */
@Composable
fun mapKit(): LocationPickerInterface {
    val context = LocalContext.current
    val kit = remember(context) { AndroidMapKit(context) }
    // Reassigned on every composition, so the kit always launches through the launcher registered
    // by the latest composition.
    kit.launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val picked = result.data?.getStringExtra("pickedLocation")
            ?.takeIf { result.resultCode == Activity.RESULT_OK }
            ?.let { Gson().fromJson(it, LocationPicked::class.java) }
        picked?.let { kit.onPicked?.invoke(it) }
        // Cleared on every result, cancel included, so a later result never reaches an earlier
        // caller.
        kit.onPicked = null
    }
    return kit
}

private class AndroidMapKit(private val context: Context) : LocationPickerInterface {
    var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
    var onPicked: ((LocationPicked) -> Unit)? = null
    private val main = Handler(Looper.getMainLooper())

    override fun pickLocation(oldLocation: LocationPicked?, picked: (LocationPicked) -> Unit) {
        onPicked = picked
        // Before the launcher is set nothing launches, yet the callback stays stored.
        launcher?.launch(OnlyLocationPickerActivity.getEditIntent(context, oldLocation))
    }

    override fun getCurrentLatLng(callBack: (LocationPicked) -> Unit) {
        val activity = findActivity(context) ?: return
        // With no known position, only a permission check is started and callBack is not called.
        activity.locationViewModel?.userLocationUpdate?.value?.let { latLng ->
            getCountryCode(activity, latLng) { main.post { callBack(it) } }
        } ?: activity.locationViewModel?.checkForLocationPermission()
    }

    override fun redirectToGoogleMaps(oldLocation: LocationPicked?) {
        // For example, lat 12.5 and lng 77.1 give geo:12.5,77.1?q=12.5,77.1; a null location opens
        // nothing.
        val point = oldLocation?.let { "${it.lat},${it.lng}" } ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun getCityName(latLong: LocationPicked?, onCityFound: (String, String, String) -> Unit) {
        // Needs an AppCompatActivity, unlike getCurrentLatLng, which needs a BaseActivity.
        val activity = context.findActivity() as? AppCompatActivity ?: return
        val point = latLong ?: return
        getCountryCode(activity, LatLng(point.lat.toDoubleLocal(), point.lng.toDoubleLocal())) {
            main.post { onCityFound(it.address.orEmpty(), it.locationCode.orEmpty(), it.cityName.orEmpty()) }
        }
    }
}
