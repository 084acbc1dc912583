/*
 * Builds a full-screen place picker in which the map fills the background and a header, a tappable
 * search row, a centred pin and an address panel with a Continue button are layered over it.
 * Coordinates, the flag that turns the marker on, the shown address and the chosen LocationPicked
 * are remembered state inside LaunchMapFlow. The search row's pickLocation result, the map's own
 * callback and the LaunchedEffect for an existing location all write into that state. Back reports
 * null to the caller, and Continue reports the last stored LocationPicked once one exists.
 */
package com.torsatro.app.mainScreen.subScreens.map

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.MainButton1
import com.torsatro.app.extensionFunctions.toDoubleLocal
import com.torsatro.app.mainScreen.toolBar.SingleToolbarActionButton
import com.torsatro.app.shared.map.LocationPicked
import com.torsatro.app.shared.map.mapKit
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bgColor
import com.torsatro.app.theme.black
import com.torsatro.app.theme.blackColor510_30
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.diagonalGradient
import com.torsatro.app.theme.inputBorderColorNotActive
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_map_pin
import torsatro.composeapp.generated.resources.tool_bar_back

/**
 * The caller hears the outcome only through picked, which gets null from the back button or the
 * stored location from Continue. oldLocationPicked only changes the heading and the starting
 * coordinates.
 */
@Composable
fun LaunchMapFlow(
    oldLocationPicked: LocationPicked? = null,
    picked: (LocationPicked?) -> Unit,
) {
    val map = mapKit()
    // These four values are kept with remember, so they survive recomposition. address starts
    // empty, so the bottom panel first shows a blank two-line box.
    var showMapFlag by remember { mutableStateOf(false) }
    var selectedLatLng by remember { mutableStateOf<Pair<String, String>?>(null) }
    var address by remember { mutableStateOf("") }
    var locationPicked by remember { mutableStateOf<LocationPicked?>(null) }
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The marker branch needs both the flag and coordinates. Before anything is picked, both
        // are unset, so the else branch draws the map with blank coordinates and no marker. The !!
        // repeats the null check because the delegated property is read a second time.
        if (showMapFlag && selectedLatLng != null) {
            val (lat, lon) = selectedLatLng!!
            showMap(
                lat = lat,
                lon = lon,
                isShowMarker = true,
                callBack = {
                    address = it.address.toString()
                    locationPicked = it
                },
            )
        } else {
            // Both branches store the callback value the same way, so a location reported by the
            // map itself also fills the address panel and enables Continue.
            showMap(
                lat = "",
                lon = "",
                isShowMarker = false,
                callBack = {
                    address = it.address.toString()
                    locationPicked = it
                }
            )
        }
        // This Column is declared after the map, so Box draws it on top.
        Column {
            BackButtonMap(
                heading = if (oldLocationPicked == null) "Select Location" else "Edit Location",
                callBack = { picked(null) }
            )
            SearchBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // The picked point's coordinates are stored and the flag is set before the
                        // city lookup. The map therefore switches to the marker branch even if
                        // getCityName never answers.
                        map.pickLocation {
                            selectedLatLng = it.lat to it.lng
                            showMapFlag = true
                            // The LocationPicked is built from the picked point's lat and lng plus
                            // the address, country code and city name returned by the lookup, and
                            // the address text is updated with it.
                            map.getCityName(
                                latLong = it,
                                onCityFound = { addressPicked, countryCode, cityName ->
                                    address = addressPicked
                                    locationPicked = LocationPicked(
                                        it.lat,
                                        it.lng,
                                        addressPicked,
                                        countryCode,
                                        cityName,
                                    )
                                }
                            )
                        }
                    }
            )
        }

        // The pin sits at the centre of the whole Box, over the map. Color.Unspecified leaves the
        // drawable's own colours untinted.
        Icon(
            painter = painterResource(Res.drawable.ic_map_pin),
            contentDescription = "Pin",
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.Center),
            tint = Color.Unspecified
        )

        Box(
            Modifier.fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) {
            BottomBoxMap(
                address = address,
                callBack = {
                    locationPicked?.let {
                        picked(it)
                    }
                }
            )
        }
    }


    // Keyed on oldLocationPicked, so this runs again whenever a different old location is passed
    // in. It seeds only the coordinates and the flag, not address or locationPicked, so Continue
    // stays inert until the map or the search supplies a location.
    LaunchedEffect(oldLocationPicked) {
        oldLocationPicked?.let {
            selectedLatLng = Pair(
                oldLocationPicked.lat.toDoubleLocal().toString(),
                oldLocationPicked.lng.toDoubleLocal().toString()
            )
            showMapFlag = true
        }
    }
}

