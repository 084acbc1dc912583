/*
 * Builds the shared form inputs: plain, search and password text fields, a tap-only picker field,
 * digit boxes for codes and a resend countdown. Most wrappers resolve their alternative parameters
 * with elvis chains and hand one value, hint, error and callback to InputField, which draws a
 * Material TextField in the shared input shape with FieldError beneath it. A non-empty error
 * switches the border to yellowColor66 and the colors to the error set. The fields hold no text of
 * their own, so a caller must feed the reported value back in or typing has no visible effect.
 * ResendCodeButton keeps only its countdown in local state and reports each step through its
 * interface.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.hintTextColor
import com.torsatro.app.theme.inputBorderColorActive
import com.torsatro.app.theme.inputFieldBackColor
import com.torsatro.app.theme.inputTextColor
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.white
import com.torsatro.app.theme.yellowColor66
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/*
 * The shared input fields. Several screens name the same value, hint, error or callback
 * differently; each alternative name is a parameter of its own, and the first one given is used.
 */

@Composable
fun InputFieldTextStyle(): TextStyle = TextSize14().copy(color = inputTextColor)

/**
 * The explicit color overrides the inputTextColor inside InputFieldTextStyle, so hints share the
 * input font but use the hint color.
 */
@Composable
fun commonHintField(hint: String) {
    Text(text = hint, style = InputFieldTextStyle(), color = hintTextColor)
}

/**
 * The background and border both use roundedShapeForInput, so the fill and the outline share
 * corners; callers pass the border color picked from their error state.
 */
fun inPutFieldModifier(borderColor: Color): Modifier = Modifier
    .fillMaxWidth()
    .background(inputFieldBackColor, roundedShapeForInput)
    .border(1.dp, borderColor, roundedShapeForInput)

/** The clear control of a field: reports an empty value. */
@Composable
fun inputFieldClear(onValueChange: (String) -> Unit) {
    // The clear icon gets the hint color as its tint.
    inputFieldClear2({ onValueChange("") }, hintTextColor)
}

@Composable
fun inputFieldClear2(onClear: () -> Unit, tint: Color) {
    // Each tap calls onClear.
    Icon(Icons.Filled.Close, contentDescription = "Clear", tint = tint, modifier = Modifier.clickable { onClear() })
}

/**
 * Reads the theme value on every call.
 */
fun getButtonHeight(): Dp = com.torsatro.app.theme.buttonHeight

fun getRoundedShapeForInput() = roundedShapeForInput

/** The red line under a field; nothing when there is no error. */
@Composable
private fun FieldError(error: String?) {
    // isNullOrEmpty treats "" like null, so passing an empty string hides the error line.
    if (!error.isNullOrEmpty()) {
        Text(text = error, color = redFF3131, style = TextSize12(), modifier = Modifier.padding(start = 4.dp, top = 4.dp))
    }
}

@Composable
internal fun InputField(
    value: String,
    hint: String,
    error: String?,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    password: Boolean = false,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    imeAction: ImeAction = ImeAction.Next,
    onImeAction: () -> Unit = {},
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    onValueChange: (String) -> Unit,
) {
    // fillMaxWidth is appended after the caller's modifier, and the Column stacks the field over
    // its error line.
    Column(modifier = modifier.fillMaxWidth()) {
        // The border color, isError and the color set all use the same isNullOrEmpty test on
        // error, so they always agree; onAny sends every keyboard action key to onImeAction.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = inPutFieldModifier(if (error.isNullOrEmpty()) inputBorderColorActive else yellowColor66),
            enabled = enabled,
            readOnly = readOnly,
            singleLine = singleLine,
            textStyle = InputFieldTextStyle(),
            placeholder = { commonHintField(hint) },
            leadingIcon = leading,
            trailingIcon = trailing,
            isError = !error.isNullOrEmpty(),
            visualTransformation = if (password) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = KeyboardActions(onAny = { onImeAction() }),
            shape = roundedShapeForInput,
            colors = if (error.isNullOrEmpty()) defaultTextFieldColors() else defaultErrorTextFieldColors(),
        )
        // Placed after the TextField so the error line sits under it.
        FieldError(error)
    }
}

