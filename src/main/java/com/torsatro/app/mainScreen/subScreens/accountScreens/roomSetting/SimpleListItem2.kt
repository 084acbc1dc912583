/*
 * Shows one rounded, gradient-filled row with a heading on the left and two chips, "Free" and
 * "Queue", on the right. The composable keeps the chosen option as local state, seeded from
 * initialSelection. A chip tap first updates that state, so the highlight moves, and then reports
 * the lowercase key through onSelectionChange. Taps elsewhere on the row go to onClick.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.black
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

// A selectable list row with a heading and two toggle chips, "Free" and "Queue".
@Composable
fun SimpleListItem2(
    heading: String,
    initialSelection: String = "free", // "free" or "queue"
    onClick: () -> Unit = {},
    onSelectionChange: ((String) -> Unit)? = null
) {
    // State for the selected option
    var selectedOption by remember(initialSelection) {
        // Keyed on initialSelection, so the state is rebuilt when the caller passes a new value;
        // lowercasing lets "Queue" match "queue". A value that is neither key leaves both chips
        // unhighlighted until one is tapped.
        mutableStateOf(initialSelection.lowercase())
    }

    // The outer 15dp padding comes before clip and background, so it acts as a margin outside the
    // gradient. The inner 12dp padding comes after clickable and keeps the content off the rounded
    // edges. The heading's weight(1f) takes the leftover width, which pushes the chip row to the
    // right end.
    Row(
        modifier = Modifier
            .padding(horizontal = 15.dp)
            .height(66.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient)
            .clickable {
                // The chips have their own clickables, which take taps on the chips first, so
                // onClick fires only for taps elsewhere on the row.
                onClick()
            }
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Heading text
        Text(
            text = heading,
            fontSize = 15.sp,
            color = Color.Black,
            modifier = Modifier.weight(1f),
            style = TextSize18().boldExtraBold()
        )

        // Options container with right alignment
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Free option button
            Box(
                modifier = Modifier
                    .width(45.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        brush = if (selectedOption == "free")
                            mainButtonGradient
                        else
                            SolidColor(white.copy(alpha = 0.1f))
                    )
                    .clickable {
                        // Local state changes even when onSelectionChange is null, so the chip
                        // still toggles visually without a listener.
                        selectedOption = "free"
                        // Fires again when the chip is already selected, so a listener can get the
                        // same value twice in a row.
                        onSelectionChange?.invoke("free")
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // The explicit fontSize takes precedence over any size in TextSize13(). The text
                // fills the box, so TextAlign.Center centres it horizontally, and the 3dp top
                // padding sets its vertical position under TopStart alignment.
                Text(
                    text = "Free",
                    fontSize = 15.sp,
                    color = if (selectedOption == "free") Color.Black else black.copy(
                        alpha = 0.5f
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 3.dp), // Add some top padding
                    textAlign = TextAlign.Center,
                    style = TextSize13()
                )
            }

            // Queue option button
            Box(
                modifier = Modifier
                    .width(56.dp)
                    .height(32.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(
                        brush = if (selectedOption == "queue")
                            mainButtonGradient
                        else
                            SolidColor(white.copy(alpha = 0.1f))
                    )
                    .clickable {
                        // Same order as the Free chip: state first, then callback.
                        selectedOption = "queue"
                        // Sends the literal "queue", whatever case the caller used in
                        // initialSelection.
                        onSelectionChange?.invoke("queue")
                    },
                contentAlignment = Alignment.TopStart
            ) {
                // This box is 56dp wide, against 45dp for Free, to fit the longer label at the
                // same 15sp size.
                Text(
                    text = "Queue",
                    fontSize = 15.sp,
                    color = if (selectedOption == "queue") Color.Black else black.copy(
                        alpha = 0.5f
                    ),
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 3.dp), // Add some top padding
                    textAlign = TextAlign.Center,
                    style = TextSize13()
                )
            }
        }
    }
}
