/*
 * Computes a driving route from a pickup to a drop-off location and publishes the results to the
 * screen through read-only StateFlows. Each route request first asks the roads endpoint to snap
 * the pickup coordinates. It then requests directions to the drop-off, starting from the snapped
 * point, or from the raw pickup when snapping yields nothing. Non-success results and exceptions
 * leave previously published values untouched. A separate loop in viewModelScope calls the
 * attached screen's calculateRoute every 15 seconds until the scope is cancelled.
 */
package com.torsatro.app.shared.location.viewModel

import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.models.tracking.DirectionsApiResponse
import com.torsatro.app.models.tracking.RoadsApiResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import com.torsatro.app.shared.map.LocationPicked
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The base class is parameterised with ScreenInterface, so viewInteractor exposes that interface's
 * callbacks to the repeating task.
 */
class TrackDriverViewModel(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    val commonLoading: CommonLoading
) : SharedBaseViewModel<TrackDriverViewModel.ScreenInterface>() {

    /**
     * Holds the last road-snap response; only fetchRouteOnce writes it, and only when at least one
     * snapped point came back; null until then.
     */
    private val _roadPoints = MutableStateFlow<RoadsApiResponse?>(null)
    val roadPoints: StateFlow<RoadsApiResponse?> = _roadPoints

    /**
     * Last successful directions response; null until one arrives, and a later failed request
     * never resets it.
     */
    private val _directionResponse = MutableStateFlow<DirectionsApiResponse?>(null)
    val directionResponse: StateFlow<DirectionsApiResponse?> = _directionResponse

    private var hasFetchedRoute = false

    private fun fetchRouteOnce(pickUp: LocationPicked, dropOffLocation: LocationPicked) {
        viewModelScope.launch {
            try {
                // Coordinates travel as one comma-joined string, e.g. lat 24.7 and lng 46.6 become
                // "24.7,46.6".
                val roadResult = apiService.getRoadPoints("${pickUp.lat},${pickUp.lng}")
                // A non-Success ApiResult becomes null here rather than throwing, which routes the
                // request through the raw-pickup branch.
                val roadResp = (roadResult as? ApiResult.Success)?.data

                // Start from the road-snapped pickup point when available, otherwise from the raw pickup
                val directionsResp = if (roadResp != null && roadResp.snappedPoints?.isNotEmpty() == true) {
                    _roadPoints.value = roadResp
                    val snapped = roadResp.snappedPoints!!.first()?.location
                    val origin = "${snapped?.latitude},${snapped?.longitude}"
                    val destination = "${dropOffLocation.lat},${dropOffLocation.lng}"
                    val dirResult = apiService.getDirections(origin, destination)
                    (dirResult as? ApiResult.Success)?.data
                } else {
                    val origin = "${pickUp.lat},${pickUp.lng}"
                    val destination = "${dropOffLocation.lat},${dropOffLocation.lng}"
                    val dirResult = apiService.getDirections(origin, destination)
                    (dirResult as? ApiResult.Success)?.data
                }

                if (directionsResp != null) {
                    _directionResponse.value = directionsResp
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs the same snap-then-route sequence, but never publishes roadPoints, and it falls back to
     * the raw pickup latitude and longitude separately when the snapped location is missing.
     */
    fun recalculateRoute(pickUp: LocationPicked, dropOffLocation: LocationPicked) {
        viewModelScope.launch {
            try {
                val roadResult = apiService.getRoadPoints("${pickUp.lat},${pickUp.lng}")
                val roadResp = (roadResult as? ApiResult.Success)?.data
                val snapped = roadResp?.snappedPoints?.firstOrNull()?.location
                // Fall back to the raw pickup coordinates when snapping gives nothing
                val snappedLat = snapped?.latitude ?: pickUp.lat
                val snappedLng = snapped?.longitude ?: pickUp.lng
                val origin = "$snappedLat,$snappedLng"
                val destination = "${dropOffLocation.lat},${dropOffLocation.lng}"
                val dirResult = apiService.getDirections(origin, destination)
                val directionsResp = (dirResult as? ApiResult.Success)?.data
                if (directionsResp != null) {
                    _directionResponse.value = directionsResp
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 🔁 Repeating every 15 seconds
    fun startRepeatingTask() {
        // Each call launches another independent loop; every loop is cancelled together with
        // viewModelScope.
        viewModelScope.launch {
            while (isActive) {
                // With no screen attached, viewInteractor is null, so this tick does nothing while
                // the loop keeps running.
                viewInteractor?.calculateRoute()
                delay(15000) // كل 15 ثانية
            }
        }
    }

    /**
     * calculateRoute is the hook that the repeating task fires on every tick.
     */
    interface ScreenInterface : ShareViewModelInterface {
        fun moveBack()
        fun calculateRoute()

    }

}