/**
 * The back button always calls callBack(true); the Boolean carries no other value here.
 */
@Composable
fun BackButtonMap(heading: String = "Add New Address", callBack: (Boolean) -> Unit,) {
    // statusBarsPadding keeps the row below the status bar while the gradient still fills the area
    // behind it, and Bottom alignment lines the title up with the button's base.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(brush = diagonalGradient)
            .statusBarsPadding(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Bottom
    ) {
        SingleToolbarActionButton(
            icon = Res.drawable.tool_bar_back,
            padding = 0.dp,
            callBack = { callBack(true) },
        )
        // fillMaxWidth inside the Row takes the space left after the button, so the title is
        // centred in that remaining width rather than across the whole bar.
        Text(
            text = heading,
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            color = black,
            textAlign = TextAlign.Center,
            style = bold(TextSize16())
        )
    }
}


@Composable
fun SearchBar(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val layoutDirection = LocalLayoutDirection.current
        if (layoutDirection == LayoutDirection.Rtl) {
        }

        // Search field
        Box(
            modifier = modifier
                .padding(horizontal = 16.dp)
                .background(Color.White, RoundedCornerShape(24.dp))
                .height(50.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    imageVector = Icons.Default.Search,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 16.dp),
                    tint = Color.Gray
                )
                Text(
                    text = "Search a place",
                    modifier = Modifier.padding(start = 8.dp),
                    color = Color.Gray
                )
            }
        }

    }
}


/**
 * Shows the current address in a bordered card, with a white footer holding the Continue button
 * below it. Each tap on Continue calls callBack(true).
 */
@Composable
fun BottomBoxMap(address: String, callBack: (Boolean) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentWidth(),
    ) {
        Box(
            modifier = Modifier
                .padding(
                    horizontal = spaceBetweenFields,
                    vertical = spaceBetweenFields
                )
                .background(white, RoundedCornerShape(8.dp))
                .border(
                    width = 1.dp,
                    color = inputBorderColorNotActive,
                    shape = RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // minLines = 2 keeps the card at a steady height while the address is empty or short.
            Text(
                text = address,
                Modifier.fillMaxWidth().padding(
                    horizontal = spaceBetweenFields,
                    vertical = 15.dp
                ),
                color = blackColor510_30,
                minLines = 2,
                style = TextSize14()
            )
        }
        // navigationBarsPadding lifts the button above the system navigation bar, while the white
        // background still extends behind it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(white)
                .navigationBarsPadding()
                .padding(
                    horizontal = spaceBetweenFields,
                    vertical = 8.dp
                )
        ) {
            Spacer(Modifier.height(20.dp))
            MainButton1(heading = "Continue", clicked = { callBack(true) },)
        }
    }

}

/**
 * Repeats the picker's layering without the map, with a blank address and no-op callbacks, so the
 * overlay can be previewed on its own.
 */
@Preview
@Composable
fun ScreenPreview() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(bgColor)
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column {
            BackButtonMap(callBack = {})
            SearchBar()
        }

        Icon(
            painter = painterResource(Res.drawable.ic_map_pin),
            contentDescription = "Pin",
            modifier = Modifier
                .size(60.dp)
                .align(Alignment.Center),
            tint = Color.Unspecified
        )

        Box(
            Modifier.fillMaxWidth()
                .align(Alignment.BottomCenter),
        ) {
            BottomBoxMap(
                address = "",
                callBack = {}
            )
        }
    }
}
