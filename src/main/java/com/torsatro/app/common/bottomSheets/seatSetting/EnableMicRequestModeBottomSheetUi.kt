/*
 * Shows a modal bottom sheet where the user can switch on a paid mic-request mode, type a
 * whole-number price and confirm the choice. Three remembered states are held in the composable:
 * the digit-only price text, the switch flag and the current error message. These are passed by
 * reference to validateAndConfirm, which both the keyboard's Done action and the confirm button
 * call. Validation runs only on confirm, and any accepted edit or turning the switch off clears
 * the error again. Dragging the sheet away, tapping outside, the close icon and the cancel button
 * all call commonInterface.closeSheet and never reach onConfirm.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.seatSetting

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import com.torsatro.app.common.buttonHeight
import com.torsatro.app.common.roundedShapeForInput
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.GreenSwitch
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize15
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.redBlackButtonGradient
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.enable_mic_request_mode
import torsatro.composeapp.generated.resources.enter_mic_price
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_coin_my_earnings
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.mic_price
import torsatro.composeapp.generated.resources.mic_price_invalid
import torsatro.composeapp.generated.resources.mic_price_required
import torsatro.composeapp.generated.resources.set_mic_request_price
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.confirm

/**
 * onConfirm receives the switch state and a price string: (false, "0") when pricing is off, or
 * (true, the digits as typed) when the price passes validation. On a failed validation it is not
 * called at all.
 */
