/*
 * A set of composable buttons that mostly share one shape: a Material 3 Button sized by modifiers,
 * colored through ButtonDefaults.buttonColors, and holding a Row or Column of an optional icon,
 * spacers and a label. Most variants report a press by calling their callback with true.
 * MainButton2 calls a callback that takes no arguments. The Google and Apple variants instead call
 * a launcher from rememberGoogleSignState, which passes a RequestGoogleLogIn on to the callback.
 * Several variants keep the Button container transparent and draw their look with a background
 * brush or border modifier on the same shape. Apart from the launcher those two remember, no state
 * is kept between compositions.
 */
package com.torsatro.app.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.accent
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * A zero corner radius makes this a plain rectangle. It is the default shape for MainButton2,
 * MainButton3, MainButtonBgWhite20, MainButtonGradient, MainButtonSmall, GoogleLogInButton and
 * MainButtonRecharge.
 */
val roundedShapeForButtonInput = RoundedCornerShape(0.dp)


/**
 * This value is read as dp by ChooseMapButton through buttonHeightSmall.dp, so changing it changes
 * that button's minimum height.
 */
val buttonHeight:Float = 0f
/**
 * At its current value of zero, ChooseMapButton's heightIn(min = 0.dp) sets no real lower bound,
 * so that button's height comes only from its content and padding.
 */
val buttonHeightSmall:Float = 0f


/**
 * Full-width accent button with the label centered and a trailing icon. The callback is called
 * with true on every press, so the Boolean carries no information. The fill comes from the
 * accentBtnBg brush in the modifier chain, not from the Button colors.
 */
@Composable
fun MainButton(modifier: Modifier = Modifier, heading:String = "Next", shape: Shape = roundedShapeForBtn,
               textStyle: TextStyle = bold(TextSize18()),
               image : DrawableResource = Res.drawable.leftAlignIcon,
               clicked : (Boolean) -> Unit){
    // clip comes before background so the brush is cut to the same shape the Button uses. All four
    // colors are transparent so that the brush shows through. Because enabled keeps its default,
    // the disabled colors are never reached here.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth(btnWidth)
        .wrapContentHeight().clip(shape)
        .background(brush = accentBtnBg, shape = shape),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )) {
        // fillMaxHeight(0.025f) asks for 2.5 percent of the largest height this row is offered.
        // For example, a bound of 400dp gives 10dp. Under an unbounded height it has no effect.
        Row(modifier = Modifier.fillMaxHeight(0.025f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            // The two weighted spacers split the free width equally around the label, so the label
            // stays centered in the space the icon and fixed gaps leave over.
            Spacer(modifier = Modifier.weight(1f))
            Text(heading, style =  textStyle)
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier =  Modifier.size(5.dp))

            // No color argument is passed to the Text above, so the label color comes from
            // textStyle or the ambient content color. The icon is always tinted White, whatever
            // image is given.
            Icon(
                painter = painterResource(image),
                contentDescription = "",
                tint = White,
                modifier = Modifier.size(22.dp)
            )

            // This fixed 16dp gap keeps the icon away from the right edge, so the icon is not
            // centered with the label.
            Spacer(modifier =  Modifier.size(16.dp))
        }
    }
}

/**
 * Same brush-over-transparent look as MainButton, but without an icon, and filling the full width
 * instead of btnWidth.
 */
@Composable
fun MainButton1(modifier: Modifier = Modifier, heading:String = "Next",
                shape: Shape = roundedShapeForBtn,
               textStyle: TextStyle = bold(TextSize18()),
               clicked : (Boolean) -> Unit){
    // This is a plain fillMaxWidth with no fraction, so the button spans its parent even though it
    // uses the same shape and brush as MainButton.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight().clip(shape)
        .background(brush = accentBtnBg, shape = shape),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )) {



            // The label fills the width and uses TextAlign.Center, which centers long or short
            // headings alike. align(CenterVertically) is available because Button content is a
            // RowScope.
            Text(heading, style =  textStyle, modifier = Modifier.fillMaxWidth().align(
                Alignment.CenterVertically), textAlign = TextAlign.Center)

    }
}
/**
 * The only variant here whose callback takes no arguments. Callers therefore pass a () -> Unit
 * instead of the (Boolean) -> Unit the other buttons expect.
 */
