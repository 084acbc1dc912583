/*
 * Android composable taking optional pickup and drop locations, a zoom level and a
 * TrackDriverViewModel for the tracking map.
 */
package com.torsatro.app.shared.location

import androidx.compose.runtime.Composable
import com.torsatro.app.shared.location.viewModel.TrackDriverViewModel
import com.torsatro.app.shared.map.LocationPicked

@Composable
fun showTrackingMap(
    pickUp: LocationPicked?,
    dropLocation: LocationPicked?,
    zoom: Float,
    trackDriverViewModel: TrackDriverViewModel
) {

}