@Composable
fun SimpleInputFieldWithError(
    value: String? = null,
    hint: String? = null,
    error: String? = null,
    modifier: Modifier = Modifier,
    singleLine: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    isPassword: Boolean = false,
    isLastContent: Boolean = false,
    border: Boolean = true,
    fieldText: String? = null,
    text: String? = null,
    placeholder: String? = null,
    errorStatement: String? = null,
    errorMessage: String? = null,
    isError: String? = null,
    onValueChanged: ((String) -> Unit)? = null,
    onTextChange: ((String) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // onValueChange wins over onValueChanged, then onTextChange; with none given typing is
    // dropped. Errors resolve error, errorStatement, errorMessage, then isError, which is text
    // here; e.g. error = null and errorMessage = "Required" shows "Required".
    val change = onValueChange ?: onValueChanged ?: onTextChange ?: {}
    // isLastContent picks Done for the last field and Next for all others.
    InputField(
        value = value ?: fieldText ?: text ?: "",
        hint = hint ?: placeholder ?: "",
        error = error ?: errorStatement ?: errorMessage ?: isError,
        modifier = modifier,
        singleLine = singleLine,
        keyboardType = keyboardType,
        password = isPassword,
        imeAction = if (isLastContent) ImeAction.Done else ImeAction.Next,
        onValueChange = change,
    )
}

@Composable
fun SimpleInputFieldSearchWithError(
    value: String,
    placeholder: String? = null,
    hintText: String? = null,
    modifier: Modifier = Modifier,
    onSearch: () -> Unit = {},
    onValueChange: ((String) -> Unit)? = null,
    onTextChange: ((String) -> Unit)? = null,
) {
    // onValueChange wins over onTextChange.
    val change = onValueChange ?: onTextChange ?: {}
    // error is always null, so this field never turns yellow. The clear icon appears only for a
    // non-empty value, and its change("") hides it once the caller passes the empty value back.
    InputField(
        value = value,
        hint = placeholder ?: hintText ?: "",
        error = null,
        modifier = modifier,
        imeAction = ImeAction.Search,
        onImeAction = onSearch,
        trailing = if (value.isNotEmpty()) ({ inputFieldClear(change) }) else null,
        onValueChange = change,
    )
}

@Composable
fun PasswordInputFieldWithErrorNew(
    value: String? = null,
    hint: String? = null,
    error: String? = null,
    fieldText: String? = null,
    fieldName: String? = null,
    errorStatement: String? = null,
    onValueChanged: ((String) -> Unit)? = null,
    onChangeText: ((String) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
) {
    // Starts hidden, and the flag lives in this composable, so the field is masked until "Show" is
    // tapped and the choice is lost if it leaves composition.
    var visible by remember { mutableStateOf(false) }
    InputField(
        value = value ?: fieldText ?: "",
        hint = hint ?: fieldName ?: "",
        error = error ?: errorStatement,
        password = !visible,
        keyboardType = KeyboardType.Password,
        trailing = {
            Text(
                text = if (visible) "Hide" else "Show",
                color = hintTextColor,
                style = TextSize12(),
                modifier = Modifier.clickable { visible = !visible }.padding(end = 8.dp)
            )
        },
        onValueChange = onValueChange ?: onValueChanged ?: onChangeText ?: {},
    )
}

/**
 * A read-only field that reports taps (a date or time picker opens from there); the icon, when
 * given, clears the value through onValueChange.
 */
@Composable
fun ClickableSimpleFieldWithOutIcon(
    value: String,
    hint: String = "",
    icon: DrawableResource? = null,
    onValueChange: (String) -> Unit = {},
    enabled: Boolean = true,
    error: String? = null,
    onClick: (() -> Unit)? = null,
    onDateClick: (() -> Unit)? = null,
) {
    // Uses a Box rather than a text field, so no keyboard opens; the field only reports taps.
    Column(modifier = Modifier.fillMaxWidth()) {
        // onClick is preferred over onDateClick; with neither given or enabled false, a tap does
        // nothing. Padding follows clickable, so the padded area is tappable too.
        Box(
            modifier = inPutFieldModifier(if (error.isNullOrEmpty()) inputBorderColorActive else yellowColor66)
                .clickable(enabled = enabled) { (onClick ?: onDateClick)?.invoke() }
                .padding(horizontal = 16.dp, vertical = 16.dp)
        ) {
            // An empty value shows the hint in the hint color instead.
            Text(
                text = value.ifEmpty { hint },
                style = InputFieldTextStyle(),
                color = if (value.isEmpty()) hintTextColor else inputTextColor,
                modifier = Modifier.align(Alignment.CenterStart)
            )
            // The icon has its own clickable, and a tap on it calls onValueChange("").
            if (icon != null) {
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.CenterEnd).size(20.dp).clickable { onValueChange("") }
                )
            }
        }
        FieldError(error)
    }
}