@Composable
fun MainButton2(modifier: Modifier = Modifier, heading:String = "Next", shape: Shape = roundedShapeForButtonInput,
                clicked : () -> Unit){
    // It uses a solid Gray container rather than a brush. The disabled content color equals the
    // container color, so a disabled label would blend into the background.
    Button(onClick = { clicked() },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Gray,
            contentColor = White,
            disabledContainerColor = Gray,
            disabledContentColor = Gray
        )) {

        // The text color is set to black explicitly, so it overrides the White content color given
        // in the button colors.
        Text(heading, style =  bold(TextSize18()), modifier = Modifier.padding(vertical = 10.dp).align(
            Alignment.CenterVertically), textAlign = TextAlign.Center, color = black)

    }
}

/**
 * Solid black button with a white label. Vertical padding on the label is 5dp here, against 10dp
 * in MainButton2.
 */
@Composable
fun MainButton3(modifier: Modifier = Modifier, heading:String = "Next",
                shape: Shape = roundedShapeForButtonInput,
               textStyle: TextStyle = bold(TextSize18()),
               clicked : (Boolean) -> Unit){
    // The disabled state keeps the black container and only dims the content to Gray.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = black,
            contentColor = White,
            disabledContainerColor = black,
            disabledContentColor = Gray
        )) {
        // Passing color = White overrides any color carried by textStyle.
        Text(heading, style =  textStyle, modifier = Modifier.padding(vertical = 5.dp).align(
            Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)


    }
}
/**
 * Translucent white20 button with an optional leading icon. When image is null, only the centered
 * label is shown.
 */
@Composable
fun MainButtonBgWhite20(modifier: Modifier = Modifier, heading:String = "Next",
                shape: Shape = roundedShapeForButtonInput,
                textStyle: TextStyle = bold(TextSize18()),
                image : DrawableResource? = null,
                clicked : (Boolean) -> Unit){
    // The container stays white20 when disabled, so only the content color signals the disabled
    // state.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = white20,
            contentColor = White,
            disabledContainerColor = white20,
            disabledContentColor = Gray
        )) {
        // fillMaxHeight together with 4dp of vertical padding sizes the row to the Button's
        // content height, minus that padding.
        Row(modifier = Modifier.fillMaxHeight().padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            // The icon and its 10dp gap are added only for a non-null image, so a text-only button
            // gets no extra leading space.
            image?.let{
                Icon(
                    painter = painterResource(it),
                    contentDescription = "",
                    tint = White,
                    modifier = Modifier.size(32.dp).padding(top = 2.dp)
                )
                Spacer(modifier =  Modifier.size(10.dp))
            }

            // The label is always White, whatever color textStyle carries.
            Text(heading, style =  textStyle, modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)

        }
    }
}

/**
 * Same layout as MainButtonBgWhite20, but with the whiteGlassColor container and a smaller 17dp
 * icon.
 */
@Composable
fun MainButtonGradient(modifier: Modifier = Modifier, heading:String = "Next",
                        shape: Shape = roundedShapeForButtonInput,
                        textStyle: TextStyle = bold(TextSize18()),
                        image : DrawableResource? = null,
                        clicked : (Boolean) -> Unit){
    // Here the container color and the disabled container color differ: whiteGlassColor when
    // enabled, white20 when disabled.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = whiteGlassColor,
            contentColor = white20,
            disabledContainerColor = white20,
            disabledContentColor = Gray
        )) {
        // This row has the same 4dp vertical padding as MainButtonBgWhite20, so the two buttons
        // match in height when given the same text style.
        Row(modifier = Modifier.fillMaxHeight().padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            // A null image skips both the icon and the spacer, exactly as in MainButtonBgWhite20.
            image?.let{
                Icon(
                    painter = painterResource(it),
                    contentDescription = "",
                    tint = White,
                    modifier = Modifier.size(17.dp).padding(top = 2.dp)
                )
                Spacer(modifier =  Modifier.size(10.dp))
            }

            Text(heading, style =  textStyle, modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)

        }
    }
}

/**
 * MainButton with the background brush exposed as the first parameter. Passing a different brush
 * changes only the fill; sizing, layout and the trailing icon stay the same.
 */
