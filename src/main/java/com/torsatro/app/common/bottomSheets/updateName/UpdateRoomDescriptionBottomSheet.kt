/*
 * Lets the user edit the room announcement through the shared RoomSettingVM. The VM's announcement
 * field is seeded from roomData and shown in FieldBottomSheet. Typing there writes back to the VM
 * and clears its error, and save sends the trimmed text.
 */
package com.torsatro.app.common.bottomSheets.updateName

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingVM
import com.torsatro.app.models.room.RoomDetailsResponse
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.annoucement
import torsatro.composeapp.generated.resources.announcement_required

/**
 * Bottom sheet for editing the room's announcement. A successful save runs [onSuccess]; dismissal and the
 * close icon run [onDismiss].
 */
@Composable
fun UpdateRoomDescriptionBottomSheet(roomData: RoomDetailsResponse.OData?, onDismiss: () -> Unit, onSuccess: () -> Unit) {
    // koinViewModel resolves from the nearest ViewModelStoreOwner, so sheets under the same owner,
    // such as the name sheet, share this instance and its fields.
    val roomSettingVM: RoomSettingVM = koinViewModel()
    // Resolved here because stringResource is composable; the isValid lambda runs outside
    // composition and cannot call it.
    val announcementRequired = stringResource(Res.string.announcement_required)
    // Keyed on the server description, so the field resets only when that value changes, not on
    // every recomposition; a missing room or description gives an empty field.
    LaunchedEffect(roomData?.room?.description) { roomSettingVM.announcement = roomData?.room?.description ?: "" }
    FieldBottomSheet(
        title = stringResource(Res.string.annoucement),
        value = roomSettingVM.announcement,
        error = roomSettingVM.announcementError,
        onValueChange = {
            roomSettingVM.announcement = it
            roomSettingVM.announcementError = null
        },
        isValid = { roomSettingVM.isFormValid(announcementRequired) },
        onSave = { roomSettingVM.editRoomSettings(description = roomSettingVM.announcement.trim(), onSuccess = onSuccess) },
        onDismissRequest = onDismiss
    )
}
