/*
 * Lets the user pick an address on a Google map, either by panning the camera or through a Places
 * autocomplete search, and returns it as JSON to the calling activity. onCreate sets up the
 * location view model, the picker view model and the map and search widgets. initWindow waits for
 * the first non-null device location, then startMap attaches a camera-idle listener so every pan
 * reverse-geocodes the camera centre into vm.currentLocationText. Confirming runs returnResult,
 * which resolves the country code for vm.userLocation, sets RESULT_OK and finishes. The shared
 * state is vm.userLocation, vm.currentLocationText and the one-shot vm.moveCamera flag.
 */
package com.torsatro.app.chooseLocation.onlyLocation

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener
import com.google.gson.Gson
import com.torsatro.app.R
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.common.extensionFunctions.defaultLocation
import com.torsatro.app.dailogs.infoDialog.InfoDialog
import com.torsatro.app.dailogs.infoDialog.InfoDialogInterface
import com.torsatro.app.dailogs.infoDialog.InfoDialogViewModel
import com.torsatro.app.dailogs.infoDialog.openAppSystemSettings
import com.torsatro.app.dailogs.infoDialog.showToast
import com.torsatro.app.databinding.ActivityChooseLocationBinding
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.subScreens.map.BackButtonMap
import com.torsatro.app.mainScreen.subScreens.map.BottomBoxMap
import com.torsatro.app.permissions.locationModule.LocationInterface
import com.torsatro.app.permissions.locationModule.LocationViewModel
import com.torsatro.app.permissions.locationModule.getCountryCode
import com.torsatro.app.permissions.locationModule.isCountryUAE
import com.torsatro.app.shared.map.LocationPicked
import java.util.Arrays

class OnlyLocationPickerActivity : AppCompatActivity(), LocationPickerInterface {

    /**
     * Null until startMap's getMapAsync callback runs, so search results selected before then do
     * not move the camera.
     */
    private var map: GoogleMap? = null

    private lateinit var binding: ActivityChooseLocationBinding

    lateinit var vm: LocationPickerViewModel

    private lateinit var mPlacesClient: PlacesClient

    var autocompleteFragmentChoose = AutocompleteSupportFragment()

    /**
     * Keeps vm.userLocation at the given point straight away, while the address text arrives later
     * from an asynchronous lookup and is posted to the main thread before it reaches the view
     * model.
     */
    fun UpdateAddress(latLng: LatLng) {
        vm.userLocation = latLng

        locationViewModel.getAddressOnBack(latLng) {
            runOnUiThread {
                vm.currentLocationText = it
            }
        }
    }

    /**
     * Builds the LocationViewModel with this activity's result registry. The "turn on location"
     * path shows the settings dialog at most once at a time, and still publishes the default
     * location so that code waiting on userLocationUpdate can continue.
     */
    private fun implementLocation() {
        Log.i("CheckParam", "checkForLocationPermission8")
        locationViewModel = LocationViewModel(true, activityResultRegistry, this).apply {
            locationInterface = object : LocationInterface {
                override fun locationProvided() {

                }

                override fun showTurnOnLocation() {
                    Log.i("Addresses", "01")
                    // dialogShowing stops repeated callbacks from stacking dialogs; only the "no"
                    // button clears it.
                    if (dialogShowing) {
                        Log.i("Addresses", "02")
                        return
                    }
                    Log.i("Addresses", "03")

                    dialogShowing = true
                    val infoDialogViewModel = InfoDialogViewModel(true, null, this@OnlyLocationPickerActivity)
                    infoDialogViewModel.infoDialogInterface = object : InfoDialogInterface {
                        override fun onYesClicked() {
                            openAppSystemSettings(this@OnlyLocationPickerActivity)
                        }

                        override fun onNoClicked() {
                            dialogShowing = false

                        }

                    }
                    infoDialogViewModel.locationPermissionRequired()
                    InfoDialog(
                        infoDialogViewModel
                    ).show(supportFragmentManager, "toast")

                    // Publishing a fallback location releases the initWindow and startMap
                    // observers, which would otherwise wait for a real fix.
                    getLatitudeLongitude(defaultLocation)?.also {
                        locationViewModel.userLocationUpdate.value = it
                    }
                }


            }
        }
        // Registering the view model as a lifecycle observer lets it follow the activity's
        // lifecycle.
        lifecycle.addObserver(locationViewModel)
        Log.i("CheckParam", "checkForLocationPermission10")


    }

