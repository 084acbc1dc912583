package com.torsatro.app.common.bottomSheets.updateName

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.name
import torsatro.composeapp.generated.resources.name_required
import torsatro.composeapp.generated.resources.save

/**
 * Bottom sheet for editing the user's name. The other profile fields are sent again from [user];
 * a successful save closes the sheet through [onDismissRequest], as do dismissal and the close icon.
 */
@Composable
fun UpdateNameBottomSheet(user: SingleUserModel?, onDismissRequest: () -> Unit) {
    val updateNameVm: UpdateNameVm = koinViewModel()
    val nameRequired = stringResource(Res.string.name_required)
    LaunchedEffect(user?.name) { updateNameVm.name = user?.name ?: "" }
    ProfileFieldBottomSheet(
        title = stringResource(Res.string.name),
        value = updateNameVm.name,
        error = updateNameVm.nameError,
        onValueChange = {
            updateNameVm.name = it
            updateNameVm.nameError = null
        },
        isValid = { updateNameVm.isNameValid(nameRequired) },
        request = { user.updateRequest(name = updateNameVm.name.trim(), aboutMe = user?.aboutMe ?: "") },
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
 * The sheet shared by [UpdateNameBottomSheet] and AboutMeBottomSheet: one text field under [title]; save hides the
 * keyboard and, when [isValid], sends [request] through CreateProfileVm, closing the sheet on success.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ProfileFieldBottomSheet(
    title: String,
    value: String,
    error: String?,
    onValueChange: (String) -> Unit,
    isValid: () -> Boolean,
    request: () -> CreateProfileVm.UpdateProfileRequestModel,
    onDismissRequest: () -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    val createProfileVm: CreateProfileVm = koinViewModel()

    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape, containerColor = Color.Transparent, tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(width = 1.dp, brush = mainButtonGradient, shape = RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                Spacer(modifier = Modifier.height(10.dp))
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
                MainButton(heading = stringResource(Res.string.save), clicked = {
                    keyboardController?.hide()
                    if (isValid()) {
                        createProfileVm.callUpdateProfileApi(request = request(), onSuccess = { onDismissRequest() })
                    }
                })
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
