/*
 * Shows a full-height modal bottom sheet with its own drawn handle bar, and a body that switches
 * between a loading spinner and a spaced divider based on a string state value. Any dismissal of
 * the sheet, such as a swipe down or a tap outside, is passed to the caller's close callback,
 * which decides whether the sheet leaves composition.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.gift.UserGiftDataResponse
import com.torsatro.app.models.profile.UserProfileViewResponse

/**
 * The opt-in is needed because ModalBottomSheet and its state holder are experimental Material 3
 * API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileGiftBottomSheet(
    userProfileData: UserProfileViewResponse.UserProfileData?,
    userGiftData: UserGiftDataResponse.OData?,
    close: () -> Unit
) {
    // Picks the body branch below: "1" shows the spinner and any other value shows the divider
    // block. It starts at "2", so the divider block shows first.
    var selectedFilters2 by remember { mutableStateOf<String>("2") }
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height, with no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    LaunchedEffect(Unit) {
    }
    // The container is transparent and rectangular and dragHandle is empty, so the Column's
    // background and the Box below supply the visible surface and handle.
    ModalBottomSheet(onDismissRequest = {
        close()
    }, modifier = Modifier
        .fillMaxWidth()
        .statusBarsPadding(), sheetState = sheetState, shape = RectangleShape, containerColor = Color.Transparent, tonalElevation = 10.dp, dragHandle = {}, content =
        @Composable {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        MaterialTheme.colorScheme.background
                    ), horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(5.dp))
                // This is the custom handle: a bar a quarter of the sheet's width and 5 dp tall,
                // with the theme's small rounded shape.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.25f)
                        .height(5.dp)
                        .clip(MaterialTheme.shapes.small)
                        .background(MaterialTheme.colorScheme.outlineVariant)
                )
                // Together with the next spacer, this leaves a 20 dp gap between the handle and
                // the body.
                Spacer(modifier = Modifier.height(10.dp))
                Spacer(modifier = Modifier.height(10.dp))
                when (selectedFilters2) {
                    "1" -> {
                        CircularProgressIndicator(
                            modifier = Modifier
                                .padding(top = 4.dp)
                        )
                    }
                    else -> {
                        Spacer(modifier = Modifier.height(10.dp))

                        HorizontalDivider(
                            color = MaterialTheme.colorScheme.scrim
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                }
            }
        })
}
