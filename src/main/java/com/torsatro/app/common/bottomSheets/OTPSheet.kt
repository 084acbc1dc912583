/*
 * Builds a bottom sheet where the user enters a one-time code. It shows centred instructions with
 * a styled phone number, a text that closes the sheet, a six-digit code field, a resend-code timer
 * and a submit button. The typed code lives in one remembered state string that the field's
 * callback overwrites on each edit, and Submit passes that string to the caller's
 * moveNextScreenWith. The sheet closes by two routes: the base sheet's close forwards to the
 * caller's closeSheet, and the "Change mobile number" text calls it directly.
 */
package com.torsatro.app.common.bottomSheets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.OtpTextField
import com.torsatro.app.common.ResendButtonInterface
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.ResendCodeButton
import com.torsatro.app.common.smallWidget.onClicked
import com.torsatro.app.theme.blackColor2E
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.primaryColor
import com.torsatro.app.theme.spaceBetweenFields
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize14

@Composable
fun OTPSheet(commonInterface: BottomSheetCommonInterface) {
    // Starts empty and survives recomposition; each edit replaces the whole string, so pressing
    // Submit before typing sends an empty string.
    var otp by remember { mutableStateOf("") }

    // The wrapper object overrides only closeSheet and forwards it to the caller, so
    // BaseBottomSheet never gets the caller's moveNextScreenWith.
    BaseBottomSheet(
        fullScreenDefault = true,
        heading = "OTP Verification",
        subHeading = "",
        bottomSheetCommonInterface = object : BottomSheetCommonInterface {
            override fun closeSheet() {
                commonInterface.closeSheet()
            }
        },
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = buildAnnotatedString {
                    append("Enter the OTP sent to your mobile number ")
                    append("\n\n")
                    // Only the text appended inside withStyle is white with normal weight; the
                    // lines above keep the Text's blackColor2E colour.
                    withStyle(style = SpanStyle(color = white, fontWeight = FontWeight.Normal)) {
                        append("+971 23 456 789")
                        append("\n")
                    }
                }, Modifier,
                color = blackColor2E,
                textAlign = TextAlign.Center, style = TextSize14()
            )
            Spacer(modifier = Modifier.height(5.dp))
            Text(
                text = "Change mobile number",
                Modifier.onClicked{
                    // Reuses closeSheet, so the caller gets the same signal here as from a plain
                    // dismiss of the sheet.
                    commonInterface.closeSheet()
                },
                color = primaryColor,
                textAlign = TextAlign.Center, style = TextSize14().bold()
            )
            Spacer(modifier = Modifier.height(15.dp))
           Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
               // The field is controlled: it shows the otp passed in, with a length of 6, and
               // writing editedValue back makes the next recomposition show the edit.
               OtpTextField(otp, 6){editedValue,isValid ->
                   otp = editedValue
               }
           }
            // The two spacers stack, leaving spaceBetweenFields plus 10dp above the resend button.
            Spacer(modifier =Modifier.height(spaceBetweenFields))
            Spacer(modifier = Modifier.height(10.dp))
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center){
                ResendCodeButton(totalSeconds = 5, false, object : ResendButtonInterface {
                    override fun resendClicked() {

                    }

                    override fun reduceTimeBy(seconds: Int) {

                    }

                    override fun updateEnabledState(enabled: Boolean) {
                    }
                })
            }
            Spacer(modifier = Modifier.height(20.dp))
            // Submit hands the entered otp to the caller's moveNextScreenWith directly, not through
            // the wrapper above; the caller verifies it before moving on.
            MainButton(heading = "Submit") {
                commonInterface.moveNextScreenWith(otp)
            }
        }
    }
}

@Preview(showSystemUi = true)
@Composable
fun OTPSheetPreview() {
    // The empty object compiles only because every member of BottomSheetCommonInterface has a
    // default body, so taps in the preview run those defaults.
    OTPSheet(object : BottomSheetCommonInterface {})
}
