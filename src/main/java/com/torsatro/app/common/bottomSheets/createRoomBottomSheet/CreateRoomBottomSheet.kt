/*
 * Shows a full-height modal sheet for a room name and announcement, both held in CreateRoomVM
 * along with their error messages. The create button validates through isFormValid and, only if
 * that passes, calls callUpdateProfileApi with familyId. Its callback passes the new room's id and
 * name to moveToRoomCreate. Dismissing the sheet calls closeSheet.
 */
package com.torsatro.app.common.bottomSheets.createRoomBottomSheet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.announcement_required
import torsatro.composeapp.generated.resources.create
import torsatro.composeapp.generated.resources.create_room
import torsatro.composeapp.generated.resources.room_announcement
import torsatro.composeapp.generated.resources.room_name
import torsatro.composeapp.generated.resources.room_name_required

/**
 * Creates the user's voice room (name and announcement, optionally for family [familyId]); the new
 * room goes to [BottomSheetCommonInterface.moveToRoomCreate].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateRoomBottomSheet(
    sheetInterface: BottomSheetCommonInterface,
    familyId: String = "",
    createRoomVM: CreateRoomVM = koinViewModel(),
) {
    // Looked up during composition because stringResource cannot run inside the click handler;
    // these are the messages isFormValid receives.
    val nameRequired = stringResource(Res.string.room_name_required)
    val announcementRequired = stringResource(Res.string.announcement_required)
    // With skipPartiallyExpanded set to true the sheet opens straight to full height, with no
    // half-open stop.
    ModalBottomSheet(
        onDismissRequest = { sheetInterface.closeSheet() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(stringResource(Res.string.create_room))
            // The text lives in the view model, so it is kept when this sheet recomposes.
            TextField(value = createRoomVM.roomName, onValueChange = { createRoomVM.roomName = it },
                label = { Text(stringResource(Res.string.room_name)) }, modifier = Modifier.fillMaxWidth())
            // Shown only while the view model holds a non-null error for the name.
            createRoomVM.roomNameError?.let { Text(it) }
            TextField(value = createRoomVM.announcement, onValueChange = { createRoomVM.announcement = it },
                label = { Text(stringResource(Res.string.room_announcement)) }, modifier = Modifier.fillMaxWidth())
            createRoomVM.announcementError?.let { Text(it) }
            // No request is made while validation fails. familyId is passed on as given, including
            // its default when the caller sets none.
            Button(onClick = {
                if (createRoomVM.isFormValid(announcementRequired, nameRequired)) {
                    createRoomVM.callUpdateProfileApi(familyId) { id, name -> sheetInterface.moveToRoomCreate(id, name) }
                }
            }) { Text(stringResource(Res.string.create)) }
        }
    }
}
