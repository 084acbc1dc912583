/*
 * Declares the Android map preview composable, taking coordinates, a marker flag and a pick
 * callback.
 */
package com.torsatro.app.mainScreen.subScreens.map

import androidx.compose.runtime.Composable
import com.torsatro.app.shared.map.LocationPicked

@Composable
fun showMap(lat: String, lon: String, isShowMarker: Boolean, callBack:(LocationPicked)->Unit){}
