/*
 * Draws the love-talk password dialog as a rounded gradient card with an avatar image overlapping
 * its top edge. The avatar and the card sit in one outer Box, and the card starts 65dp down so the
 * avatar can hang over it. Code entry, the error text and the remaining count all come from the
 * passed RoomSettingVM. Each code change reported by the entry field goes to handleLoveTalkInput,
 * which also receives the caller's submit flag and both callbacks. The card also writes its
 * measured pixel size into the caller-owned size state on every layout change.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.PasswordOTPField
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.love_talks
import torsatro.composeapp.generated.resources.lovetalk_avatar
import torsatro.composeapp.generated.resources.lovetalk_dummy
import torsatro.composeapp.generated.resources.remaining_times

// Content of the love-talk dialog: a gradient card with the title, the password entry,
// an optional error line and the remaining-times text, topped by the avatar images.
@Composable
internal fun loveTalkDialogueCard(
    gradient: Brush,
    size: MutableState<IntSize>,
    roomSettingVM: RoomSettingVM,
    passwordReq: String,
    invalidPass: String,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
    isSubmitting: MutableState<Boolean>,
) {

    // Children of this Box stack in declaration order, so the avatar Box declared after the card
    // is drawn on top of it.
    Box(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        
        // Because onSizeChanged comes after padding(top = 65.dp), the reported IntSize is in
        // pixels and leaves out that 65dp gap, so it covers only the visible card; clip comes
        // before background so the scrolling content is cut to the same 16dp corners.
        Box(
            modifier = Modifier
                .fillMaxWidth().padding(top = 65.dp)
                .onSizeChanged { size.value = it }
                .clip(RoundedCornerShape(16.dp))
                .background(gradient, RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // imePadding before verticalScroll lets the column shrink while the keyboard is open
            // and keeps the title and code field reachable by scrolling.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 14.dp)
                    .imePadding()
                    .verticalScroll(rememberScrollState()),
        
                verticalArrangement = Arrangement.Top,
        
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The avatar Box is 120dp tall from the top of the outer Box while the card starts
                // at 65dp, so the avatar covers the card's top 55dp (120 − 65); this 35dp gap is
                // the title's only offset from the card edge.
                Spacer(Modifier.height(35.dp))
                // The gradient is set as a brush in the text style, so the title text itself is
                // filled with mainButtonGradient instead of a flat color.
                Text(
                    text = stringResource(Res.string.love_talks),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = TextSize22().bold().copy(brush = mainButtonGradient)
                )
                Spacer(Modifier.height(12.dp))
                // The code entry always runs left to right, whatever the app's layout direction
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The field's isComplete callback turns a null code into an empty string and
                    // then hands it, the completion flag and all the card's inputs to
                    // handleLoveTalkInput; this card never calls onSubmit or onDismiss itself.
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        // count must stay equal to the length checked by isFormValid;
                        // changing one without the other makes every entry fail.
                        PasswordOTPField(
                            code = roomSettingVM.password,
                            count = 6,
                            error = roomSettingVM.passwordError,
                            isComplete = { enteredPass, complete ->
                                handleLoveTalkInput(roomSettingVM, passwordReq, invalidPass, isSubmitting, onSubmit, onDismiss, enteredPass.orEmpty(), complete)
                            }
                        )
                    }
                }
                // The spacer sits inside the check, so when there is no error the layout has no
                // empty 8dp gap above the remaining-times text.
                if (roomSettingVM.passwordError != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = roomSettingVM.passwordError.toString(),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(0xFFFB7181),
                        textAlign = TextAlign.Center,
                        style = TextSize11().Medium()
                    )
                }
                Spacer(Modifier.height(16.dp))
                // The remaining count is turned into a string and used as the format argument of
                // the remaining_times resource, so the resource text decides where the number
                // appears.
                Text(
                    text = stringResource(Res.string.remaining_times, roomSettingVM.loveTalkRemainingTimes.toString()),
                    modifier = Modifier.fillMaxWidth(),
                    color = white,
                    textAlign = TextAlign.Center,
                    style = TextSize13()
                )
                // Bottom margin inside the scrolling column; it scrolls with the content rather
                // than staying pinned to the card edge.
                Spacer(Modifier.height(18.dp))
                
            }
        }
        Box(
            modifier = Modifier.size(120.dp).align(Alignment.TopCenter),
            contentAlignment = Alignment.Center
        ) {
            // Drawn first, so the avatar image below paints over it; it is cropped to a 56dp
            // circle and raised 6dp from the centre of the 120dp box.
            Image(
                painter = painterResource(Res.drawable.lovetalk_dummy),
                contentDescription = null,
                modifier = Modifier.size(56.dp).offset(y = (-6).dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
            // Fit scales the avatar to the full 120dp box while keeping its aspect ratio, so parts
            // of the box can stay uncovered and show the circle beneath.
            Image(
                painter = painterResource(Res.drawable.lovetalk_avatar),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        }
    }
}
