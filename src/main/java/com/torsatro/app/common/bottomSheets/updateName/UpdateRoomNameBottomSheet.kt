/*
 * Lets the user edit the room name through the shared RoomSettingVM. The VM's name field is seeded
 * from roomData and edited in FieldBottomSheet. Typing clears nameError, and save sends only the
 * trimmed name to editRoomSettings.
 */
package com.torsatro.app.common.bottomSheets.updateName

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingVM
import com.torsatro.app.models.room.RoomDetailsResponse
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.room_name
import torsatro.composeapp.generated.resources.room_name_required

/**
 * Bottom sheet for editing the room's name. A successful save runs [onSuccess]; dismissal and the
 * close icon run [onDismiss].
 */
@Composable
fun UpdateRoomNameBottomSheet(roomData: RoomDetailsResponse.OData?, onDismiss: () -> Unit, onSuccess: () -> Unit) {
    // Same owner-scoped instance as the announcement sheet, so both edit one RoomSettingVM.
    val roomSettingVM: RoomSettingVM = koinViewModel()
    // Looked up during composition so that the non-composable isValid lambda can pass the message
    // on.
    val nameRequired = stringResource(Res.string.room_name_required)
    // Re-seeds only when the server name changes, so typing survives recomposition; a null name
    // becomes "".
    LaunchedEffect(roomData?.room?.name) { roomSettingVM.name = roomData?.room?.name ?: "" }
    FieldBottomSheet(
        title = stringResource(Res.string.room_name),
        value = roomSettingVM.name,
        error = roomSettingVM.nameError,
        onValueChange = {
            roomSettingVM.name = it
            roomSettingVM.nameError = null
        },
        isValid = { roomSettingVM.isNameValid(nameRequired) },
        onSave = { roomSettingVM.editRoomSettings(name = roomSettingVM.name.trim(), onSuccess = onSuccess) },
        onDismissRequest = onDismiss
    )
}
