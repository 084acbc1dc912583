/*
 * The light colour and type set that the scoreboard sheet reads as AppLightTheme.colors and
 * AppLightTheme.typography, built from the app's own theme values and fonts.
 */
package com.torsatro.app.common.bottomSheets.scoreboardSheet

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.garyF2F2F2
import com.torsatro.app.theme.green28
import com.torsatro.app.theme.headingColor
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.sheetBgClr
import com.torsatro.app.theme.textColor2B2B2D
import com.torsatro.app.theme.white

object AppLightTheme {
    val colors = AppLightColors
    val typography = AppLightTypography
}

object AppLightColors {
    val background = sheetBgClr
    val onBackground = headingColor
    val whiteAndBlack = white
    val backgroundAndWhite = textColor2B2B2D
    val lightGreen = green28
    val surface = garyF2F2F2
}

object AppLightTypography {
    val h18SemiBold: TextStyle @Composable get() = TextSize18().semiBold()
    val h14Medium: TextStyle @Composable get() = TextSize14().Medium()
}
