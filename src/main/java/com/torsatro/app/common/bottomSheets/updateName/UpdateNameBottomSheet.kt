/*
 * Edits profile text through a reusable one-field sheet. UpdateNameBottomSheet keeps the typed
 * name and its error in UpdateNameVm, and saving goes through CreateProfileVm with a request built
 * by updateRequest from the user's stored fields. FieldBottomSheet holds no state of its own: it
 * renders the value and error it is given and reports typing, closing and saving through
 * callbacks, so each caller decides what counts as valid and what saving does.
 */
package com.torsatro.app.common.bottomSheets.updateName

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.bottomSheets.GradientBottomSheet
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.name
import torsatro.composeapp.generated.resources.name_required
import torsatro.composeapp.generated.resources.save

/**
 * Bottom sheet for editing the user's name. The other profile fields are sent again from [user];
 * a successful save closes the sheet through [onDismissRequest], as do dismissal and the close icon.
 */
@Composable
fun UpdateNameBottomSheet(user: SingleUserModel?, onDismissRequest: () -> Unit) {
    // The name and its error live in updateNameVm, while the update request is sent through
    // createProfileVm's callUpdateProfileApi.
    val updateNameVm: UpdateNameVm = koinViewModel()
    val createProfileVm: CreateProfileVm = koinViewModel()
    // stringResource can only be called during composition, so the message is resolved here for
    // the isValid lambda, which runs later from a click.
    val nameRequired = stringResource(Res.string.name_required)
    // The effect is keyed on the user's name, so the field is seeded when the sheet first shows
    // and reset whenever that name changes, which replaces anything typed so far. A null user or
    // name seeds an empty field.
    LaunchedEffect(user?.name) { updateNameVm.name = user?.name ?: "" }
    // Each change clears the error, so a required-name message goes away as soon as the user types
    // again; validation runs only on save. The saved name is trimmed, so "  Ann " is sent as
    // "Ann", and the about-me text is sent again unchanged. updateRequest always sends empty
    // hashtags, languages and photos and no image bytes, and a null user turns every copied field
    // into an empty string.
    FieldBottomSheet(
        title = stringResource(Res.string.name),
        value = updateNameVm.name,
        error = updateNameVm.nameError,
        onValueChange = {
            updateNameVm.name = it
            updateNameVm.nameError = null
        },
        isValid = { updateNameVm.isNameValid(nameRequired) },
        onSave = {
            val request = user.updateRequest(name = updateNameVm.name.trim(), aboutMe = user?.aboutMe ?: "")
            createProfileVm.callUpdateProfileApi(request = request, onSuccess = onDismissRequest)
        },
        onDismissRequest = onDismissRequest
    )
}

/** The profile update [UpdateNameBottomSheet] and AboutMeBottomSheet send: [name] and [aboutMe] as given, the rest from this user. */
internal fun SingleUserModel?.updateRequest(name: String, aboutMe: String) = CreateProfileVm.UpdateProfileRequestModel(
    name = name,
    gender = this?.gender ?: "",
    dob = this?.dob ?: "",
    country_id = this?.countryId ?: "",
    imageBytes = null,
    about_me = aboutMe,
    hashtags = "",
    languages = emptyList(),
    photo = arrayListOf(),
    email = this?.email ?: "",
    dialCode = this?.dialCode ?: "",
    phone = this?.phone ?: "")

/**
 * The sheet shared by the profile name, about-me, room name and room announcement sheets: one text field under
 * [title]; save hides the keyboard and, when [isValid], runs [onSave]. Dismissal and the close icon run
 * [onDismissRequest].
 */
@Composable
internal fun FieldBottomSheet(
    title: String,
    value: String,
    error: String?,
    onValueChange: (String) -> Unit,
    isValid: () -> Boolean,
    onSave: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The controller is read during composition because the click lambda cannot read composition
    // locals. It can be null, which is why hiding uses a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    GradientBottomSheet(onDismissRequest = onDismissRequest) {
        // The weighted title takes the free width, which keeps the close icon at the end of the
        // row.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = white,
                style = bold(TextSize22())
            )
            Image(painter = painterResource(Res.drawable.ic_close_new),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onDismissRequest() })
        }
        Spacer(modifier = Modifier.height(10.dp))
        SimpleInputFieldWithError(
            value = value,
            hint = title,
            error = error,
            isLastContent = true,
            onValueChange = onValueChange
        )
        Spacer(modifier = Modifier.height(14.dp))
        // The keyboard is hidden before validation, so it also closes when the input is invalid
        // and the sheet stays open.
        MainButton(heading = stringResource(Res.string.save), clicked = {
            keyboardController?.hide()
            if (isValid()) onSave()
        })
    }
}
