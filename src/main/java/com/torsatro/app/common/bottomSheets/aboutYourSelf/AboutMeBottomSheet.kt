/*
 * Binds the shared field sheet to UpdateAboutVm, which holds the about-me text and its error, and
 * saves through CreateProfileVm. The order is: seed the text from the user, clear the error on
 * each edit, check it with isValidAbout, then build an update request from the user and send it.
 */
package com.torsatro.app.common.bottomSheets.aboutYourSelf

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.bottomSheets.updateName.FieldBottomSheet
import com.torsatro.app.common.bottomSheets.updateName.updateRequest
import com.torsatro.app.models.auth.SingleUserModel
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.about_yourself
import torsatro.composeapp.generated.resources.about_required

/**
 * Bottom sheet for editing the user's about-me text. The other profile fields are sent again from [user];
 * a successful save closes the sheet through [onDismissRequest], as do dismissal and the close icon.
 */
@Composable
fun AboutMeBottomSheet(user: SingleUserModel?, onDismissRequest: () -> Unit) {
    // Both view models come from koinViewModel, so their state survives recomposition of this
    // sheet.
    val updateAboutVm: UpdateAboutVm = koinViewModel()
    val createProfileVm: CreateProfileVm = koinViewModel()
    // Read here, during composition, because stringResource is composable and cannot run inside
    // the isValid lambda.
    val aboutRequired = stringResource(Res.string.about_required)
    // Keyed on user?.aboutMe, so the text is reseeded only when that value changes; a null user or
    // null aboutMe gives an empty string.
    LaunchedEffect(user?.aboutMe) { updateAboutVm.name = user?.aboutMe ?: "" }
    // On save, the request keeps the user's name (empty if null) and carries the trimmed text.
    FieldBottomSheet(
        title = stringResource(Res.string.about_yourself),
        value = updateAboutVm.name,
        error = updateAboutVm.nameError,
        onValueChange = {
            updateAboutVm.name = it
            updateAboutVm.nameError = null
        },
        isValid = { updateAboutVm.isValidAbout(aboutRequired) },
        onSave = {
            val request = user.updateRequest(name = user?.name ?: "", aboutMe = updateAboutVm.name.trim())
            createProfileVm.callUpdateProfileApi(request = request, onSuccess = onDismissRequest)
        },
        onDismissRequest = onDismissRequest
    )
}