@Composable
fun MainButtonNew(brush: Brush = accentBtnBg,modifier: Modifier = Modifier, heading:String = "Next",
                       shape: Shape = roundedShapeForBtn,
                       textStyle: TextStyle = bold(TextSize18()),
                       image : DrawableResource = Res.drawable.leftAlignIcon,
                       clicked : (Boolean) -> Unit){
    // The brush parameter is used for the modifier background in place of the fixed accentBtnBg,
    // and is still clipped to the shape first.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth(btnWidth)
        .wrapContentHeight().clip(shape)
        .background(brush = brush, shape = shape),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )) {
        // Fractional height as in MainButton: the row takes 2.5 percent of the offered maximum
        // height.
        Row(modifier = Modifier.fillMaxHeight(0.025f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            Spacer(modifier = Modifier.weight(1f))
            Text(heading, style =  textStyle)
            Spacer(modifier = Modifier.weight(1f))
            Spacer(modifier =  Modifier.size(5.dp))

            // The icon tint is the lowercase white value, whereas MainButton uses White.
            Icon(
                painter = painterResource(image),
                contentDescription = "",
                tint = white,
                modifier = Modifier.size(22.dp)
            )

            Spacer(modifier =  Modifier.size(16.dp))
        }
    }
}
/**
 * Outline-only button: a transparent container with a 1dp white20 border drawn by a modifier, and
 * a centered white label.
 */
@Composable
fun MainButtonGuest(modifier: Modifier = Modifier, heading: String = "Next",
                     shape: Shape = roundedShapeForBtn,
                     textStyle: TextStyle = bold(TextSize18()),
                     clicked: (Boolean) -> Unit) {

    // The border modifier takes the same shape as the Button, so the outline follows the rounded
    // corners of roundedShapeForBtn.
    Button(onClick = { clicked(true) }, modifier = modifier
        .fillMaxWidth(btnWidth)
        .wrapContentHeight().border(1.dp, white20, shape)
        ,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )
    ) {
        // The 5dp padding inside a full-width row adds to the Button's own content padding around
        // the label.
        Row(
            Modifier.padding(5.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(heading, style = textStyle, modifier = Modifier.align(Alignment.CenterVertically),
                textAlign = TextAlign.Center, color = White)
        }
    }
}
/**
 * Bordered button with a fixed 50dp height. The fill and outline colors can be chosen, with
 * black20 and white20 as defaults. The modifier parameter has no default, so callers must pass
 * one.
 */
@Composable
fun MainButtonNegative(modifier: Modifier, heading:String = "Next",
                       backColor:Color = black20,
                       borderColor:Color = white20,
                       shape: Shape = roundedInputShape,
                       clicked : (Boolean) -> Unit){
    // height(50.dp) fixes the size whatever the label length, so longer headings are constrained
    // vertically instead of growing the button.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .height(50.dp),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backColor,
            contentColor = White,
            disabledContainerColor = backColor,
            disabledContentColor = backColor,

        ), border = BorderStroke(width = 1.dp, color = borderColor)
      ) { Row(modifier = Modifier.fillMaxHeight().fillMaxHeight(0.025f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center) {
          // The label always uses normal(TextSize16()) and has no textStyle parameter to replace
          // it.
          Text(heading,
              style = normal(TextSize16()),
              modifier = Modifier.padding(vertical = 5.dp),
              textAlign = TextAlign.Center,
              color = White)
      }
    }
}

/**
 * Same 50dp bordered layout as MainButtonNegative, but the shape is fixed to roundedInputShape and
 * the border defaults to black40.
 */
@Composable
fun MainButtonNegativeFilled(modifier: Modifier, heading:String = "Next",
                               backColor:Color = black20,
                               borderColor:Color = black40,
                               clicked : (Boolean) -> Unit){
    // The shape is not a parameter here, so every instance uses roundedInputShape.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .height(50.dp),
        shape = roundedInputShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = backColor,
            contentColor = White,
            disabledContainerColor = backColor,
            disabledContentColor = backColor,

            ), border = BorderStroke(width = 1.dp, color = borderColor)
    ) { Row(modifier = Modifier.fillMaxHeight().fillMaxHeight(0.025f),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center) {
        Text(heading, style = normal(TextSize16()), modifier = Modifier.padding(vertical = 5.dp), textAlign = TextAlign.Center, color = White)
    }
    }
}
/**
 * Compact white20 button with a required leading icon and a 12-size bold label by default.
 */
