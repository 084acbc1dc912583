/*
 * Renders the family-notice editor for EditFamilyVM, reading vm.familyNotice and
 * vm.familyNoticeError and writing both back from the text field. Each edit stores the new text in
 * vm.familyNotice and sets vm.familyNoticeError to null, so the red border goes away on the first
 * change after an error. The field displays vm.familyNotice, so the shown text follows what the
 * view model holds.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.family_notice

// Room notice input field: a bordered text field for the family notice, with a hint text
// shown while the notice is empty. The border turns red while there is a notice error.
@Composable
fun RoomNoticeInputField(vm: EditFamilyVM) {
    // Null and the empty string both count as no error, so "" gives false and any non-empty
    // message such as "Too long" gives true.
    val hasError = vm.familyNoticeError.isNullOrEmpty().not()

    // The 1dp border is always drawn, only its colour changes, so the field keeps its size when an
    // error appears or clears.
    val borderColor =
        if (hasError) REdF14336
        else Color.Transparent

    // The framed box inside grows with its content from 90dp to 200dp. Padding is applied after
    // the background, so the grey fills the whole frame, and the two padding calls give 12dp on
    // the left and right and 8dp on the top and bottom.
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Framed multi-line field
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 90.dp, max = 200.dp)
                .clip(RoundedCornerShape(10.dp))
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(10.dp)
                )
                .background(color = Color(0xFFF2F2F2))
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The hint and the text field share one box, both aligned to the top start, so the
            // hint sits under where typing begins instead of being stacked above it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Hint text when empty
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The hint shows only while the notice has zero characters, so a single typed
                    // space already hides it.
                    if (vm.familyNotice.isEmpty()) {
                        // The hint is placed before the BasicTextField in the same box, so the
                        // field is drawn on top of it. The decorationBox only calls
                        // innerTextField, so the field adds no decoration of its own.
                        Text(
                            text = stringResource(Res.string.family_notice),
                            modifier = Modifier.padding(horizontal = 0.dp, vertical = 4.dp),
                            color = Color(0xFF7A7A7A),
                            fontSize = 15.sp,
                            fontFamily = FustatFontFamily()
                        )
                    }

                    // Input field
                    BasicTextField(
                        value = vm.familyNotice,
                        onValueChange = {
                            vm.familyNotice = it
                            vm.familyNoticeError = null
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        textStyle = TextStyle(
                            color = Color.Black,
                            fontSize = 15.sp,
                            fontFamily = FustatFontFamily(),
                            lineHeight = 18.sp
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        ),
                        decorationBox = { innerTextField ->
                            innerTextField()
                        }
                    )
                }
            }
        }
    }
}
