/*
 * Draws a heart icon centred on a translucent white rounded tile, with fixed sizes, no parameters
 * and no click handling.
 */
package com.torsatro.app.common.bottomSheets.profileDetailBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.heart

@Composable
fun HeartButton() {

    // The tile is 35 by 30 dp, and its ARGB colour 0x33FFFFFF is white at about 20% opacity (0x33
    // of 0xFF), with 6 dp corners.
    Box(

        modifier = Modifier

            .width(35.dp)

            .height(30.dp)

            .background(Color(0x33FFFFFF), RoundedCornerShape(6.dp)),

        contentAlignment = Alignment.Center

    ) {

        // Padding comes after size, so the 24 dp box keeps its bounds and the heart draws in the
        // lower 22 dp.
        Image(

            painter = painterResource(Res.drawable.heart),

            contentDescription = "",

            modifier = Modifier

                .size(24.dp).padding(top = 2.dp)



        )

    }

}