@Composable
fun MainButtonSmall(modifier: Modifier = Modifier, heading:String = "Next",
               shape: Shape = roundedShapeForButtonInput,
               textStyle: TextStyle = bold(TextSize12()),
               image : DrawableResource,
               clicked : (Boolean) -> Unit){
    // PaddingValues(vertical = 4.dp) replaces the Button's default content padding and sets the
    // horizontal padding to zero, so the row can reach the button edges.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
        contentPadding = PaddingValues(vertical = 4.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = white20,
            contentColor = White,
            disabledContainerColor = white20,
            disabledContentColor = Gray
        )) {
        // The row holds a 15dp icon, a 10dp gap and the label, centered as one group.
        Row(modifier = Modifier.fillMaxHeight(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            Icon(
                painter = painterResource(image),
                contentDescription = "",
                tint = White,
                modifier = Modifier.size(15.dp).padding(top = 2.dp)
            )
            Spacer(modifier =  Modifier.size(10.dp))

            Text(heading, style =  textStyle, modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)

        }
    }
}
/**
 * Transparent button with a 2dp red outline. It shows an untinted icon next to a fixed "Rejected"
 * caption stacked above the heading.
 */
@Composable
fun RejectedButton(modifier: Modifier = Modifier, heading: String = "Next",
                   shape: Shape = roundedShapeForBtn,
                   textStyle: TextStyle = bold(TextSize14()),
                   image: DrawableResource = Res.drawable.usaFlag,
                   clicked: (Boolean) -> Unit) {

    // The border is drawn by a modifier on the same shape, and the transparent colors leave only
    // this outline and the content visible.
    Button(onClick = { clicked(true) }, modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .border(
            BorderStroke(2.dp, Red), shape),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )
    ) {
        Row(
            Modifier.padding(10.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            // Color.Unspecified leaves the drawable's own colors untouched, unlike the other
            // buttons, which tint their icons white.
            Icon(
                painter = painterResource(image),
                contentDescription = "",
                tint = Color.Unspecified,
                modifier = Modifier.size(22.dp).padding(top = 2.dp)
            )
            Spacer(
                modifier = Modifier.size(5.dp)
            )
            // The Column stacks the caption above the heading and centers both horizontally.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Rejected", style = medium(TextSize12()),
                    textAlign = TextAlign.Center, color = White
                )
                // weight(0.95f) is the only weight in this column, so the heading takes all the
                // height left after the "Rejected" caption.
                Text(
                    heading, style = textStyle, modifier = Modifier.align(Alignment.CenterHorizontally)
                        .weight(0.95f),
                    textAlign = TextAlign.Center, color = White
                )
            }

        }
    }
}
/**
 * Miniature form of RejectedButton with a 1dp red border. Both caption and heading are red here,
 * and the sizes are 6 and 8.
 */
@Composable
fun RejectedButtonSmall(modifier: Modifier = Modifier, heading:String = "Next",
                   shape: Shape = roundedShapeForBtn,
                   textStyle: TextStyle = bold(TextSize8()),
                   image : DrawableResource = Res.drawable.usaFlag,
                   clicked : (Boolean) -> Unit){
    // PaddingValues(3.dp) shrinks the Button's content padding on all sides to fit the small text.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight().border(BorderStroke(1.dp, Red),shape),
        shape = shape,
        contentPadding = PaddingValues(3.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )) {
        Row(modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            Icon(
                painter = painterResource(image),
                contentDescription = "",
                tint = Color.Unspecified,
                modifier = Modifier.size(12.dp).padding(top = 2.dp)
            )
            // 50.dp / 87f is about 0.57dp, a hairline gap between the 12dp icon and the text
            // column.
            Spacer(modifier =  Modifier.size(50.dp/87f))

            // spacedBy((-1).dp) overlaps the two lines by 1dp, pulling the caption and heading
            // closer than their line boxes allow.
            Column(modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy((-1).dp),
                horizontalAlignment = Alignment.CenterHorizontally){
                Text("Rejected", style = medium(
                    TextSize6()
                ), textAlign = TextAlign.Center, color = Red)
                // The line height is set to the number TextSize8() carries, read as sp. This makes
                // the line box match the font size, which keeps the two-line stack tight.
                Text(heading, style = normal(
                    TextSize8()
                ).copy(lineHeight = (TextSize8().value).sp), textAlign = TextAlign.Center, color = Red)
            }
        }
    }
}
/**
 * Google sign-in button. A press does not call onClicked directly; it starts the launcher returned
 * by rememberGoogleSignState. The RequestGoogleLogIn reaches onClicked only through that
 * launcher's lambda.
 */
