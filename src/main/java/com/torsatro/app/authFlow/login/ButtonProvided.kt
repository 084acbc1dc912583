/*
 * Renders one selectable login option. The caller owns the selection state and passes it in as
 * isSelected, gets taps back through onClick, and the language setting is read from the view
 * model's shared preference manager on each recomposition.
 */
package com.torsatro.app.authFlow.login

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// Clickable icon-and-text row; gold gradient background when selected,
// a faint white tint otherwise. Arabic uses a smaller text style.
@Composable
fun buttonProvided(
    loginVm: LoginVM,
    text: String,
    icon: DrawableResource,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The gradient runs left to right across the row's full width, from the lighter gold to the
    // deeper one.
    val goldGradient = Brush.horizontalGradient(
        listOf(
            Color(0xffFFD54F),
            Color(0xffFFB300)
        )
    )

    // This is a separate Modifier so it can be inserted after clip in the chain below, which keeps
    // the fill inside the rounded corners.
    val background = if (isSelected) {
        Modifier.background(goldGradient)
    } else {
        Modifier.background(white.copy(0.1f))
    }

    // Order matters here: clip comes before background and clickable, so both the fill and the
    // ripple follow the 12 percent rounded shape. Padding comes last, so it insets the content
    // without shrinking the tappable area.
    Row(
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(12))
            .then(background)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The visible label also serves as the icon's accessibility description.
        Image(
            painter = painterResource(icon),
            contentDescription = text
        )
        Spacer(Modifier.width(8.dp))
        // The text color switches to black on the gold fill and to white on the faint tint, which
        // keeps the contrast readable. The language check is an exact match against the string
        // "ar".
        Text(
            text = text,
            color = if (isSelected) black else white,
            fontSize = 18.sp,
            style = if (loginVm.sharedPreferenceManager.currentLanguage == "ar") bold(
                TextSize12()
            )
            else bold(TextSize16())
        )

    }


}
