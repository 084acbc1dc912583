/*
 * Shows a full-height modal bottom sheet where the user edits an email address kept in an
 * UpdateNameVm from Koin, and leaves through the caller's close callback. Each keystroke is
 * written straight into the view model's email and clears any error it holds. The update button
 * hides the keyboard, then asks the view model to validate using two localized messages resolved
 * beforehand, and closes only when that check returns true. The error line under the field is
 * built the same way with or without an error, so the button below keeps its place.
 */
package com.torsatro.app.common.bottomSheets.email

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.CompositionLocalProvider
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.email
import torsatro.composeapp.generated.resources.email_invalid
import torsatro.composeapp.generated.resources.email_required
import torsatro.composeapp.generated.resources.ic_close
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.update

/**
 * close is called on dismiss, on the close icon and after a successful update; this code never
 * hides the sheet itself, so it stays on screen for as long as the caller keeps composing it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmailBottomSheet(close: () -> Unit) {
    // skipPartiallyExpanded = true opens the sheet straight to full height instead of stopping at
    // a half-height state first.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The controller can be null where no software keyboard is available, which is why the button
    // handler calls hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    var checked by remember { mutableStateOf(true) }
    var message by remember { mutableStateOf("") }
    var messageError by remember { mutableStateOf<String?>(null) }
    // Email text and its error are read and written directly on this view model rather than in
    // local state, so they outlive recomposition of the sheet.
    val updateNameVm = koinViewModel<UpdateNameVm>()

    // Translations, no composable calls allowed inside lambdas
    val emailRequired = stringResource(Res.string.email_required)
    val emailInvalid = stringResource(Res.string.email_invalid)

    LaunchedEffect(Unit) {

    }

    // dragHandle = {} removes the default handle and RectangleShape squares the corners, while
    // swipe-down and scrim taps go through onDismissRequest to close.
    ModalBottomSheet(
        onDismissRequest = { close() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        containerColor = Color(0xFF2F120B),
        shape = RectangleShape,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // The background image uses matchParentSize, so it takes the Box size set by the Column
        // and follows the form's height instead of setting it.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // verticalScroll lets the form scroll when the keyboard or a short screen leaves less
            // room than its full height.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Close button
                Spacer(Modifier.height(15.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A remembered interaction source with indication = null keeps the close icon
                    // clickable but draws no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Image(
                        painter = painterResource(Res.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { close() }
                        ))

                }
                // The explicit fontSize of 30.sp takes precedence over the size carried by the
                // TextSize22 style, so only the weight and other style fields come from
                // bold(TextSize22()).
                Text(
                    text = stringResource(Res.string.email),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 30.sp,
                    style = bold(TextSize22()),
                    textAlign = TextAlign.Center,
                    color = white
                )

                Spacer(Modifier.height(25.dp))

                // Forcing left-to-right direction keeps the email field laid out left to right
                // even when the app runs in a right-to-left locale.
                CompositionLocalProvider(
                    LocalLayoutDirection provides LayoutDirection.Ltr
                ) {
                    SimpleInputFieldWithError(
                        updateNameVm.email,
                        hint = stringResource(Res.string.email),
                        error = updateNameVm.emailError,
                        onValueChange = {
                            updateNameVm.email = it

                            if (updateNameVm.emailError != null) {
                                // Clearing the error on the first edit removes the red message
                                // below at once; the null check avoids writing state that is
                                // already null.
                                updateNameVm.emailError = null
                            }
                        }
                    )
                }

                Spacer(Modifier.height(20.dp))

                // Both branches build the same Box, Row and text style, and an empty Text still
                // takes one line of height, so the space under the field stays about the same
                // whether or not an error is shown.
                if (updateNameVm.emailError != null) {
                    Box(
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            // toString turns the nullable property into text without a non-null
                            // assertion, and the check above means it is the message itself here.
                            Text(
                                text = updateNameVm.emailError.toString(),
                                modifier =
                                    Modifier
                                        .padding(start = 1.dp, top = 2.dp)
                                        .weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 6.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Empty placeholder matching the error text's padding and style, holding
                        // the slot while there is no error.
                        Text(
                            text = "",
                            modifier =
                                Modifier
                                    .padding(start = 1.dp, top = 2.dp)
                                    .weight(1f),
                            color = Color(0xFFFB7181),
                            style = Medium(TextSize11())
                        )
                    }
                }


                Spacer(Modifier.height(5.dp))



                // The keyboard is hidden before validation runs. isEmailValid gets the strings
                // resolved at the top, because stringResource cannot be called inside this lambda.
                // When it returns false the sheet stays open and any emailError the view model
                // holds appears under the field.
                MainButton(
                    heading = stringResource(Res.string.update),
                    clicked = {
                        keyboardController?.hide()
                        if (updateNameVm.isEmailValid(emailRequired,emailInvalid))
                        {
                            close()
                        }
                    },
                )
                // Bottom margin so the button does not sit against the sheet's lower edge.
                Spacer(Modifier.height(15.dp))

            }


        }
    }

}