@Composable
fun GoogleLogInButton(modifier: Modifier = Modifier, heading:String = "Next", shape: Shape = roundedShapeForButtonInput,
                      textStyle: TextStyle = bold(TextSize18()),
                      onClicked : (RequestGoogleLogIn) -> Unit){
    // Because the launcher is remembered, it is created during composition, before any press can
    // call it.
    val launch = rememberGoogleSignState { onClicked(it) }
  // The asymmetric content padding, 12dp on top and 13dp on the bottom, is added around the row's
  // own 4dp vertical padding.
  Button(onClick = {
      launch()
                   },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
      contentPadding = PaddingValues(top = 12.dp,
          bottom = 13.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = white20,
            contentColor = White,
            disabledContainerColor = white20,
            disabledContentColor = Gray
        )) {
      Row(modifier = Modifier.fillMaxHeight().padding(vertical = 4.dp),
          verticalAlignment = Alignment.CenterVertically,
          horizontalArrangement = Arrangement.Center) {
          // The Google icon is fixed rather than a parameter. Color.Unspecified keeps its original
          // colors.
          Icon(
              painter = painterResource(Res.drawable.googleIcon),
              contentDescription = "",
              tint = Color.Unspecified,
              modifier = Modifier.size(17.dp)
          )
          Spacer(modifier =  Modifier.size(10.dp))

          Text(heading, style =  textStyle, modifier = Modifier.align(
              Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)

      }
    }
}



/**
 * An outlined button with an Apple icon whose press runs the same rememberGoogleSignState launcher
 * as GoogleLogInButton, so clicked receives a RequestGoogleLogIn.
 */
@Composable
fun AppleLogInButton(modifier: Modifier = Modifier, heading:String = "Next",
                        shape: Shape = roundedInputShape,
                        textStyle: TextStyle = bold(TextSize16()),
                        clicked : (RequestGoogleLogIn) -> Unit){
    // The lambda forwards the launcher's result unchanged to clicked.
    val launch = rememberGoogleSignState { clicked(it) }
    // Width is the btnWidth fraction rather than full width. The 1dp white20 outline comes from
    // the Button's border parameter, not from a modifier.
    Button(onClick = {launch()},modifier =  modifier
        .fillMaxWidth(btnWidth)
        .wrapContentHeight(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = Color.Transparent,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        ), border = BorderStroke(1.dp, white20)
    ) {
        // The row takes 3.5 percent of the offered maximum height. For example, a bound of 400dp
        // gives 14dp.
        Row(modifier = Modifier.fillMaxHeight(0.035f),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            Icon(
                painter = painterResource(Res.drawable.appleIcon),
                contentDescription = "",
                tint = Color.Unspecified,
                modifier = Modifier.size(22.dp)
            )
            Spacer(modifier =  Modifier.size(10.dp))

            Text(heading, style =  bold(TextSize18()), modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)

        }
    }
}


/**
 * Solid Purple40 button with a centered label. It switches to white20 when disabled.
 */
@Composable
fun MainButtonRecharge(modifier: Modifier = Modifier, heading:String = "Next",
                        shape: Shape = roundedShapeForButtonInput,
                        textStyle: TextStyle = bold(TextSize18()),
                        clicked : (Boolean) -> Unit){
    // Only the container color changes between the enabled and disabled states, from Purple40 to
    // white20, while the content moves from White to Gray.
    Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Purple40,
            contentColor = White,
            disabledContainerColor = white20,
            disabledContentColor = Gray
        )) {
        Row(modifier = Modifier.fillMaxHeight().padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {
            Text(heading, style =  textStyle, modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = white)
        }
    }
}
/**
 * A styled bar with an uppercased, letter-spaced label. It is not a Button and has no click
 * handling.
 */
