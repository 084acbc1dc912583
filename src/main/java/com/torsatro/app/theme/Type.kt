/*
 * Builds text styles for the Compose UI. Two font families are made from bundled resource fonts,
 * fixed-size TextStyle builders pair one family with a weight and size, and extension functions
 * copy a style with only its weight changed. Every function is @Composable because the resource
 * Font calls read fonts during composition, so styles can only be created inside a composable.
 */
package com.torsatro.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.Font
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cairo_bold
import torsatro.composeapp.generated.resources.cairo_extrabold
import torsatro.composeapp.generated.resources.cairo_light
import torsatro.composeapp.generated.resources.cairo_medium
import torsatro.composeapp.generated.resources.cairo_regular
import torsatro.composeapp.generated.resources.cairo_semi_bold

/**
 * Registers six weights from Light to ExtraBold. Every weight extension below except ExtraLight
 * finds an exact face in this family.
 */
@Composable
fun FustatFontFamily() = FontFamily(
    Font(Res.font.cairo_light, FontWeight.Light),
    Font(Res.font.cairo_regular, FontWeight.Normal),
    Font(Res.font.cairo_medium, FontWeight.Medium),
    Font(Res.font.cairo_semi_bold, FontWeight.SemiBold),
    Font(Res.font.cairo_bold, FontWeight.Bold),
    Font(Res.font.cairo_extrabold, FontWeight.ExtraBold),
)
/**
 * Holds only Normal and Bold faces. A style from this family given another weight, e.g.
 * GoogleFontTextSize14Regular().semiBold(), has no exact face, so Compose matches the nearest one
 * or synthesizes it.
 */
@Composable
fun GoogleFontFamily() = FontFamily(
    Font(Res.font.cairo_bold, FontWeight.Bold),
    Font(Res.font.cairo_regular, FontWeight.Normal),
)
/**
 * This is the only fixed-size style on the six-weight family; Normal selects the regular face.
 */
@Composable
fun TextSize19() = TextStyle(
    fontFamily = FustatFontFamily(),
    fontWeight = FontWeight.Normal,
    fontSize = 19.sp
)

@Composable
fun GoogleFontTextSize20Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 20.sp
)

@Composable
fun GoogleFontTextSize13Regular() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Normal,
    fontSize = 13.sp
)

@Composable
fun GoogleFontTextSize12Regular() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Normal,
    fontSize = 12.sp
)

@Composable
fun GoogleFontTextSize13Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 13.sp
)

@Composable
fun GoogleFontTextSize11Regular() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Normal,
    fontSize = 11.sp
)

@Composable
fun GoogleFontTextSize17Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 17.sp
)

@Composable
fun GoogleFontTextSize30Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 30.sp
)

@Composable
fun GoogleFontTextSize12Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 12.sp
)

@Composable
fun GoogleFontTextSize15Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 15.sp
)

@Composable
fun GoogleFontTextSize14Bold() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Bold,
    fontSize = 14.sp
)

@Composable
fun GoogleFontTextSize14Regular() = TextStyle(
    fontFamily = GoogleFontFamily(),
    fontWeight = FontWeight.Normal,
    fontSize = 14.sp
)

/**
 * copy keeps family and size and replaces only the weight, so the face actually drawn depends on
 * which weights the receiver's family registered.
 */
@Composable
fun TextStyle.bold() = copy(fontWeight = FontWeight.Bold)

@Composable
fun TextStyle.Normal() = copy(fontWeight = FontWeight.Normal)

@Composable
fun TextStyle.semiBold() = copy(fontWeight = FontWeight.SemiBold)

@Composable
fun TextStyle.boldExtraBold() = copy(fontWeight = FontWeight.ExtraBold)

@Composable
fun TextStyle.boldLight() = copy(fontWeight = FontWeight.Light)

/**
 * Neither family above registers ExtraLight, so on their styles this weight is matched to another
 * face.
 */
@Composable
fun TextStyle.boldExtraLight() = copy(fontWeight = FontWeight.ExtraLight)

@Composable
fun TextStyle.Medium() = copy(fontWeight = FontWeight.Medium)

/**
 * No fontFamily is set, so this style uses the default family rather than the resource fonts
 * above.
 */
@Composable
fun FlagText() = TextStyle(
    fontSize = 20.sp,
    fontWeight = FontWeight.Normal
)
