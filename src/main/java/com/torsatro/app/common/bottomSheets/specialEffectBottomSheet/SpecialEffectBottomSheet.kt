/*
 * Shows a full-height modal bottom sheet where the user turns the entry effect and the gift effect
 * on or off. On first composition it asks the dashboard view model to refresh the profile and
 * fills the sound-quality view model from the stored current user. A second effect then copies
 * each non-null profile user that the dashboard emits into that same view model, and its
 * currentUser drives both switches. Each switch sends the opposite of the stored value through
 * toggleEffectSetting and assigns the response to the dashboard's _profileResponse. A loading
 * dialog covers the sheet while the view model's apiCall is Loading.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.specialEffectBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.flow.collectLatest

import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.SimpleListItemSwitch
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import com.torsatro.app.theme.TextSize22

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.entry_effect
import torsatro.composeapp.generated.resources.gift_effect
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.special_effect_setting

/**
 * The caller owns whether the sheet is shown: both the dismiss gesture and the close icon only
 * call commonInterface.closeSheet(), so the caller must stop composing this method in response.
 */
@Composable
fun SpecialEffectBottomSheet(
    dashboardViewModel: DashboardViewModel,
    commonInterface: BottomSheetCommonInterface,
    onGiftToggle:(Boolean)->Unit
) {
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at
    // the half-expanded state.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    var isBannerEffect by remember {
        mutableStateOf(true)
    }
    var isGiftBannerEffect by remember {
        mutableStateOf(true)
    }
    var isGameBannerEffect by remember {
        mutableStateOf(true)
    }
    var isRoomBannerEffect by remember {
        mutableStateOf(true)
    }

    // koinViewModel gets the instance from the current ViewModelStoreOwner, so the switches read
    // whatever user that instance already holds.
    val soundQualityVm=koinViewModel<SoundQualityVm>()
    // The Unit key makes this run once each time the sheet enters composition. The stored user
    // gives the switches a value before the refreshed profile arrives. With no stored user,
    // currentUser stays as it was, and a null currentUser makes both comparisons with "1" false,
    // so both switches show off.
    LaunchedEffect(Unit) {
        dashboardViewModel.refreshProfile()
        soundQualityVm?.sharedPreferenceManager?.getCurrentUser()?.let {
            soundQualityVm.fillUserDetails(it)
        }
    }


    // collectLatest cancels the handling of an older emission when a newer one arrives. Responses
    // without oData or user are skipped, so the switches keep the last user they received.
    LaunchedEffect(Unit){
        dashboardViewModel.profileResponse.collectLatest {
            it?.oData?.user?.let {user->
                NetworkLogs("CheckParam"
                    ,"SoundQualityBottomSheet sound_quality "+user.sound_quality)
                soundQualityVm.fillUserDetails(user)
            }
        }
    }
    // The container is transparent and rectangular with an empty drag handle, so only the rounded
    // Box below gives the sheet its visible shape.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {

        // clip comes before background so the dark fill follows the 16dp corners. The gradient
        // border uses the same shape so it lines up with the clipped edge.
        Box(  modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF2F120B))
            .border(1.dp, mainButtonGradient,RoundedCornerShape(16.dp)), contentAlignment = Alignment.TopStart) {
            // matchParentSize takes the Box's size after the Column is measured, so the cropped
            // background image never changes the sheet's height.
            Image(
                painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(10.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        stringResource(Res.string.special_effect_setting),
                        modifier = Modifier.weight(1f),
                        style = bold(TextSize22()),
                        color = white
                    )


                    // indication = null with its own interaction source removes the ripple, so a
                    // tap on the close icon shows no press feedback.
                    Image(
                        painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier=Modifier
                            .clickable(
                                interactionSource = remember {
                                    MutableInteractionSource()
                                },
                                indication = null,
                                onClick = {
                                    commonInterface.closeSheet()
                                }
                            )

                    )

                }

                // A single item holds all rows, so the list scrolls them as one block.
                LazyColumn {
                    item {

                        Spacer(Modifier.height(10.dp))
                        // The switch is checked only when the stored string is exactly "1". Any
                        // other value, including null, shows it off.
                        SimpleListItemSwitch(
                            isNoti = true,
                            heading = stringResource(Res.string.entry_effect),
                            isSwitchChecked = soundQualityVm.currentUser?.entry_effect_enabled == "1",
                            onSwitchChange = {
                                // Flip the stored setting instead of using the switch value
                                soundQualityVm.toggleEffectSetting(
                                    type = "entry_effect",
                                    is_enabled = if (soundQualityVm.currentUser?.entry_effect_enabled == "1") "0" else "1"
                                ) { response ->
                                    dashboardViewModel._profileResponse.value = response
                                }
                            },
                            onClick = {
                            }
                        )
                        Spacer(Modifier.height(10.dp))


                        // Worked case: stored gift_effect_enabled "1" sends "0"; stored "0" or
                        // null sends "1". The switch's own Boolean is ignored, so a repeated tap
                        // before the response arrives sends the same value again.
                        SimpleListItemSwitch(
                            isNoti = true,
                            heading = stringResource(Res.string.gift_effect),
                            isSwitchChecked = soundQualityVm.currentUser?.gift_effect_enabled == "1",
                            onSwitchChange = {
                                soundQualityVm.toggleEffectSetting(
                                    type = "gift_effect",
                                    is_enabled = if (soundQualityVm.currentUser?.gift_effect_enabled == "1") "0" else "1"
                                ) { response ->
                                    dashboardViewModel._profileResponse.value = response
                                }
                            },
                            onClick = {
                            }
                        )

                        Spacer(Modifier.height(16.dp))
                    }
                }

            }
            // The dialog sits after the Column inside the same Box, so it is drawn above the
            // switches while the request runs.
            if (soundQualityVm.apiCall is UiState.Loading) {
                LoadingDialog()
            }
        }
    }
}
