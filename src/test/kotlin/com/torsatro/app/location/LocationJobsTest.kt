/*
 * Runs Robolectric tests of location features against TestBackend: the pin picker activity, the
 * map picker dialog that launches it, and the driver-tracking route and road lookups. A shadow
 * geocoder gives every Geocoder instance the addresses in one shared list. deviceAt sets that list
 * and also grants the location permission, enables GPS and seeds a last known fix, so tests call
 * it before launching any UI that reads the location. waitFor drives the main looper until a
 * condition holds, which lets asynchronous view-model work land before each assert.
 */
package com.torsatro.app.location

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import android.content.Intent
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.dailogs.infoDialog.InfoDialog
import com.torsatro.app.common.dialogue.ShowLocationPickerDialog
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.gson.Gson
import com.russhwolf.settings.SharedPreferencesSettings
import com.torsatro.app.chooseLocation.onlyLocation.OnlyLocationPickerActivity
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.network.appHttpClient
import com.torsatro.app.shared.location.viewModel.TrackDriverViewModel
import com.torsatro.app.shared.map.LocationPicked
import com.torsatro.app.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import android.location.Geocoder
import java.util.Locale

/** Robolectric's geocoder answers per instance; the app makes a new one per lookup, so every instance knows [places]. */
@Implements(Geocoder::class)
class KnownPlaces {
    /**
     * Replaces Geocoder.getFromLocation: the coordinates are ignored and the first maxResults
     * entries of places are returned. An empty list makes every lookup find nothing, and
     * maxResults 0 also yields an empty list.
     */
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = places.take(maxResults)

    /**
     * Static through the companion, so the value carries over from one test to the next; each
     * picker test resets it through deviceAt, and one test then empties it.
     */
    companion object { var places: List<Address> = emptyList() }
}

@RunWith(AndroidJUnit4::class)
@Config(shadows = [KnownPlaces::class])
class LocationJobsTest {
    /**
     * An empty compose rule launches no activity of its own; it finds the Compose content of
     * whatever activity the test starts.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Builds a new ApiService on each call, after TestBackend.start(), with its own preferences
     * file named location.
     */
    private fun api(): ApiService {
        TestBackend.start()
        val prefs = SharedPreferenceManager(SharedPreferencesSettings(context.getSharedPreferences("location", 0)))
        return ApiService(appHttpClient(), prefs, CommonLoading())
    }