@Composable
fun EnableMicRequestModeBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    onConfirm: (Boolean, String) -> Unit
) {
    // With skipPartiallyExpanded the sheet opens straight to full height instead of stopping at a
    // half-expanded position.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The keyboard controller and focus manager are read here because CompositionLocal values are
    // only available during composition, while validateAndConfirm runs later from click and IME
    // callbacks and gets them as arguments.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The onValueChange filter below keeps this string to at most 8 digits, so its largest value,
    // 99999999, always fits in a Long.
    val micPrice = remember { mutableStateOf("") }
    // Starts off, so confirming right after the sheet opens reports (false, "0") without showing
    // the price field.
    val isPriceEnabled = remember { mutableStateOf(false) }
    // A null value means there is no error to show; a non-null value turns on both the red field
    // border and the message under the field.
    val priceError = remember { mutableStateOf<String?>(null) }
    // Both messages are resolved during composition because stringResource is composable and
    // validateAndConfirm is a plain function that cannot call it.
    val priceRequiredMessage = stringResource(Res.string.mic_price_required)
    val priceInvalidMessage = stringResource(Res.string.mic_price_invalid)
    // The sheet's own container is transparent, square and has no drag handle, so the only visible
    // card is the rounded Box inside it; imePadding lifts the content above the on-screen
    // keyboard.
    ModalBottomSheet(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .imePadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
        onDismissRequest = { commonInterface.closeSheet() }
    ) {
        // Clipping comes before the background so the dark fill follows the 16dp rounded corners,
        // and the gradient border uses the same shape.
        Box(
            modifier = Modifier.fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(color = Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the Box after the Column has been measured, so
            // the background image fills the card without changing its size.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 14.dp)
            ) {
                Spacer(modifier = Modifier.height(12.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The interaction source is remembered so that the same instance survives
                    // recomposition; together with indication = null the close icon shows no
                    // ripple when pressed.
                    val source = remember {
                        MutableInteractionSource()
                    }
                    Text(
                        text = stringResource(Res.string.enable_mic_request_mode),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22())
                    )
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = source,
                            onClick = { commonInterface.closeSheet() },
                            indication = null
                        )
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.set_mic_request_price),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = semiBold(TextSize15())
                    )
                    GreenSwitch(
                        isPriceEnabled.value,
                        {
                            // Turning the switch on leaves any earlier price text in place, so
                            // switching off and on again restores what was typed.
                            isPriceEnabled.value = it
                            if (!it) {
                                // The error is cleared only when the switch turns off, because a
                                // stale message would otherwise show again when the field is
                                // displayed next time.
                                priceError.value = null
                            }
                        }
                    )
                }
                // The label, the field and the error are composed only while pricing is on;
                // micPrice is remembered above this branch, so its text is kept while the field is
                // hidden.
                if (isPriceEnabled.value) {
                    Spacer(modifier = Modifier.height(18.dp))
                    Text(
                        text = stringResource(Res.string.mic_price),
                        color = white,
                        style = bold(TextSize16())
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    // The red border is added through then only while priceError is set; otherwise
                    // the empty Modifier adds nothing and the field keeps the same 50dp size
                    // either way.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .height(50.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .then(
                                if (priceError.value != null) {
                                    Modifier.border(
                                        width = 1.dp,
                                        color = Color(0xFFFB7181),
                                        shape = RoundedCornerShape(10.dp)
                                    )
                                } else {
                                    Modifier
                                }
                            )
                            .background(white)
                            .padding(horizontal = 12.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(Res.drawable.ic_coin_my_earnings),
                                contentDescription = null,
                                modifier = Modifier.size(22.dp)
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Box(
                                modifier = Modifier.weight(1f),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // The placeholder is drawn in the same TopStart Box as the text
                                // field and only while the text is empty, so it sits under the
                                // cursor like a hint.
                                if (micPrice.value.isEmpty()) {
                                    Text(
                                        text = stringResource(Res.string.enter_mic_price),
                                        color = Color(0xFF7A7A7A),
                                        fontSize = 16.sp,
                                        fontFamily = FustatFontFamily()
                                    )
                                }
                                BasicTextField(
                                    value = micPrice.value,
                                    onValueChange = {
                                        if (it.length <= 8 && it.all { char -> char.isDigit() }) {
                                            // An edit is accepted only if it is all digits and no
                                            // longer than 8 characters, so pasting "12a" or typing
                                            // a ninth digit leaves the old value in place. An
                                            // empty string passes the check, which lets the user
                                            // clear the field.
                                            micPrice.value = it
                                            // Every accepted edit clears the error, so the message
                                            // and red border stay only until the user changes the
                                            // price.
                                            priceError.value = null
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth(),
                                    singleLine = true,
                                    textStyle = TextStyle(
                                        color = black,
                                        fontSize = 16.sp,
                                        fontFamily = FustatFontFamily()
                                    ),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Done
                                    ),
                                    keyboardActions = KeyboardActions(
                                        onDone = {
                                            validateAndConfirm(
                                                keyboardController = keyboardController,
                                                focusManager = focusManager,
                                                onConfirm = onConfirm,
                                                priceRequiredMessage = priceRequiredMessage,
                                                priceInvalidMessage = priceInvalidMessage,
                                                isPriceEnabled = isPriceEnabled,
                                                priceError = priceError,
                                                micPrice = micPrice
                                            )
                                        }
                                    ),
                                    cursorBrush = SolidColor(black)
                                )
                            }
                        }
                    }
                    // The message text is read from the same state that draws the red border, so
                    // the two always appear and disappear together.
                    if (priceError.value != null) {
                        Spacer(modifier = Modifier.height(6.dp))
                        Text(
                            text = priceError.value.orEmpty(),
                            color = Color(0xFFFB7181),
                            style = semiBold(TextSize13())
                        )
                    }
                }
                Spacer(modifier = Modifier.height(22.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons use width(0.dp) with weight(1f), so they split the row equally
                    // after the 12dp spacer between them.
                    Box(
                        modifier = Modifier.width(0.dp)
                            .weight(1f)
                            .height(buttonHeight)
                            .clip(roundedShapeForInput)
                            .background(brush = redBlackButtonGradient, shape = roundedShapeForInput)
                            .border(1.dp, mainButtonGradient, roundedShapeForInput)
                            .clickable(interactionSource = null, indication = null) { commonInterface.closeSheet() }
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(Res.string.cancel),
                                color = white,
                                style = bold(TextSize19())
                            )
                        }
                    }
                    Spacer(modifier = Modifier.width(12.dp))
                    // The confirm button runs the same validation path as the keyboard's Done
                    // action, so both give the same result for the same input.
                    Box(
                        modifier = Modifier.width(0.dp)
                            .weight(1f)
                            .height(buttonHeight)
                            .clip(roundedShapeForInput)
                            .background(brush = mainButtonGradient, shape = roundedShapeForInput)
                            .border(1.dp, Color(0xFFFBCE2C), roundedShapeForInput)
                            .clickable(interactionSource = null, indication = null) {
                                // validateAndConfirm does not close the sheet; on a failed check
                                // the sheet stays open with the error shown under the field.
                                validateAndConfirm(
                                    keyboardController = keyboardController,
                                    focusManager = focusManager,
                                    onConfirm = onConfirm,
                                    priceRequiredMessage = priceRequiredMessage,
                                    priceInvalidMessage = priceInvalidMessage,
                                    isPriceEnabled = isPriceEnabled,
                                    priceError = priceError,
                                    micPrice = micPrice
                                )
                            }
                    ) {
                        Row(
                            modifier = Modifier.fillMaxSize(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(Res.string.confirm),
                                color = Color(0xFF0B0B0B),
                                style = bold(TextSize19())
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

// Hides the keyboard, validates the price when pricing is enabled and passes the result to onConfirm.
private fun validateAndConfirm(
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onConfirm: (Boolean, String) -> Unit,
    priceRequiredMessage: String,
    priceInvalidMessage: String,
    isPriceEnabled: MutableState<Boolean>,
    priceError: MutableState<String?>,
    micPrice: MutableState<String>
) {
    // The keyboard is hidden and focus cleared before any check, whether validation passes or not,
    // so an error message is not covered by the keyboard; force = true clears focus even when the
    // focused field would refuse to give it up.
    keyboardController?.hide()
    focusManager.clearFocus(force = true)
    // With pricing off, any typed price is ignored and the result is always (false, "0").
    if (!isPriceEnabled.value) {
        priceError.value = null
        onConfirm(false, "0")
        return
    }
    val price = micPrice.value.trim()
    // toLongOrNull turns the digit string into a number only to check it; onConfirm still receives
    // the string. For example, "007" parses to 7 and passes, and onConfirm gets "007", while "000"
    // parses to 0 and fails.
    val validPrice = price.toLongOrNull()
    // Empty input is checked first because toLongOrNull also returns null for an empty string.
    // Without this order, an empty field would show the invalid-price message instead of the
    // required one.
    priceError.value = when {
        price.isEmpty() -> priceRequiredMessage
        validPrice == null || validPrice <= 0L -> priceInvalidMessage
        else -> null
    }
    // onConfirm is called only when no error was set by the check above, so a failed price never
    // reaches the caller.
    if (priceError.value == null) {
        onConfirm(true, price)
    }
}
