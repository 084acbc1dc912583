/*
 * Each invocation passes an empty point list to the stored callback, reporting no route.
 */
package com.torsatro.app.shared.map

import com.google.android.gms.maps.model.LatLng

private class FetchRouteEmptyResultB(private val onResult: (List<LatLng>) -> Unit) {
    operator fun invoke() {
        onResult(emptyList())
    }
}
