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
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SimpleInputFieldWithError
import com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting.RoomSettingVM
import com.torsatro.app.models.room.RoomDetailsResponse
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
import torsatro.composeapp.generated.resources.annoucement
import torsatro.composeapp.generated.resources.announcement_required
import torsatro.composeapp.generated.resources.save

/**
 * Bottom sheet for editing the room's announcement. A successful save runs [onSuccess]; dismissal and the
 * close icon run [onDismiss].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpdateRoomDescriptionBottomSheet(roomData: RoomDetailsResponse.OData?, onDismiss: () -> Unit, onSuccess: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    val roomSettingVM: RoomSettingVM = koinViewModel()
    val announcementRequired = stringResource(Res.string.announcement_required)
    LaunchedEffect(roomData?.room?.description) { roomSettingVM.announcement = roomData?.room?.description ?: "" }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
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
                        text = stringResource(Res.string.annoucement),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22())
                    )
                    Image(painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onDismiss() })
                }
                Spacer(modifier = Modifier.height(10.dp))
                SimpleInputFieldWithError(
                    value = roomSettingVM.announcement,
                    hint = stringResource(Res.string.annoucement),
                    error = roomSettingVM.announcementError,
                    isLastContent = true,
                    onValueChange = {
                        roomSettingVM.announcement = it
                        roomSettingVM.announcementError = null
                    }
                )
                Spacer(modifier = Modifier.height(14.dp))
                MainButton(heading = stringResource(Res.string.save), clicked = {
                    keyboardController?.hide()
                    if (roomSettingVM.isFormValid(announcementRequired)) {
                        roomSettingVM.editRoomSettings(description = roomSettingVM.announcement.trim(), onSuccess = onSuccess)
                    }
                })
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