@Composable
private fun SingleAccountCreateButton(
    heading: String = "Purchase"
) {

    // The accent color at 0.88 alpha is clipped and drawn in roundedShapeForInput, across the full
    // width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(roundedShapeForInput)
            .background(color = accent.copy(0.88f), shape = roundedShapeForInput),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {

        // uppercase() turns the default "Purchase" into "PURCHASE". The 2sp of letter spacing is
        // added to the normal 18-size style.
        Text(
            heading.uppercase(), style = normal(
                TextSize18()
            ).copy(letterSpacing = 2.sp)
        )

    }
}

/**
 * Outlined 49dp-high button with a transparent fill and a white20 border. Its default label is
 * "Delete".
 */
@Composable
fun CancelButton(modifier: Modifier = Modifier, heading:String = "Delete", shape: Shape = roundedShapeForBtn,
                      textStyle: TextStyle = bold(TextSize16()),
                      clicked : (Boolean) -> Unit){
  // The fixed 49dp height, together with 15dp of top and bottom padding on the row, leaves 19dp
  // for the label line.
  Button(onClick = { clicked(true) },modifier =  modifier
        .fillMaxWidth()
        .height(49.dp),
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.Transparent,
            contentColor = White,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Gray.copy(0.85f)
        ),
        border = BorderStroke(1.dp, white20)
    ) {
        // The row has fillMaxHeight but is bounded by the 49dp button, so the padding eats into
        // that fixed height rather than adding to it.
        Row(modifier = Modifier.fillMaxHeight().padding(top = 15.dp, bottom = 15.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {

            // This 5dp spacer comes before the label inside a centered row, which shifts the label
            // 5dp right of true center.
            Spacer(modifier =  Modifier.size(5.dp))
            Text(heading, style =  textStyle, modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = White)

        }
    }
}
/**
 * Pill-shaped accent button, rounded by 33dp, whose width follows its label. It is the only reader
 * of buttonHeightSmall.
 */
@Composable
fun ChooseMapButton(modifier: Modifier = Modifier, heading:String = "Change", shape: Shape = RoundedCornerShape(33.dp),
                       textStyle: TextStyle = bold(TextSize14()),
                       clicked : (Boolean) -> Unit){
  // wrapContentWidth lets the width follow the label. buttonHeightSmall sets only a minimum
  // height.
  Button(onClick = { clicked(true) },modifier =  modifier
        .heightIn(min = buttonHeightSmall.dp)
        .wrapContentWidth()
        ,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = accent,
            contentColor = white40,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Gray.copy(0.85f)
        ),
        border = BorderStroke(1.dp, white40)
    ) {
        // The 6dp vertical and 8dp horizontal padding set the pill's size around the label, since
        // the width is wrapped.
        Row(modifier = Modifier.fillMaxHeight().padding(vertical = 6.dp, horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center) {

            Text(heading, style =  textStyle, modifier = Modifier.align(
                Alignment.CenterVertically), textAlign = TextAlign.Center, color = white)

        }
    }
}
/**
 * A lightweight clickable label built from a Box rather than a Button. It has no Button minimum
 * size or default padding, and its size is the label plus 10dp horizontal and 5dp vertical
 * padding.
 */
@Composable
fun MainButtonWrapContent(heading:String = "Next", backColor: Color = accent, clicked : (Boolean) -> Unit){
    // The order clip, then background, then clickable keeps the fill and the press indication
    // inside roundedShapeForInput. The callback always receives true.
    Box(modifier =  Modifier
        .wrapContentWidth()
        .wrapContentHeight()
        .clip(roundedShapeForInput)
        .background(
            color = backColor,
            shape = roundedShapeForInput
        )
        .clickable { clicked(true) }){
        // The label is black at 0.67 alpha, drawn over backColor, which defaults to accent.
        Text(heading, style =  bold(TextSize18()), modifier = Modifier.padding(horizontal =
            10.dp, vertical = 5.dp),
            color = black.copy(0.67f))
        }

}
