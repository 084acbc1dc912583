package com.torsatro.app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/*
 * The lowercase and getter names the screens read, each standing for a colour or brush above.
 */
val white = White
val black = Black
val primaryColor = PrimaryColor
val accent = Accent
val RedFF3131 = redFF3131
val gold = goldCC
val grey16 = grey9E9E
val black6Dark = Black.copy(alpha = 0.6f)
val whiteSmoke = Color(0xFFF5F5F5)

/** The middle stop of mainButtonGradient, for places that take a Color. */
val MainButtonColor = Color(0xFFFFD71A)
val MainButtonGradient: Brush = mainButtonGradient
val MainButtonGradient1: Brush = mainButtonGradient1
val mainBGGradientBrush: Brush = mainGradientColor

val buttonHeight = 50.dp

@JvmName("whiteColor")
fun getWhite(): Color = white
@JvmName("accentColor")
fun getAccent(): Color = accent
@JvmName("mainButtonBrush")
fun getMainButtonGradient(): Brush = mainButtonGradient
fun getRedBlackButtonGradient(): Brush = redBlackButtonGradient
