package com.torsatro.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/*
 * Text sizes on the six-weight family, Normal weight like TextSize19; the weight helpers below
 * change only the weight.
 */
@Composable
fun TextSize7() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 7.sp)

@Composable
fun TextSize8() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 8.sp)

@Composable
fun TextSize10() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 10.sp)

@Composable
fun TextSize11() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 11.sp)

@Composable
fun TextSize12() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 12.sp)

@Composable
fun TextSize13() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 13.sp)

@Composable
fun TextSize14() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 14.sp)

@Composable
fun TextSize15() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 15.sp)

@Composable
fun TextSize16() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 16.sp)

@Composable
fun TextSize17() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 17.sp)

@Composable
fun TextSize18() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 18.sp)

@Composable
fun TextSize20() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 20.sp)

@Composable
fun TextSize22() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 22.sp)

@Composable
fun TextSize24() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 24.sp)

@Composable
fun TextSize26() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 26.sp)

@Composable
fun TextSize30() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 30.sp)

@Composable
fun TextSize32() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 32.sp)

@Composable
fun TextSize33() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 33.sp)

@Composable
fun TextSize36() = TextStyle(fontFamily = FustatFontFamily(), fontWeight = FontWeight.Normal, fontSize = 36.sp)

/*
 * Function forms of the weight helpers. Screens pass the style positionally or as fontSize, size
 * or textSize; a later name defaults to the earlier one, so whichever is given is used.
 */
fun bold(fontSize: TextStyle = TextStyle.Default, size: TextStyle = fontSize, textSize: TextStyle = size) =
    textSize.copy(fontWeight = FontWeight.Bold)

fun Medium(fontSize: TextStyle = TextStyle.Default, size: TextStyle = fontSize) =
    size.copy(fontWeight = FontWeight.Medium)

fun semiBold(style: TextStyle) = style.copy(fontWeight = FontWeight.SemiBold)

fun SemiBold(style: TextStyle) = style.copy(fontWeight = FontWeight.SemiBold)

fun regular(style: TextStyle) = style.copy(fontWeight = FontWeight.Normal)

fun Normal(style: TextStyle) = style.copy(fontWeight = FontWeight.Normal)
