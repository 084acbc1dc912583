/*
 * Shows a single-line text field bound to an EditFamilyVM's roomName and roomNameError. Each
 * accepted keystroke writes straight into vm.roomName and clears vm.roomNameError. Edits that
 * would push the name past 20 characters are ignored. The border turns red while roomNameError
 * holds text, a grey placeholder shows while the name is empty, and a counter beside the input
 * shows the current length against the limit.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.FustatFontFamily
import com.torsatro.app.theme.REdF14336
import com.torsatro.app.theme.TextSize12
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.family_name

// Room name input with a red border on error, a placeholder label and a length counter.
@Composable
fun RoomNameInputField(
    vm: EditFamilyVM
) {
    // Both the onValueChange length check and the counter text read this value, so changing it
    // moves the cap and the displayed limit together.
    val maxLength = 20
    // A null error and an empty string both count as no error and keep the border invisible; only
    // a non-empty message turns it red.
    val borderColor = if (!vm.roomNameError.isNullOrEmpty()) {
        REdF14336
    } else Color.Transparent

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clip comes before the background, so the grey fill is cut to the same 10.dp rounded
        // corners as the border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(53.dp)
                .clip(RoundedCornerShape(10.dp))
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(10.dp)
                )
                .background(Color(0xffF2F2F2))
                .padding(horizontal = 12.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight gives the input all the width left over after the spacer and the
                // counter.
                Box(
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder sits in the same Box as the text field and is drawn beneath
                    // it, so it vanishes as soon as the first character is typed.
                    if (vm.roomName.isEmpty()) {
                        Text(
                            stringResource(Res.string.family_name),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color(0xff7A7A7A),
                            fontSize = 15.sp,
                            fontFamily = FustatFontFamily()
                        )
                    }

                    BasicTextField(
                        value = vm.roomName,
                        onValueChange = remember(vm) {
                            { newValue ->
                                if (newValue.length <= maxLength) {
                                    // Only edits of 20 characters or fewer get here. Pasting text
                                    // that would make the name 21 characters long is dropped
                                    // whole, not cut down, and the field keeps its previous value.
                                    vm.roomName = newValue
                                    // Every accepted edit clears the error, so the red border goes
                                    // away until roomNameError is set again.
                                    vm.roomNameError = null
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        textStyle = TextStyle(
                            color = Color(0xff333333),
                            fontSize = 15.sp,
                            fontFamily = FustatFontFamily()
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        singleLine = true,
                        decorationBox = { innerTextField ->
                            innerTextField()
                        }
                    )
                }
                Spacer(modifier = Modifier.width(12.dp))
                // Counts characters in the current name, so a 7-character name shows "7/20".
                Text(
                    text = "${vm.roomName.length}/$maxLength",
                    color = Color(0xff7A7A7A),
                    style = TextSize12()
                )
            }
        }
    }
}
