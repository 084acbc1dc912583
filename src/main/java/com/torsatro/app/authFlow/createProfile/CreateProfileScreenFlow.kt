/*
 * Builds the profile-creation form inside the shared auth card and runs it entirely on
 * CreateProfileVm state. The image picker writes the preview image and its bytes, and the name
 * field writes the name and clears its error. Save validates the form before it sends the update.
 * A successful update sets isProfileCreated, which shows the confirmation sheet outside the card.
 * The sheet's continue clears that flag and routes to the dashboard.
 */
package com.torsatro.app.authFlow.createProfile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.login.AuthFlowBack
import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.profileCreated.ProfileCreatedBottomSheet
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.mainScreen.subScreens.accountScreens.EditProfile.ProfileImageDisplay
import com.torsatro.app.navigationControler.Screen
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize24
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.redFF3131
import com.torsatro.app.theme.black
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Create_a_Profile
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_profile_update
import torsatro.composeapp.generated.resources.name
import torsatro.composeapp.generated.resources.name_required
import torsatro.composeapp.generated.resources.save

/**
 * Profile creation after registration, over CreateProfileVm: the picture and the name go to the
 * profile update; a saved profile shows the "profile created" sheet, whose continue opens the
 * dashboard.
 */
@Composable
fun CreateProfileScreenFlow(newRoute: (String) -> Unit) {
    val createProfileVm = koinViewModel<CreateProfileVm>()
    // This is resolved here because stringResource is composable and cannot run inside the save
    // click. It is passed to isValidAbout as its error text.
    val nameRequired = stringResource(Res.string.name_required)

    AuthFlowBack {
        Text(text = stringResource(Res.string.Create_a_Profile), color = black, style = bold(TextSize24()))
        Spacer(modifier = Modifier.height(15.dp))
        // A tap on the picture opens the image picker; the picked photo shows there and is uploaded on save.
        Box(Modifier.size(90.dp)) {
            ProfileImageDisplay(imageData = createProfileVm.userImage, modifier = Modifier.matchParentSize())
            LocalImagePicker(modifier = Modifier.matchParentSize()) { imageBitmap, _, byteArray ->
                createProfileVm.userImage = imageBitmap ?: Res.drawable.ic_profile_update
                createProfileVm.updateProfileImage = byteArray
            }
        }
        // Typing clears nameError, so a validation message disappears as soon as the name is
        // edited.
        SimpleInputFieldWithError(
            fieldText = createProfileVm.name,
            hint = stringResource(Res.string.name),
            errorStatement = createProfileVm.nameError,
            onValueChange = {
                createProfileVm.name = it
                createProfileVm.nameError = null
            }
        )
        // The error line is composed only while apiError is non-null.
        createProfileVm.apiError?.let {
            Text(text = it, modifier = Modifier.fillMaxWidth(), color = redFF3131, style = TextSize11())
        }
        Spacer(modifier = Modifier.height(12.dp))
        MainButtonNew(heading = stringResource(Res.string.save)) {
            // The request is built as a copy of getRequest() with only name and imageBytes
            // replaced, so its other fields pass through unchanged.
            if (createProfileVm.isValidAbout(nameRequired)) {
                createProfileVm.callUpdateProfileApi(
                    createProfileVm.getRequest().copy(name = createProfileVm.name, imageBytes = createProfileVm.updateProfileImage),
                    onSuccess = { createProfileVm.isProfileCreated = true }
                )
            }
        }
    }

    if (createProfileVm.isProfileCreated) {
        ProfileCreatedBottomSheet(object : BottomSheetCommonInterface {
            override fun moveNextScreen() {
                // Clearing the flag before navigating stops the sheet from being composed again if
                // this screen recomposes.
                createProfileVm.isProfileCreated = false
                newRoute(Screen.Dashboard.route)
            }
        })
    }
}
