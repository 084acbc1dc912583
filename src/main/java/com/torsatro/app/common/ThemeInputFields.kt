/*
 * Defines shared corner shapes and two composable colour sets for outlined text fields. Both
 * colour sets make the background and all borders transparent, so a field shows no outline when
 * focused, unfocused or disabled. The normal set uses the input and hint theme colours, while the
 * error set paints text, cursor and placeholder in yellowColor66.
 */
package com.torsatro.app.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.hintTextColor
import com.torsatro.app.theme.inputTextColor
import com.torsatro.app.theme.yellowColor66

val roundedShapeForInput = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 10.dp, bottomEnd = 10.dp)
val roundedShapeForInputEight = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp, bottomStart = 4.dp, bottomEnd = 4.dp)
val roundedShapeForInput1 = RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp, bottomStart = 25.dp, bottomEnd = 25.dp)
val roundedShape23 = RoundedCornerShape(topStart = 23.dp, topEnd = 23.dp, bottomStart = 23.dp, bottomEnd = 23.dp)
/**
 * Uses 10dp on every corner, the same radius as roundedShapeForInput and roundedShape10.
 */
val roundedShape5 = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp, bottomStart = 10.dp, bottomEnd = 10.dp)
val roundedShape30 = RoundedCornerShape(30.dp)
val roundedShape15 = RoundedCornerShape(15.dp)
val roundedShape10 = RoundedCornerShape(10.dp)

@Composable
fun defaultTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
    textColor = inputTextColor,
    disabledTextColor = inputTextColor,
    backgroundColor = Color.Transparent,
    cursorColor = inputTextColor,
    focusedBorderColor = Color.Transparent,
    unfocusedBorderColor = Color.Transparent,
    disabledBorderColor = Color.Transparent,
    placeholderColor = hintTextColor,
)

/**
 * Mirrors defaultTextFieldColors field for field, so an error is signalled only through text,
 * cursor and placeholder colour, never through a border.
 */
@Composable
fun defaultErrorTextFieldColors(): TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
    textColor = yellowColor66,
    disabledTextColor = yellowColor66,
    backgroundColor = Color.Transparent,
    cursorColor = yellowColor66,
    focusedBorderColor = Color.Transparent,
    unfocusedBorderColor = Color.Transparent,
    disabledBorderColor = Color.Transparent,
    placeholderColor = yellowColor66,
)
