/*
 * Top-level Compose color, brush and spacing constants that the app's screens share; none of them
 * hold state, and each val is built once when the file's class is first loaded. Brush stops given
 * as fractions are placed along the brush's own start and end points. Where a start or end is
 * Float.POSITIVE_INFINITY, Compose puts it at the drawn area's edge, so the gradient scales with
 * the component. Fixed pixel centers and radii do not scale. Only getGradientWithAlpha builds a
 * new Brush on each call.
 */
package com.torsatro.app.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Each Color takes an 0xAARRGGBB Long, so the top byte is alpha; FF is fully opaque.
 */
val PrimaryColor = Color(0xFFFFBB28)

val White = Color(0xFFFFFFFF)
val Black = Color(0xFF000000)

val inputText = Color(0xFFACA493)

val Accent = Color(0xFFA3C6AE)
val headingColor = Color(0xFF181510)
val bgColor = Color(0xFFFFFEFA)
val textColor2B2B2D = Color(0xFF2B2B2D)
val textColor2E2E2E = Color(0xFF2E2E2E)

val unselectedColor = Color(0xFF8C8C8C)
val Text3A = Color(0xFF3A3A3A)
val sheetBgClr = Color(0xFFF8F2ED)
val editAddressBorderClr = Color(0xFFC7BFB9)
val goldCC = Color(0xFFFCC35D)
val pendingStatusClr = Color(0xFFFFD238)
val confirmedStatusClr = Color(0xFF38EBFF)
val driverProfileBorderClr = Color(0xFFFCCE0B)

val mainButton3BgClr = Color(0xFFFD4755)
val mainButton3BorderClr = Color(0xFFFD4755)
/**
 * The alpha byte 0x40 is 64/255, about 25% opacity.
 */
val mainButton1ShadowClr = Color(0x40FCC35D)
val unSelectedStarClr = Color(0xFFCECCCF)
val selectedStartClr = Color(0xFFFFE065)


val strokeColorA3E2D0 = Color(0xffA3E2D0)
val grayCECCCF = Color(0xFFCECCCF)
val grayDDDDDD = Color(0xffDDDDDD)
val grayDADADA = Color(0xFFDADADA)
val grey7474 = Color(0xff747474)
val grey9E9E = Color(0xFF9E9E9E)
val garyF2F2F2 = Color(0xffF2F2F2)
val DividerColor = Color(0xFFFFE8E0)
val black3F3F3F = Color(0xff3F3F3F)


val imageBg1 = Color(0xFF39C988)
val imageBg = Color(0xFFD9D9D9)
val green28 = Color(0xFF28AF6E)

val redFF3131 = Color(0xffFF3131)


/**
 * Active and not-active borders hold the same value, so a change of focus state does not change
 * the border color.
 */
val inputBorderColorActive = Color(0xFFF2F2F2)
val inputBorderColorNotActive = Color(0xFFF2F2F2)
val inputFieldBackColor = Color(0xFFF5F7FA)


val inputTextColor = Color(0xFF3F3F3F)
val REdF14336 = Color(0xFFF14336)
val hintTextColor= Color(0xFF3F3F3F)
val border = Color(0xFFDADADA)
val itemBackground = Color(0xFFECFFF9)
val pendingBg= Color(0xFFFFC841)
val acceptedBg= Color(0xFF41BCFF)
val completedBg= Color(0xFF1DE51D)

//black colors
val black5d5b58 = Color(0xff5D5B58)
val blackColor520 = Color(0xFF181510)
val blackColor510_30 = Color(0xFF5D5B57)
val blackColor2E = Color(0xff2E2E2E)
val black200 = Color(0xFF000200)
val green14c = Color(0xFF14C06D)

//green colors
val greenColor3C6AE = Color(0xFFA3C6AE)

//yellow colors
val yellowColor66 = Color(0xFFFF9966)

//red colors
val red00 = Color(0xFFAD0000)

val listCardBgColor = Color(0xFFEAE5D9)


val mainGradientColorOne = Color(0xFF2D997A)
val mainGradientColorTwo = Color(0xFF17604D)

/**
 * The gradient runs from y = 0 to the full height of whatever it fills.
 */
val mainGradient = Brush.verticalGradient(
    listOf( mainGradientColorOne ,mainGradientColorTwo),startY = 0f, endY = Float.POSITIVE_INFINITY
)



/**
 * It uses the same two colors as mainGradient in reverse order, spread across the full width.
 */
val mainGradient2 = Brush.horizontalGradient(
    listOf(mainGradientColorTwo, mainGradientColorOne ),startX = 0f, endX = Float.POSITIVE_INFINITY
)

/**
 * With no center or radius given, Compose centers it in the area and uses half the smaller side as
 * the radius.
 */
val radialGradient = Brush.radialGradient(
    colors = listOf(Color(0xFFFCAD09), Color(0xFFBA2706))
)

val radialGradientDrk = Brush.radialGradient(
    colors = listOf(Color(0xFFBA2706), Color(0xFF2F120B))
)

