/*
 * Shows a full-width modal sheet where a date of birth is picked, checked and sent as a profile
 * update. The dob text, the picked date and the error message live on UpdateNameVm. That view
 * model is seeded from user.dob, and the field, the picker callbacks and the error row all read
 * and write those same properties. Saving hides the keyboard and asks isValidDOB with the
 * localized required message. Only when that returns true does it pass a request to
 * CreateProfileVm.callUpdateProfileApi, built from user plus the sheet's dob.
 */
package com.torsatro.app.common.bottomSheets.DobSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import org.koin.compose.viewmodel.koinViewModel

import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.ClickableSimpleFieldWithOutIcon
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.platform
import com.torsatro.app.shared.rememberDatePicker
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.birthday
import torsatro.composeapp.generated.resources.date_of_birth
import torsatro.composeapp.generated.resources.dob_required
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_profile_calender
import torsatro.composeapp.generated.resources.save

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Bottom sheet for editing the date of birth of the given user. close is called on dismiss and on
 * the close icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DobBottomSheet(user: SingleUserModel?, close: () -> Unit) {

    // The picker is remembered across recompositions and opened from the field's onDateClick,
    // seeded with updateNameVm.selectedDate.
    val datePicker = rememberDatePicker()
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height with no
    // half-height resting state.
    val sheetState =
        rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The controller can be null, which is why the save handler calls hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val statesRes = remember { mutableStateOf(true) }
    val reportMsg = remember { mutableStateOf("") }
    val openReportReason = remember { mutableStateOf<String?>(null) }
    // koinViewModel returns the instance tied to the current ViewModelStoreOwner, so dob,
    // selectedDate and dobError are kept there rather than in this composable's own state.
    val updateNameVm: UpdateNameVm = koinViewModel()
    // The message is resolved here in composable scope because the save click lambda is not
    // composable and cannot call stringResource itself.
    val dobRequiredMsg = stringResource(Res.string.dob_required)
    // Only its update call is used; its result is not observed anywhere in this sheet.
    val createProfileVm: CreateProfileVm = koinViewModel()

    // Keyed on user?.dob, so it runs on first composition and again only when that value changes,
    // each time overwriting any unsaved edit in the view model. A null user or null dob yields an
    // empty string, which leaves the field blank.
    LaunchedEffect(user?.dob) {
        updateNameVm.dob = user?.dob ?: ""
    }

    // The container is transparent, rectangular and has no drag handle, so the visible shape,
    // border and background all come from the inner Box.
    ModalBottomSheet(
        onDismissRequest = {
            close()
        }, modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape, containerColor = Color.Transparent, tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // Clip and border use the same 16dp rounded shape, so the background image is cut to match
        // the gradient outline.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the Box after the Column is measured, so the
            // image never changes the sheet's height; Crop scales it to cover that area.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Vertical scrolling keeps the save button reachable when the sheet is shorter than
            // its content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.birthday),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22())
                    )
                    // A null indication with its own interaction source makes the close icon
                    // respond to taps without a ripple.
                    Image(painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            close()
                        })
                }

                Spacer(modifier = Modifier.height(10.dp))
                // The fourth argument clears selectedDate, dob and any error together, so the next
                // picker opens with no preset date and the field shows empty.
                ClickableSimpleFieldWithOutIcon(
                    updateNameVm.dob,
                    stringResource(Res.string.date_of_birth),
                    Res.drawable.ic_profile_calender,
                    {
                        updateNameVm.selectedDate = null
                        updateNameVm.dob = ""
                        // The null check skips the write when there is no error to clear.
                        if (updateNameVm.dobError != null) {
                            updateNameVm.dobError = null
                        }
                    },
                    true,
                    error = updateNameVm.dobError,
                    onDateClick = {
                        if (platform.isIOS()) {
                            // The iOS and non-iOS branches make the same call. On a pick, dob
                            // becomes the result's toString, so its format comes from the picker's
                            // date type. selectedDate is not updated here, so a later reopen still
                            // starts from the older value. The empty onDismiss leaves dob
                            // unchanged.
                            datePicker.showDateOfBirth(updateNameVm.selectedDate, onDateSelected = {
                                updateNameVm.dob = it.toString()
                                if (updateNameVm.dobError != null) {
                                    updateNameVm.dobError = null
                                }
                            }, onDismiss = {
                            })
                        } else {
                            // Identical to the iOS branch: dob takes the picked value's toString,
                            // and any shown error is cleared.
                            datePicker.showDateOfBirth(updateNameVm.selectedDate, onDateSelected = {
                                updateNameVm.dob = it.toString()
                                if (updateNameVm.dobError != null) {
                                    updateNameVm.dobError = null
                                }
                            }, onDismiss = {
                            })
                        }
                    })
                Spacer(modifier = Modifier.height(7.dp))
                // When dobError is set, its text is shown under the field in a fixed red at the
                // small text size. The else branch renders an empty line in the same style.
                if (updateNameVm.dobError != null) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp), contentAlignment = Alignment.Center
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = updateNameVm.dobError.toString(),
                                modifier = Modifier.weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                } else {
                    // Empty line keeps the layout height stable when there is no error
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp), contentAlignment = Alignment.Center
                    ) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            Text(
                                text = "",
                                modifier = Modifier.weight(1f),
                                color = Color(0xFFFB7181),
                                style = Medium(TextSize11())
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(7.dp))

                // The keyboard is hidden before validation. When isValidDOB returns false, no
                // request is sent, and the row above shows whatever dobError holds after that
                // call.
                MainButton(heading = stringResource(Res.string.save), clicked = {
                    keyboardController?.hide()

                    if (updateNameVm.isValidDOB(dobRequiredMsg)) {
                        // The request is rebuilt from the current user with only dob taken from
                        // the sheet. Missing user fields are sent as empty strings, the image as
                        // null, languages and photos as empty lists.
                        createProfileVm.callUpdateProfileApi(
                            request = CreateProfileVm.UpdateProfileRequestModel(
                                name = user?.name ?: "",
                                gender = user?.gender ?: "",
                                dob = updateNameVm.dob,
                                country_id = user?.countryId ?: "",
                                imageBytes = null,
                                about_me = user?.aboutMe ?: "",
                                hashtags = "",
                                languages = emptyList(),
                                photo = arrayListOf(),
                                email = user?.email ?: "",
                                dialCode = user?.dialCode ?: "",
                                phone = user?.phone ?: ""),
                            onSuccess = {})
                    }
                })

                // onSuccess does nothing, so the sheet stays open after a successful save.
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