    /**
     * Polls done every 20 ms and idles the main looper between checks so posted work runs. After
     * 10 seconds, check throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The device stands at [lat],[lng] with location granted; the geocoder knows one address there. */
    private fun deviceAt(lat: Double, lng: Double) {
        // Granted, enabled and seeded in this order, so a location read by the picker finds
        // permission, a live GPS provider and a fix at the given point.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng
        })
        // Overwrites any earlier list; the country code and locality set here are what the
        // result's locationCode and cityName are later compared with.
        KnownPlaces.places = (listOf(Address(Locale.US).apply {
            latitude = lat; longitude = lng; countryCode = "AE"; countryName = "United Arab Emirates"
            locality = "Dubai"; setAddressLine(0, "12 Marina Walk, Dubai")
        }))
    }

    @Test
    fun m2_pickerReturnsTheAddressUnderThePin() {
        deviceAt(25.0800, 55.1400)
        // Launched for a result, so scenario.result carries what the picker returns on Continue.
        val scenario = ActivityScenario.launchActivityForResult<OnlyLocationPickerActivity>(OnlyLocationPickerActivity.getIntent(context))
        waitFor("the address under the pin") {
            var text = ""
            // onActivity runs the block on the activity's thread, so the view model's text is read
            // there and copied out.
            scenario.onActivity { text = it.vm.currentLocationText }
            text.isNotBlank()
        }
        // The picker shows the address line followed by a comma and a space.
        compose.onNodeWithText("12 Marina Walk, Dubai, ").assertExists()
        compose.onNodeWithText("Continue").performClick()
        // runCatching turns a failed read of the result into false, so the loop keeps idling until
        // the picker has finished.
        waitFor("the picker to return") { scenario.state.name == "DESTROYED" || runCatching { scenario.result }.isSuccess }
        val result = scenario.result
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // The result is JSON under the pickedLocation extra, read back into LocationPicked with
        // Gson.
        val picked = Gson().fromJson(result.resultData.getStringExtra("pickedLocation"), LocationPicked::class.java)
        assertEquals("AE", picked.locationCode)
        assertEquals("Dubai", picked.cityName)
        // lat is compared as text: 25.0800 held as a Double prints as 25.08, so the expected
        // string has no trailing zeros.
        assertEquals("25.08", picked.lat)
    }

    @Test
    fun m2_pickerRefusesAPointWithoutAnAddress_andTheNoticeClosesWhenThePickerIsRecreated() {
        deviceAt(25.0800, 55.1400)
        // Cleared after deviceAt, so the device has a fix but the geocoder returns no address for
        // it.
        KnownPlaces.places = emptyList()
        val scenario = ActivityScenario.launch<OnlyLocationPickerActivity>(OnlyLocationPickerActivity.getIntent(context))
        // Continue is pressed only once userLocation is set, so the refusal below comes from the
        // empty lookup and not from a missing fix.
        waitFor("the map to open at the device") { var at: Any? = null; scenario.onActivity { at = it.vm.userLocation }; at != null }
        compose.onNodeWithText("Continue").performClick()
        // Idling runs the pending fragment transaction that shows the notice.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity {
            // The cast fails the test when no fragment carries the toast tag.
            val dialog = it.supportFragmentManager.findFragmentByTag("toast") as InfoDialog
            assertEquals("Address not found", dialog.infoDialogViewModel.heading.get())
            // Without an address the picker stays open instead of finishing.
            assertTrue(!it.isFinishing)
        }
        // Recreated with the notice open (a rotation), the rebuilt notice closes instead of crashing the picker.
        scenario.recreate()
        // Idling lets the recreated activity run its pending work before its fragments are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        scenario.onActivity { assertEquals(null, it.supportFragmentManager.findFragmentByTag("toast")) }
    }

    @Test
    fun m3_mapPickerDialogHandsBackThePlacePicked() {
        deviceAt(25.0800, 55.1400)
        var picked: LocationPicked? = null
        var closed = false
        // A bare AppCompatActivity hosts the dialog; setup drives it through create, start and
        // resume.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.let {
            // The AppCompat theme is set before the content is composed.
            it.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            it.setContent {
                // The callbacks only record what they receive, for the asserts at the end.
                ShowLocationPickerDialog(null, object : BottomSheetCommonInterface {
                    override fun newLocationPicked(locationPicked: LocationPicked) { picked = locationPicked }
                    override fun closeSheet() { closed = true }
                })
            }
        }
        compose.onNodeWithText("Select Location").assertExists()
        // Search a place starts the picker activity for a result, and the test intercepts that
        // request below.
        compose.onNodeWithText("Search a place").performClick()
        activity.let {
            // Takes the request the dialog issued; it is null if nothing was started for a result,
            // and the next line then fails.
            val request = shadowOf(it).nextStartedActivityForResult
            assertEquals(OnlyLocationPickerActivity::class.java.name, request.intent.component?.className)
            val answer = LocationPicked("25.08", "55.14", "12 Marina Walk, Dubai, ", "AE", "Dubai")
            // Delivers RESULT_OK with the same pickedLocation JSON extra the picker writes, as the
            // picker would on Continue.
            shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("pickedLocation", Gson().toJson(answer)))
        }
        // Waits for the dialog to show the returned address before Continue is pressed.
        waitFor("the address of the place") { compose.onAllNodesWithText("12 Marina Walk, Dubai, ").fetchSemanticsNodes().isNotEmpty() }
        // Continue must pass the returned place to newLocationPicked and call closeSheet.
        compose.onNodeWithText("Continue").performClick()
        assertEquals("AE", picked?.locationCode)
        assertEquals("Dubai", picked?.cityName)
        assertTrue(closed)
    }

    @Test
    fun m4_trackingGetsTheRouteFromTheSnappedPickup() {
        // No device setup here: this test uses only the view model and TestBackend.
        val api = api()
        val vm = TrackDriverViewModel(api.sharedPreferenceManager, api, CommonLoading())
        // Pickup first, drop second, each given as latitude and longitude strings.
        vm.recalculateRoute(LocationPicked("25.0801", "55.1415"), LocationPicked("25.0850", "55.1450"))
        waitFor("the directions") { vm.directionResponse.value != null }
        val route = vm.directionResponse.value!!.routes!!.first()!!
        val leg = route.legs!!.first()!!
        // The leg must start at latitude 25.080, not at the 25.0801 passed as pickup, while the
        // longitude stays 55.1415. The 1e-9 tolerance only absorbs floating-point error.
        assertEquals(25.080, leg.startLocation?.lat!!, 1e-9)
        assertEquals(55.1415, leg.startLocation?.lng!!, 1e-9)
        assertEquals(25.085, leg.endLocation?.lat!!, 1e-9)
        // distance.value must fall in 900 to 1000 inclusive.
        assertTrue(leg.distance?.value!! in 900..1000)
        assertEquals(2, leg.steps?.size)
    }

    @Test
    fun m4_roadsRefuseAPathWithoutPoints() {
        val api = api()
        // Either outcome counts as a refusal: a non-success result, or a success whose
        // snappedPoints is null or empty.
        val bad = runBlocking { api.getRoadPoints("nowhere") }
        assertTrue(bad !is ApiResult.Success || bad.data.snappedPoints.isNullOrEmpty())
        // The cast requires the call itself to succeed; the refusal shows in the body's status and
        // in an absent or empty routes list.
        val noRoute = runBlocking { (api.getDirections("x", "25.0,55.0") as ApiResult.Success).data }
        assertEquals("INVALID_REQUEST", noRoute.status)
        assertTrue(noRoute.routes.isNullOrEmpty())
    }
}
