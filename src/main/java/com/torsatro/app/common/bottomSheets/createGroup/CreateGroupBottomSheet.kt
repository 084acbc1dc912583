/*
 * Shows a modal sheet with group name and announcement fields bound to CreateGroupVM, which holds
 * both the typed text and each field's validation error. In edit mode the view model is seeded
 * from the passed name, description and image before the user types. The button validates through
 * isFormValid and, only if that passes, calls groupsEdit or callUpdateProfileApi. Their callbacks
 * hand the resulting id and name to the sheet interface. Dismissing the sheet calls closeSheet.
 */
package com.torsatro.app.common.bottomSheets.createGroup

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.mainScreen.DashboardViewModel
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.announcement_required
import torsatro.composeapp.generated.resources.group_name
import torsatro.composeapp.generated.resources.group_name_required

/**
 * Creates a group, or with [isEdit] edits group [groupDetailsId] starting from its current name,
 * description and image. A new group goes to [BottomSheetCommonInterface.moveToRoomCreate], an
 * edited one to [BottomSheetCommonInterface.refreshEditGroup].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CreateGroupBottomSheet(
    dashboardViewModel: DashboardViewModel,
    isEdit: Boolean,
    groupDetailsId: String = "",
    groupName: String = "",
    groupDescription: String = "",
    groupImage: String = "",
    sheetInterface: BottomSheetCommonInterface,
    title: String,
    buttonTitle: String,
    skipPartiallyExpanded: Boolean = false,
    createGroupVM: CreateGroupVM = koinViewModel(),
) {
    // Keyed on groupDetailsId, so the seeding runs on first composition and again only when the id
    // changes; typing never re-runs it, so the user's edits are not overwritten. isEdit is not a
    // key, so changing it alone does not reseed the fields.
    LaunchedEffect(groupDetailsId) {
        if (isEdit) {
            createGroupVM.roomName = groupName
            createGroupVM.announcement = groupDescription
            createGroupVM.userImage = groupImage
        }
    }
    // Resolved here because stringResource is composable and cannot be called inside the onClick
    // lambda; both messages are handed to isFormValid.
    val nameRequired = stringResource(Res.string.group_name_required)
    val announcementRequired = stringResource(Res.string.announcement_required)
    ModalBottomSheet(
        onDismissRequest = { sheetInterface.closeSheet() },
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded)
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            Text(title)
            // The field reads and writes the view model's roomName, so the text is kept in
            // createGroupVM rather than in this composable.
            TextField(value = createGroupVM.roomName, onValueChange = { createGroupVM.roomName = it },
                label = { Text(stringResource(Res.string.group_name)) }, modifier = Modifier.fillMaxWidth())
            // An error line appears only while the view model holds a non-null message for the
            // field.
            createGroupVM.roomNameError?.let { Text(it) }
            TextField(value = createGroupVM.announcement, onValueChange = { createGroupVM.announcement = it },
                modifier = Modifier.fillMaxWidth())
            createGroupVM.announcementError?.let { Text(it) }
            // Nothing is sent while isFormValid returns false; otherwise isEdit picks between the
            // edit and create calls.
            Button(onClick = {
                if (createGroupVM.isFormValid(announcementRequired, nameRequired, "")) {
                    if (isEdit) {
                        createGroupVM.groupsEdit(groupDetailsId) { id, name -> sheetInterface.refreshEditGroup(id, name) }
                    } else {
                        createGroupVM.callUpdateProfileApi { id, name -> sheetInterface.moveToRoomCreate(id, name) }
                    }
                }
            }) { Text(buttonTitle) }
        }
    }
}
