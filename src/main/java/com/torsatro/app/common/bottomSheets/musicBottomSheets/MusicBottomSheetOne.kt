/*
 * Shows a full-width music bottom sheet with a title row, two icon buttons and an empty-state
 * upload panel drawn over a cropped gradient image. It keeps no state of its own beyond the sheet
 * state. Every user action is passed to the BottomSheetCommonInterface: dismissing calls
 * closeSheet, the two icons call musicAction with "1" or "2", and the upload button calls
 * moveNextScreen.
 */
package com.torsatro.app.common.bottomSheets.musicBottomSheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButtonSmall
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_power_2
import torsatro.composeapp.generated.resources.ic_powers_btn
import torsatro.composeapp.generated.resources.ic_uploads
import torsatro.composeapp.generated.resources.music
import torsatro.composeapp.generated.resources.no_music
import torsatro.composeapp.generated.resources.upload

/**
 * The opt-in is required because ModalBottomSheet and rememberModalBottomSheetState are
 * experimental Material3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MusicBottomSheetOne(
    commonInterface: BottomSheetCommonInterface
) {
    // skipPartiallyExpanded = true makes the sheet open straight to full height, with no
    // half-height stop. The state is remembered, so it survives recomposition.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // A swipe down, a tap on the scrim or the back gesture ends in onDismissRequest. The caller
    // must stop composing this function to remove the sheet. An empty dragHandle removes the
    // default handle, and RectangleShape gives square top corners.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color(0xFF2F120B),
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // matchParentSize sizes the decorative image to whatever height the Column measures,
            // so the image never enlarges the sheet. Crop fills that area without distortion.
            Image(painter = painterResource(Res.drawable.ic_gradient_back), null, modifier = Modifier.matchParentSize(), contentScale = ContentScale.Crop)
            Column(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp)) {
                    Spacer(Modifier.height(15.dp))
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        // weight(1f) lets the title take all leftover width, which pushes the two
                        // icon buttons to the end of the row.
                        Text(stringResource(Res.string.music), modifier = Modifier.weight(1f), color = white, style = bold(TextSize22()))
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                            Box(modifier = Modifier.size(48.dp)) {
                                // indication = null removes the ripple on tap. The click is
                                // attached to the Image, so the tappable area is the image's
                                // bounds inside the 48dp box.
                                Image(painter = painterResource(Res.drawable.ic_powers_btn), null, modifier = Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The string "1" tells musicAction that the first icon was
                                    // tapped. What it does with that is up to the interface
                                    // implementation.
                                    commonInterface.musicAction("1")
                                })
                            }
                            Box(modifier = Modifier.size(48.dp)) {
                                Image(painter = painterResource(Res.drawable.ic_power_2), null, modifier = Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The second icon sends "2" through the same callback.
                                    commonInterface.musicAction("2")
                                })
                            }
                        }
                    }
                    Spacer(Modifier.height(15.dp))
                    // The border modifier wraps the background modifier, so the gradient outline
                    // is drawn on top of the 15% white fill. Both use the same 8dp corner shape so
                    // their edges line up.
                    Box(modifier = Modifier.fillMaxWidth().height(160.dp).border(width = 1.dp, brush = mainButtonGradient, shape = RoundedCornerShape(8.dp)).background(color = Color.White.copy(alpha = 0.15f), shape = RoundedCornerShape(8.dp))) {
                        Box(modifier = Modifier.fillMaxSize().padding(10.dp)) {
                            // BottomCenter alignment anchors the upload column to the bottom of
                            // the fixed 160dp panel, inside the 10dp inner padding.
                            Box(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter).padding(horizontal = 10.dp)) {
                                Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                                    Box(modifier = Modifier.size(54.dp)) {
                                        Image(painter = painterResource(Res.drawable.ic_uploads), contentDescription = "", modifier = Modifier.fillMaxSize())
                                    }
                                    Spacer(Modifier.height(8.dp))
                                    Text(text = stringResource(Res.string.no_music), color = white, style = Medium(TextSize10()))
                                    Spacer(Modifier.height(6.dp))
                                    // The fixed 135dp width sets the width of MainButtonSmall
                                    // instead of letting it fill the row.
                                    Box(modifier = Modifier.width(135.dp)) {
                                        // This code does not dismiss the sheet. Whether it closes
                                        // on upload depends on what moveNextScreen does.
                                        MainButtonSmall(
                                            clicked = { commonInterface.moveNextScreen() },
                                            heading = stringResource(Res.string.upload)
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The bottom spacer adds 20dp of gradient below the panel, so it does not sit
                    // flush with the sheet's edge.
                    Spacer(Modifier.height(20.dp))
                }
            }
        }
    }
}