/**
 * One box per digit. The text is never longer than otpCount; onOtpTextChange gets the text and
 * whether all boxes are filled.
 */
@Composable
fun OtpTextField(
    otp: String,
    otpCount: Int = 4,
    mask: Boolean = false,
    onOtpTextChange: (String, Boolean) -> Unit,
) {
    // Keyed on Unit, so this runs once when the field enters composition, not when otp changes.
    LaunchedEffect(Unit) {
        checkOtpTextLength(otp, otpCount)
    }
    // The value is rebuilt from otp with the cursor at its end. Non-digits are filtered out, and a
    // result longer than otpCount is dropped whole: with otpCount 4, "12" plus "3" reports ("123",
    // false), "1234" reports true, and pasting "12345" reports nothing.
    BasicTextField(
        value = TextFieldValue(otp, selection = TextRange(otp.length)),
        onValueChange = {
            val digits = it.text.filter { c -> c.isDigit() }
            if (digits.length <= otpCount) onOtpTextChange(digits, digits.length == otpCount)
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The box at index otp.length is outlined in white as the next one to fill; for
                // otp "12" and count 4 that is the third box. A full code leaves no box white,
                // since indices end at otpCount - 1.
                repeat(otpCount) { index ->
                    val char = otp.getOrNull(index)?.let { c -> if (mask) "•" else c.toString() } ?: ""
                    Text(
                        text = char,
                        style = TextSize14().copy(textAlign = TextAlign.Center),
                        color = white,
                        modifier = Modifier
                            .size(44.dp)
                            .border(1.dp, if (index == otp.length) white else hintTextColor, roundedShapeForInput)
                            .padding(top = 12.dp)
                    )
                }
            }
        }
    )
}

/**
 * A digit code entered in boxes, shown masked, with its error below. Callers report changes as
 * isComplete, onPasswordChange or a trailing lambda.
 */
@Composable
fun PasswordOTPField(
    code: String? = null,
    count: Int? = null,
    error: String? = null,
    password: String? = null,
    length: Int? = null,
    passwordError: String? = null,
    isComplete: ((String?, Boolean) -> Unit)? = null,
    onPasswordChange: ((String, Boolean) -> Unit)? = null,
    onValueChange: ((String, Boolean) -> Unit)? = null,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // code wins over password, and the box count is count, then length, then 6. onValueChange
        // wins over onPasswordChange, while isComplete is called as well for every change.
        OtpTextField(code ?: password ?: "", count ?: length ?: 6, mask = true) { value, complete ->
            (onValueChange ?: onPasswordChange)?.invoke(value, complete)
            isComplete?.invoke(value, complete)
        }
        // error wins over passwordError.
        FieldError(error ?: passwordError)
    }
}

/**
 * Counts totalSeconds down, telling the interface each second; at zero the button is enabled and
 * a tap reports resendClicked and starts the count again.
 */
@Composable
fun ResendCodeButton(
    totalSeconds: Int,
    enabled: Boolean,
    resendButtonInterface: ResendButtonInterface,
) {
    // remember has no key, so enabled only sets the start: false with totalSeconds 30 starts at
    // 30, true starts at 0, and later changes to enabled are ignored.
    var secondsLeft by remember { mutableStateOf(if (enabled) 0 else totalSeconds) }
    // Keyed on secondsLeft, so each decrement restarts the effect and makes a one-second tick
    // chain; leaving composition cancels the pending delay.
    LaunchedEffect(secondsLeft) {
        if (secondsLeft > 0) {
            // Each tick waits one second, calls reduceTimeBy before decrementing, and reports
            // enabled once the count reaches zero.
            delay(1000)
            resendButtonInterface.reduceTimeBy()
            secondsLeft -= 1
            if (secondsLeft == 0) resendButtonInterface.updateEnabledState(true)
        }
    }
    Text(
        text = if (secondsLeft > 0) "Resend in ${secondsLeft}s" else "Resend",
        color = if (secondsLeft > 0) hintTextColor else white,
        style = TextSize14(),
        modifier = Modifier.clickable(enabled = secondsLeft == 0) {
            // The order is resendClicked, then disabling, then resetting secondsLeft, which
            // restarts the tick chain; if totalSeconds is 0 the count stays at zero and the button
            // stays tappable.
            resendButtonInterface.resendClicked()
            resendButtonInterface.updateEnabledState(false)
            secondsLeft = totalSeconds
        }
    )
}