/**
 * Past the 0.1 stop the last color clamps, so the lower 90% of the height stays at 10% alpha
 * black.
 */
val topGradientList2 = Brush.verticalGradient(
    0f to Black.copy(alpha = 0.5f),
    0.1f to Black.copy(alpha = 0.1f),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

/**
 * The center is in pixels, not a fraction, so (0.2, 0.1) sits at the top-left corner, and the 1400
 * px radius does not scale with the component.
 */
val radialGradientLatest = Brush.radialGradient(
    0f to Color(0xFFBA2706),
    1f to Color(0xFF2F120B),
    center = Offset(0.2f, 0.1f),
    radius = 1400f
)

val radialGradientProfileDetails = Brush.radialGradient(
    0f to Color(0xFFBA2706),
    1f to Color(0xFF2F120B),
    center = Offset(0f, 0f),
    radius = 1400f
)

/**
 * The center (0.5, 0.35) is also in pixels, so the 780 px radius spreads out from near the
 * top-left corner.
 */
val dobSheetGradient = Brush.radialGradient(
    0f to Color(0xFFBA2706),
    1f to Color(0xFF2F120B),
    center = Offset(0.5f, 0.35f),
    radius = 780f
)

// Orange button Clr brushes
val mainButton2BorderGradient = Brush.linearGradient(
    colors = listOf(Color(0xFFFFBB45), Color(0xFFD9BD80))
)

/**
 * Two equal stops give a solid fill for parameters that need a Brush rather than a Color.
 */
val whiteTransparent =  Brush.linearGradient(
    colors = listOf(White, White)
)

/**
 * The first stop is at 0.09, so the first 9% clamps to the first color. The end point is a fixed
 * pixel offset, so the bands cover about 245 px and then clamp.
 */
val diagonalGradient = Brush.linearGradient(
    0.09f to Color(0xFFF7E39E),
    0.16f to Color(0xFFD8A232),
    0.49f to Color(0xFFF7E39E),
    0.81f to Color(0xFFD59B27),
    0.88f to Color(0xFFEBCA74),
    0.94f to Color(0xFFD9A435),
    start = Offset(0f, 0f),
    end = Offset(28.27f, 243.94f)
)

/**
 * With no explicit stops, the four colors sit at 0, 1/3, 2/3 and 1 of the width.
 */
val goldGradient = Brush.horizontalGradient(
    colors = listOf(
        Color(0xFFF8E7A8),
        Color(0xFFD6A63A),
        Color(0xFFF5D77D),
        Color(0xFFD19A2C)
    )
)


/** Near-black base color */
val blackBase = Color(0xFF0A0A0A)
/** Gold border color */
val goldBorder = Color(0xFFD6A63A)

/**
 * Four evenly spaced colors place the single differing stop at 2/3 of the width, with black on
 * both sides.
 */
val blackGradient = Brush.horizontalGradient(
    colors = listOf(
        Color(0xFF000000),
        Color(0xFF000000),
        Color(0xFFF5D77D),
        Color(0xFF000000)
    )
)

/**
 * The 0x66 alpha, which is 102/255 or about 40%, fades to transparent over a fixed 600 px radius
 * around the area's center.
 */
val goldGlow = Brush.radialGradient(
    colors = listOf(
        Color(0x66F5D77D),
        Color.Transparent
    ),
    radius = 600f
)
val mainGradientColor = Brush.verticalGradient(
    0.0f to Color(0xFFFCAD09),
    0.5f to Color(0xFFE89518),
    1.0f to Color(0xFFBA2706),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)


val mainButtonGradient = Brush.verticalGradient(
    0.0f to Color(0xFFFEFAAA),
    0.34f to Color(0xFFFFD71A),
    1.0f to Color(0xFFFF8F00),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

val redBlackButtonGradient = Brush.verticalGradient(
    0.0f to Color(0xFFBA2706),
    1.0f to Color(0xFF2F120B),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

/**
 * All three stops share one color with zero alpha, so the brush paints fully transparent.
 */
val mainWhite = Brush.verticalGradient(
    0.0f to Color(0x00FFFFFF),
    0.34f to Color(0x00FFFFFF),
    1.0f to Color(0x00FFFFFF),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

val mainButtonGradient2 = Brush.verticalGradient(
    0.0f to Color(0xFF3D3D3D),
    0.34f to Color(0xFF272727),
    1.0f to Color(0xFF1F1F1F),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

/**
 * The three stops are identical, so it fills with one flat color.
 */
val mainButtonGradient3 = Brush.verticalGradient(
    0.0f to Color(0xFF7A2E1C),
    0.34f to Color(0xFF7A2E1C),
    1.0f to Color(0xFF7A2E1C),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

val mainButtonGradient4 = Brush.verticalGradient(
    0.0f to Color(0xFFBA2706),
    0.34f to Color(0xFFFCAD09),
    1.0f to Color(0xFFBA2706),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

/**
 * The defaults for startY and endY equal the explicit values in the brushes above, and the middle
 * stop peaks at 0.5 instead of 0.34.
 */
val mainButtonGradient5 = Brush.verticalGradient(
    0.0f to Color(0xFFBA2706),
    0.5f to Color(0xFFFCAD09),
    1.0f to Color(0xFFBA2706)
)

val mainButtonGradientInteractiveTools = Brush.verticalGradient(
    0.0f to Color(0xFF2F120B),
    0.5f to Color(0xFFBA2706),
    1.0f to Color(0xFF2F120B)
)

/**
 * It matches getGradientWithAlpha(0.2f) but is built once instead of on each call.
 */
val mainButtonGradientAlpha = Brush.verticalGradient(
    0.0f to Color(0xFFFEFAAA).copy(alpha = 0.2f),
    0.34f to Color(0xFFFFD71A).copy(alpha = 0.2f),
    1.0f to Color(0xFFFF8F00).copy(alpha = 0.2f),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

/**
 * Its stops and geometry are the same as diagonalGradient.
 */
val goldGradientEffect = Brush.linearGradient(
    0.09f to Color(0xFFF7E39E),
    0.16f to Color(0xFFD8A232),
    0.49f to Color(0xFFF7E39E),
    0.81f to Color(0xFFD59B27),
    0.88f to Color(0xFFEBCA74),
    0.94f to Color(0xFFD9A435),
    start = Offset(0f, 0f),
    end = Offset(28.27f, 243.94f)
)

/**
 * The spread operator passes the array as the vararg color stops. Both infinite end coordinates
 * resolve to the bottom-right corner, and the first 31% clamps to the first color.
 */
val diagonalGradientNew = Brush.linearGradient(
    colorStops = *arrayOf(
        0.31f to Color(0xFF443A2D),
        1.0f  to Color(0xFF0C0C0A)
    ),
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
)



/**
 * The center and radius are fixed pixel values, so the circle only fits a screen of about that
 * size.
 */
val splashBackgroundGradient = Brush.radialGradient(
    colors = listOf(Color(0xFFFCAD09), Color(0xFFBA2706)),
    center = Offset(223.57f, 406f),
    radius = 406f
)

val mainButton1Gradient = Brush.verticalGradient(
    colors = listOf(
        Color(0xFFE2A428),
        Color(0xFFF7E39E),
        Color(0xFFEABC55),
        Color(0xFFE2A428)
    )
)

/**
 * The alphas 0, 0.3, 0.7 and 1 fall at 0, 1/3, 2/3 and 1 of the height, darkening toward the
 * bottom.
 */
val overLayGradient = Brush.verticalGradient(
    colors = listOf(
        Color.Black.copy(alpha = 0f),
        Color.Black.copy(alpha = 0.3f),
        Color.Black.copy(alpha = 0.7f),
        Color.Black.copy(alpha = 1f)
    )
)

/**
 * Its stops and bounds are the same as mainButtonGradient.
 */
val mainButtonGradient1 = Brush.verticalGradient(
    0.0f to Color(0xFFFEFAAA),
    0.34f to Color(0xFFFFD71A),
    1.0f to Color(0xFFFF8F00),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

/**
 * The two equal colors make a solid black brush across the full width.
 */
val selectedSlider = Brush.linearGradient(
    colors = listOf(Color.Black, Color.Black),
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)
/**
 * It is the same as selectedSlider but at 30% alpha.
 */
val unSelectedSlider = Brush.linearGradient(
    colors = listOf(Color.Black.copy(alpha = 0.3f), Color.Black.copy(alpha = 0.3f)),
    start = Offset(0f, 0f),
    end = Offset(Float.POSITIVE_INFINITY, 0f)
)



// Global spacing
val spaceBetweenFields = 16.dp

val spaceBetweenFieldsHorizontal = 12.dp

val spaceBetweenFieldsDouble = 32.dp

val spaceBetweenFields20 = 20.dp


/**
 * It reads no composition state, yet a new Brush is built on every call or recomposition; alpha is
 * applied to all three stops through copy, and the default of 1 gives the same stops as
 * mainButtonGradient.
 */
@Composable
fun getGradientWithAlpha(alpha: Float = 1f): Brush = Brush.verticalGradient(
    0.0f to Color(0xFFFEFAAA).copy(alpha = alpha),
    0.34f to Color(0xFFFFD71A).copy(alpha = alpha),
    1.0f to Color(0xFFFF8F00).copy(alpha = alpha),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)

val textColor0B0B0B = Color(0xFF0B0B0B)        // Dark text

/**
 * It runs from top to bottom over the full height, for use where a border takes a Brush.
 */
val borderGradientAlert = Brush.verticalGradient(
    0.0f to Color(0xFF944E73),
    1.0f to Color(0xFF47193D),
    startY = 0f,
    endY = Float.POSITIVE_INFINITY
)


val boarderE3 = Color(0xFFE3E3E3)

/**
 * It holds the same value as garyF2F2F2 and the input border colors.
 */
val boarderF2 = Color(0xFFF2F2F2)
