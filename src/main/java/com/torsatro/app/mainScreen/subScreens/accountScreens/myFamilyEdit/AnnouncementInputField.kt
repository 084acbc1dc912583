/*
 * Renders an editable family announcement that reads and writes `vm.announcement` and
 * `vm.announcementError` directly, with no local text state. Each keystroke goes through
 * `onValueChange`, which either accepts the new text and clears the error or rejects it. The
 * placeholder, the character counter and the border colour are all derived from those two
 * view-model properties when the composable runs.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myFamilyEdit

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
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
import torsatro.composeapp.generated.resources.family_bio

// Announcement input field: a bordered box holding a text field
// with a character counter, whose border turns red when the announcement has an error.
@Composable
fun AnnouncementInputField(vm: EditFamilyVM,) {

    // Limits both the accepted input and the counter's denominator. An edit that would exceed it
    // is dropped whole, not truncated: pasting into 95 characters so the result is 103 leaves the
    // text at its previous 95.
    val maxChars = 100

    // Null and an empty string both mean no error, so any non-empty message turns the border red.
    // The message text itself is not shown in this composable.
    val hasError = !vm.announcementError.isNullOrEmpty()

    // With no error the 1dp border is still drawn, but transparent, so the box looks borderless.
    val borderColor = if (hasError) REdF14336 else Color.Transparent

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Box with border color
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(136.dp)
                .clip(RoundedCornerShape(10.dp))
                .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                .background(Color(0xFFF2F2F2))
                .padding(horizontal = 12.dp)
                .padding(top = 8.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Row filling the Box
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The zero width plus `weight(1f)` gives this column all the row's width.
                // `fillMaxHeight` makes the text area and the counter share the 136dp box, which
                // is 120dp after the vertical padding.
                Column(
                    modifier = Modifier.width(0.dp).weight(1f).fillMaxHeight(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The weight gives the text area whatever height the counter row leaves, which
                    // keeps the counter at the bottom of the box.
                    Box(
                        modifier = Modifier.weight(1f),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Placeholder text
                        if(vm.announcement.isEmpty()) {
                            // The placeholder is declared before the text field in the same Box,
                            // so it is drawn underneath it. It shows only while the announcement
                            // is empty and disappears with the first accepted character.
                            Text(
                                text = stringResource(Res.string.family_bio),
                                color = Color(0xFF7A7A7A),
                                fontSize = 15.sp,
                                fontFamily = FustatFontFamily(),
                            )
                        }
                        // Actual input area
                        BasicTextField(
                            value = vm.announcement,
                            onValueChange = remember(vm) {
                                { newText ->
                                    if (newText.length <= maxChars) {
                                        // The enclosing lambda is remembered per `vm` instance, so
                                        // it is reused across recompositions until a different
                                        // view model is passed.
                                        vm. announcement = newText
                                        // Any accepted edit clears the error, so the border goes
                                        // transparent as soon as the user types. A rejected
                                        // over-length edit leaves the error as it was.
                                        vm. announcementError = null
                                    }
                                }
                            },
                            modifier = Modifier
                                .fillMaxSize(),
                            singleLine = false,
                            textStyle = TextStyle(
                                color = Color.Black,
                                fontSize = 15.sp,
                                fontFamily = FustatFontFamily(),
                                lineHeight = 18.sp
                            ),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Text,
                                imeAction = ImeAction.Done
                            )
                        )
                    }

                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Uses the same String.length measure as the limit check, counting UTF-16
                        // units. For example, "Hi" shows 2/100, and edits made here cannot push
                        // the count past 100/100.
                        Text(
                            text = "${vm.announcement.length}/$maxChars",
                            color = Color.Gray,
                            style = TextSize12()
                        )
                    }
                }
            }

        }
    }
}
