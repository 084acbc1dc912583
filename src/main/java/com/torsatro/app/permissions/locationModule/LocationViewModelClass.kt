/*
 * A position reaches the screen by two routes into publishLocation: straight from
 * checkForLocationPermission when a permission is already held, or from the launcher's callback
 * once the user answers the system dialog. Results go out only through locationInterface, so it
 * should be set before the first check.
 */
package com.torsatro.app.permissions.locationModule

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng

/**
 * The device location for one activity: asks for location permission through the activity's result
 * registry, publishes the last known position in userLocationUpdate and tells locationInterface.
 * A refusal, or no position at all, calls showTurnOnLocation. With checkOnStart the check runs
 * whenever the activity starts.
 */
class LocationViewModel(
    private val checkOnStart: Boolean = false,
    registry: ActivityResultRegistry,
    private val activity: Activity
) : DefaultLifecycleObserver {

    var locationInterface: LocationInterface? = null
    var dialogShowing = false
    /**
     * Stays null until publishLocation finds a cached fix; a refusal or a missing fix never resets
     * it.
     */
    val userLocationUpdate = MutableLiveData<LatLng?>(null)

    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * A single grant is enough: allowing only approximate location still reads the position.
     */
    private val permissionLauncher =
        registry.register("location_permission", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (result.values.any { it }) publishLocation() else locationInterface?.showTurnOnLocation()
        }

    /**
     * These functions take other JVM names because the properties' own accessors already occupy
     * getUserLocationUpdate, getDialogShowing, setDialogShowing and setLocationInterface.
     */
    @JvmName("userLocationUpdateValue") fun getUserLocationUpdate(): MutableLiveData<LatLng?> = userLocationUpdate
    @JvmName("dialogShowingValue") fun getDialogShowing(): Boolean = dialogShowing
    @JvmName("writeDialogShowing") fun setDialogShowing(value: Boolean) { dialogShowing = value }
    @JvmName("writeLocationInterface") fun setLocationInterface(value: LocationInterface) { locationInterface = value }

    override fun onStart(owner: LifecycleOwner) {
        // Runs on each ON_START, so returning to the activity rechecks and publishes a fresh
        // position.
        if (checkOnStart) checkForLocationPermission()
    }

    fun checkForLocationPermission() {
        if (permissions.any { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            publishLocation()
        } else {
            permissionLauncher.launch(permissions)
        }
    }

    /** The address lines of [latLng], looked up on a background thread. */
    fun getAddressOnBack(latLng: LatLng, callback: (String) -> Unit) = activity.getAddressOnBack(latLng, callback)

    @Suppress("MissingPermission")
    private fun publishLocation() {
        val manager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only enabled providers are asked, in the order the manager lists them, and the first
        // cached fix wins; no new fix is requested, so the position can be old.
        val location = manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        if (location == null) {
            locationInterface?.showTurnOnLocation()
            return
        }
        userLocationUpdate.value = LatLng(location.latitude, location.longitude)
        locationInterface?.locationProvided()
    }
}
