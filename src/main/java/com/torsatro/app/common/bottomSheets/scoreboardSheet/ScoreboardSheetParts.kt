/*
 * The small building blocks that the scoreboard sheets call: the tab pill, the spacer, the sheet's
 * drag bar, header and buttons, the picker's text style, and the room-wide scoreboard code.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus.MyCustomButton
import com.torsatro.app.theme.MainButtonColor
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bgColor
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.grayCECCCF
import com.torsatro.app.theme.headingColor
import com.torsatro.app.theme.unselectedColor
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new

/** The scoreboard mode the room owner last picked: "2" 12 h, "3" 24 h, "0" stop, "1" turn-based. */
object LoveTalksHelper {
    /**
     * A plain var on a singleton, not Compose state, so one value is shared by every reader and
     * assigning it does not trigger recomposition.
     */
    var scoreboard: String = ""
}

/**
 * SelectDurationSheet uses this for both its sheet body and its cancel button, so changing it
 * recolours both.
 */
val Background = bgColor

object MontSerratFontFamily {
    val h5: TextStyle @Composable get() = bold(TextSize16())
}

@Composable
fun VSpacer(height: Dp) {
    Spacer(Modifier.height(height))
}

@Composable
fun CustomizedTextWithButton(
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    shape: Shape,
    backgroundColor: Color,
    paddingValues: PaddingValues,
    onClick: () -> Unit,
) {
    // The shape reaches MyCustomButton only as a clip on the modifier, and the plain colour is
    // wrapped in a SolidColor brush.
    MyCustomButton(Modifier.clip(shape), paddingValues, text, textStyle, textColor, onClick, SolidColor(backgroundColor))
}

@Composable
fun BottomSheetBar() {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // A 2dp corner radius is half the 4dp height, so the 40dp pill gets fully rounded ends.
        // Clip comes before background so the fill follows that shape.
        Box(Modifier.width(40.dp).height(4.dp).clip(RoundedCornerShape(2.dp)).background(grayCECCCF))
    }
}

@Composable
fun Header(headerHeadText: String, headerSubText: String, onCloseClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column only the width left after the close icon is measured,
        // so long text cannot push the icon out of the row.
        Column(Modifier.weight(1f)) {
            Text(headerHeadText, style = bold(TextSize16()), color = headingColor)
            Text(headerSubText, style = TextSize14(), color = unselectedColor)
        }
        // Unlike the close icons in the other sheets, this clickable keeps its default indication,
        // so a tap shows a ripple.
        Image(painterResource(Res.drawable.ic_close_new), null, Modifier.clickable(onClick = onCloseClick))
    }
}

@Composable
fun CustomButton(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MainButtonColor,
    content: @Composable () -> Unit,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so the size it sets, such as the weight and 60dp height
    // in SelectDurationSheet, bounds both the background and the tap area.
    Box(modifier.background(backgroundColor).clickable(onClick = onClick), contentAlignment = Alignment.Center) {
        content()
    }
}