    /**
     * With a known location it zooms to 18 and refreshes the address; with none it asks
     * LocationViewModel to check the permission instead.
     */
    private fun moveToCurrentLocation(map: GoogleMap?) {
        map?.apply {
            locationViewModel.userLocationUpdate.value?.also {
                animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        it,
                        18f
                    )
                )
                vm.userLocation = it
                UpdateAddress(it)
            } ?: locationViewModel.checkForLocationPermission()
        }
    }

    companion object {
        const val EditAddress = "EditAddress"

        fun getIntent(context: Context): Intent {
            return Intent(context, OnlyLocationPickerActivity::class.java)
        }

        /**
         * The edit extra is added only when pickedLocation is non-null; a null argument gives the
         * same intent as getIntent.
         */
        fun getEditIntent(context: Context, pickedLocation: LocationPicked? = null): Intent {
            return pickedLocation?.let {
                Intent(context, OnlyLocationPickerActivity::class.java).putExtra(EditAddress, Gson().toJson(pickedLocation))
            } ?: getIntent(context)
        }
    }
    /**
     * Set in onCreate before the top bar content is composed, so the title reflects edit mode.
     */
    var isEdit = false
    lateinit var locationViewModel: LocationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout and vm.init because locationViewModel is lateinit and is read by
        // initWindow, startMap and the dialog callbacks.
        implementLocation()
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_choose_location)
        vm = LocationPickerViewModel()
        binding.viewModel = vm
        vm.locationPickerInterface = this
        vm.init()
        intent?.let {
            intent.extras?.also {

                // An edit request carries a JSON LocationPicked; if it parses, it is loaded into
                // the view model and the screen switches to edit mode.
                if (it.containsKey(EditAddress)) {
                    it.getString(EditAddress)?.also {
                        val pickedLocation: LocationPicked? = Gson().fromJson(it, LocationPicked::class.java)
                        pickedLocation?.let { loc ->

                            vm.updateProfile(loc)
                            isEdit = true
                        }
                    }


                }
            }
        }


        // Initialize the SDK
        Places.initialize(applicationContext, getString(R.string.MAPS_API_KEY))

        // Shows the default location at zoom 16 straight away, before any device location is
        // known; startMap later fetches the same map again to attach listeners.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapChoose) as SupportMapFragment

        mapFragment.getMapAsync { googleMap ->
            getLatitudeLongitude(defaultLocation)?.also {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 16f))
            }
        }

        // Create a new Places client instance
        mPlacesClient = Places.createClient(applicationContext)

        autocompleteFragmentChoose = supportFragmentManager
            .findFragmentById(R.id.autocompleteFragmentChoose) as AutocompleteSupportFragment

        // Only these four fields are requested, so other Place properties are not filled in for
        // selected places.
        autocompleteFragmentChoose.setPlaceFields(
            Arrays.asList(
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )
        )

        val configuration = Configuration(resources.configuration)
        val context = autocompleteFragmentChoose.requireContext()
        context.createConfigurationContext(configuration)

        autocompleteFragmentChoose.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            override fun onError(status: Status) {
                Log.e("CheckParam", "MAp Detail Place: $status")
            }

            // Setting vm.moveCamera just before moveCameraAt is what lets that call animate; the
            // camera-idle listener then updates the address text.
            override fun onPlaceSelected(place: Place) {
                Log.e("CheckParam", "Place: " + place.name + ", " + place.id)

                val placeLocation = Location("gps")
                placeLocation.latitude = place.latLng!!.latitude
                placeLocation.longitude = place.latLng!!.longitude
                map?.also { map ->
                    place.latLng?.also {
                        vm.moveCamera = true
                        moveCameraAt(it, map)
                    }
                }
            }
        })
        // The bottom box shows vm.currentLocationText and forwards the confirm tap to the view
        // model with the root view.
        binding.bottomBox.setContent {
            BottomBoxMap(vm.currentLocationText) {
                vm.onAddAddressClicked(binding.root)
            }
        }
        binding.topBar.setContent {
            val text = if (isEdit) {
                "Change Address"
            } else "Select Address"
            BackButtonMap(text) {
                vm.onCancelClicked(binding.root)
            }
        }



    }

    /**
     * The observer removes itself on the first non-null value, so startMap runs once even if the
     * location changes later. removeObservers drops every observer this activity has on that
     * LiveData.
     */
    override fun initWindow() {
        locationViewModel.userLocationUpdate.observe(this) {
            it?.also {
                locationViewModel.userLocationUpdate.removeObservers(this)
                startMap()
            }

        }
    }

    override fun startMap() {
        val mapFragment = supportFragmentManager.findFragmentById(R.id.mapChoose) as SupportMapFragment

        // The map is stored only here, which is what enables the camera-idle address updates and
        // autocomplete camera moves.
        mapFragment.getMapAsync { googleMap ->

            map = googleMap.apply {
                setOnCameraIdleListener {
                    UpdateAddress(this.cameraPosition.target)
                }
                // On the first location, a saved vm.address is tried first and the device location
                // second. moveCameraAt clears vm.moveCamera, so at most the first of these calls
                // animates, while vm.userLocation ends at the device location.
                locationViewModel.userLocationUpdate.observe(this@OnlyLocationPickerActivity) {
                    it?.also {
                        locationViewModel.userLocationUpdate.removeObservers(this@OnlyLocationPickerActivity)
                        vm.address?.let {
                            getLatitudeLongitude(it)?.let { l ->
                                vm.moveCameraAt(l, googleMap)
                            }
                        }
                        vm.moveCameraAt(it, googleMap)
                    }


                }
            }
        }

    }

    /**
     * Always records the location, but animates to zoom 18 only when vm.moveCamera is set. It then
     * clears the flag, so each request produces one animation.
     */
    override fun moveCameraAt(location: LatLng, map: GoogleMap) {

        vm.userLocation = location
        if (vm.moveCamera) {
            vm.moveCamera = false
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 18f))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }



    /**
     * A blank address text blocks confirmation with a toast; otherwise a non-null vm.userLocation
     * passes straight to afterLocationValidation.
     */
    override fun validateLocation() {
        if (handleNull(vm.currentLocationText).isBlank()) {
            showToast(supportFragmentManager, "Address not found", false, false, this)
            return
        }
        vm.userLocation?.also {
            vm.afterLocationValidation(binding.root)
        } ?: vm.userLocation?.also {
                isCountryUAE(this@OnlyLocationPickerActivity, it) {
                    when(it) {
                        is UiState.Failure -> {
                            showToast(supportFragmentManager, handleNull(it.error), false, false, this@OnlyLocationPickerActivity)
                        }
                        is UiState.Success -> {
                            if(it.data) {
                                vm.afterLocationValidation(binding.root)
                            } else {
                                showToast(supportFragmentManager, getString(R.string.only_uae_address), false, false, this@OnlyLocationPickerActivity)
                            }
                        }
                        else -> {}
                    }
                }
            }
    }

    override fun onAddAddressClicked() {

        returnResult()
    }

    /**
     * Does nothing when vm.userLocation is null. Otherwise the country-code lookup's result is
     * serialized under "pickedLocation", and the activity finishes from inside that callback.
     */
    fun returnResult() {

        vm.userLocation?.also {
            getCountryCode(this, it) {
                val pickedLocation = it
                var bundle = Bundle()
                var bundleString = Gson().toJson(pickedLocation)

                bundle.putString("pickedLocation", bundleString)
                val intent = Intent()
                intent.putExtras(bundle)
                this.setResult(RESULT_OK, intent)
                finish()
            }
        }

    }

    /**
     * Finishing without setResult returns RESULT_CANCELED to the caller.
     */
    override fun cancelClicked() {
        finish()
    }
}
