/*
 * Each call passes the point list from the constructor, as given, to the stored callback.
 */
package com.torsatro.app.shared.map

import com.google.android.gms.maps.model.LatLng

private class FetchRouteWithPoints(
    private val onResult: (List<LatLng>) -> Unit,
    private val points: List<LatLng>
) {
    operator fun invoke() {
        onResult(points)
    }
}
