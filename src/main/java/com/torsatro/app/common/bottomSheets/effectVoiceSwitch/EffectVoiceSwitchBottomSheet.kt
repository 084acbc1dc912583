/*
 * Shows a modal sheet of on/off switches for the user's effect and sound settings, and keeps three
 * copies of the user in step when one is flipped: the stored user in SharedPreferenceManager, the
 * currentUser of SoundQualityVm, and the user inside the dashboard's profile response. On open,
 * the sheet asks the dashboard to refresh its profile and loads the stored user into the view
 * model. It then follows each profile emission, saving and loading that user again. Row states are
 * read from the view model's current user whenever the sheet recomposes. A toggle first rewrites
 * all three copies locally and then sends the change through the view model; the entry effect row
 * takes its own path because its value is a top-level user field rather than part of appSettings.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.effectVoiceSwitch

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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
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
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.bottomSheets.makePaymentBottomSheet.LoadingDialog
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.mainScreen.subScreens.accountScreens.subAccount.GreenSwitch
import com.torsatro.app.models.auth.AppSettings
import com.torsatro.app.models.auth.isAppSettingOn
import com.torsatro.app.models.auth.isEntryEffectOn
import com.torsatro.app.models.auth.isMicNoiseCancellationOn
import com.torsatro.app.models.auth.toAppSettingFlag
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.comment_emoji
import torsatro.composeapp.generated.resources.data_saver
import torsatro.composeapp.generated.resources.effect_and_voice_switch
import torsatro.composeapp.generated.resources.effects_settings
import torsatro.composeapp.generated.resources.entry_effect
import torsatro.composeapp.generated.resources.gift_sounds
import torsatro.composeapp.generated.resources.gift_visual_effects
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.mic_noise_cancellation
import torsatro.composeapp.generated.resources.reward_effect
import torsatro.composeapp.generated.resources.sound_settings
import torsatro.composeapp.generated.resources.winning_animation
import torsatro.composeapp.generated.resources.world_notice

/**
 * Effect & Voice Switch bottom sheet.
 *
 * Renders two groups (effects + sound) of switch rows. On toggle the stored
 * user and the dashboard profile state are updated locally first, then the
 * change is saved through the view model.
 */
@Composable
fun EffectVoiceSwitchBottomSheet(
    dashboardViewModel: DashboardViewModel,
    commonInterface: BottomSheetCommonInterface,
    onDenoising: (String) -> Unit = {}
) {
    // Passing true skips the half-expanded state, so the sheet only ever sits fully open or
    // closed.
    val sheetState = rememberModalBottomSheetState(true)
    val viewModel: SoundQualityVm = koinViewModel()
    // prefs is the SharedPreferenceManager the view model carries; it is handed to every toggle
    // helper so the local writes go to that same manager.
    val prefs = viewModel.sharedPreferenceManager
    var vehicleVisualEffects by remember { mutableStateOf(prefs.getRoomEffectToggle("vehicle_visual_effects")) }

    // Refresh the profile and load the stored user into the view model.
    LaunchedEffect(Unit) {
        // refreshProfile is started first, and the stored user is loaded right after, so the rows
        // have values even if the profile never emits a user; with no stored user, currentUser is
        // left as it was.
        dashboardViewModel.refreshProfile()
        viewModel.sharedPreferenceManager.getCurrentUser()?.let { viewModel.fillUserDetails(it) }
    }

    // When the profile response updates, re-sync the stored user.
    LaunchedEffect(Unit) {
        // collectLatest suspends for as long as the sheet stays in composition, which is why it
        // runs in its own effect rather than after the one-shot load above. An emission with no
        // profile, oData or user is ignored, so a null profile never clears the stored user.
        dashboardViewModel.profileResponse.collectLatest { profile ->
            profile?.oData?.user?.let { u ->
                prefs.saveCurrentUser(u)
                viewModel.fillUserDetails(u)
            }
        }
    }

    // Each value below is recomputed from currentUser whenever the sheet recomposes; nothing is
    // held in local remember state, so after fillUserDetails replaces the user the rows follow it.
    val currentUser = viewModel.currentUser
    // appSettings may be null; the safe calls then pass null into isAppSettingOn, and each row
    // shows whatever that helper yields for null.
    val appSettings = currentUser?.appSettings
    // Derive states from fresh user data every render.
    // Entry effect is a top-level field on SingleUserModel ("1" / "0"), not inside appSettings.
    val entryEffect = viewModel.currentUser.isEntryEffectOn()
    val winningAnimation = appSettings?.winningAnimation.isAppSettingOn()
    val giftVisualEffects = appSettings?.giftVisualEffect.isAppSettingOn()
    val rewardEffect = appSettings?.rewardEffect.isAppSettingOn()
    val commentEmoji = appSettings?.commentEmoji.isAppSettingOn()
    val worldNotice = appSettings?.worldNotice.isAppSettingOn()
    // Gifting channel has no row in this sheet.
    val giftingChannel = appSettings?.giftingChannel.isAppSettingOn()
    val giftSounds = appSettings?.giftSound.isAppSettingOn()
    // Mic noise cancellation is read from the user itself, not from appSettings; applyUserLocally
    // writes both appSettings.micNoiseCancellation and the top-level denoising field, so the two
    // stay in step.
    val micNoiseCancellation = viewModel.currentUser.isMicNoiseCancellationOn()
    val dataSaver = appSettings?.dataSaver.isAppSettingOn()

    // Dismissing by swipe or by tapping outside only calls closeSheet; the caller decides whether
    // the sheet stays in composition.
    ModalBottomSheet(onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {
            Box(
                modifier = Modifier
                    .padding(top = 18.dp)
                    .width(80.dp)
                    .height(5.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(white.copy(0.5f))
            )
        }) {
        // The gradient image is the first child and fills the Box, so it sits behind the scrolling
        // column; the loader added after the column draws on top of both.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize()
            )
            // verticalScroll lets the two headers and nine rows scroll on short screens, and
            // navigationBarsPadding keeps the last row clear of the system navigation bar.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(10.dp))
                // ---- Header -----------------------------------------------------
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.effect_and_voice_switch),
                        style = bold(TextSize22()),
                        color = white,
                        modifier = Modifier.weight(1f)
                    )
                    // A null indication removes the ripple; tapping the icon closes the sheet
                    // through the same closeSheet call as a dismiss.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(remember { MutableInteractionSource() },
                            null,
                            onClick = { commonInterface.closeSheet() })
                    )
                }

                Spacer(Modifier.height(16.dp))

                // ---- Effects settings group ------------------------------------
                EffectSectionHeader(stringResource(Res.string.effects_settings))

                // Entry effect goes through onEntryEffectToggled instead of onSettingToggled,
                // because its value is the top-level entry_effect_enabled field and is saved with
                // its own call. It never triggers onDenoising.
                EffectSwitchRow(title = stringResource(Res.string.entry_effect),
                    isOn = entryEffect,
                    onToggle = {
                        onEntryEffectToggled(
                            entryEffect,
                            viewModel,
                            prefs,
                            dashboardViewModel
                        )
                    })

                // Each row passes the value it showed in this recomposition, and onSettingToggled
                // negates it. Example: if winningAnimation is true, newOnOff is false, and the
                // other eight keys keep their current values in the payload.
                EffectSwitchRow(title = stringResource(Res.string.winning_animation),
                    isOn = winningAnimation,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.WinningAnimation,
                            winningAnimation
                        )
                    })

                EffectSwitchRow(title = stringResource(Res.string.gift_visual_effects),
                    isOn = giftVisualEffects,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.GiftVisualEffect,
                            giftVisualEffects
                        )
                    })

                EffectSwitchRow(title = stringResource(Res.string.reward_effect),
                    isOn = rewardEffect,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.RewardEffect,
                            rewardEffect
                        )
                    })

                EffectSwitchRow(title = stringResource(Res.string.comment_emoji),
                    isOn = commentEmoji,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.CommentEmoji,
                            commentEmoji
                        )
                    })

                EffectSwitchRow(title = stringResource(Res.string.world_notice),
                    isOn = worldNotice,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.WorldNotice,
                            worldNotice
                        )
                    })

                Spacer(Modifier.height(8.dp))

                // ---- Sound settings group --------------------------------------
                EffectSectionHeader(stringResource(Res.string.sound_settings))


                EffectSwitchRow(title = stringResource(Res.string.gift_sounds),
                    isOn = giftSounds,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.GiftSound,
                            giftSounds
                        )
                    })

                // This is the only row that makes onSettingToggled call onDenoising, so the caller
                // gets the new flag right away, before the save is sent.
                EffectSwitchRow(title = stringResource(Res.string.mic_noise_cancellation),
                    isOn = micNoiseCancellation,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.MicNoiseCancellation,
                            micNoiseCancellation
                        )
                    })

                // The last row turns the divider off so the list ends without a trailing line.
                EffectSwitchRow(title = stringResource(Res.string.data_saver),
                    isOn = dataSaver,
                    showDivider = false,
                    onToggle = {
                        onSettingToggled(
                            onDenoising,
                            viewModel,
                            prefs,
                            dashboardViewModel,
                            AppSettingKey.DataSaver,
                            dataSaver
                        )
                    })
            }
            // apiCall is read on every recomposition; while it is UiState.Loading the dialog
            // covers the sheet, and any other state removes it.
            val statusState = viewModel.apiCall
            if (statusState is UiState.Loading) {
                LoadingDialog()
            } // Loader shown while the API call is running
        }
    }
}

// ---------------------------------------------------------------------------
// Local-state helpers
// ---------------------------------------------------------------------------

/**
 * Builds the full [AppSettings] payload: every key keeps its current on/off
 * state from the user's settings, only [key] is set to [newOnOff].
 */
private fun SoundQualityVm.resolvedSettings(
    key: AppSettingKey,
    newOnOff: Boolean
): AppSettings {
    // cur may be null; every key other than key then takes whatever isAppSettingOn returns for
    // null.
    val cur = currentUser?.appSettings
    // All nine fields are always filled, so the save carries a complete settings object rather
    // than only the changed key. giftingChannel has no row in this sheet but is still copied from
    // the current user into the payload.
    return AppSettings(
        winningAnimation = toAppSettingFlag(
            if (key == AppSettingKey.WinningAnimation) newOnOff
            else cur?.winningAnimation.isAppSettingOn()
        ),
        giftVisualEffect = toAppSettingFlag(
            if (key == AppSettingKey.GiftVisualEffect) newOnOff
            else cur?.giftVisualEffect.isAppSettingOn()
        ),
        rewardEffect = toAppSettingFlag(
            if (key == AppSettingKey.RewardEffect) newOnOff
            else cur?.rewardEffect.isAppSettingOn()
        ),
        commentEmoji = toAppSettingFlag(
            if (key == AppSettingKey.CommentEmoji) newOnOff
            else cur?.commentEmoji.isAppSettingOn()
        ),
        worldNotice = toAppSettingFlag(
            if (key == AppSettingKey.WorldNotice) newOnOff
            else cur?.worldNotice.isAppSettingOn()
        ),
        giftingChannel = toAppSettingFlag(
            if (key == AppSettingKey.GiftingChannel) newOnOff
            else cur?.giftingChannel.isAppSettingOn()
        ),
        giftSound = toAppSettingFlag(
            if (key == AppSettingKey.GiftSound) newOnOff
            else cur?.giftSound.isAppSettingOn()
        ),
        micNoiseCancellation = toAppSettingFlag(
            if (key == AppSettingKey.MicNoiseCancellation) newOnOff
            else cur?.micNoiseCancellation.isAppSettingOn()
        ),
        dataSaver = toAppSettingFlag(
            if (key == AppSettingKey.DataSaver) newOnOff
            else cur?.dataSaver.isAppSettingOn()
        )
    )
}

/**
 * Applies the merged settings to [SharedPreferenceManager], the VM and
 * the dashboard profile state, so the screen behind the sheet updates instantly.
 */
private fun SoundQualityVm.applyUserLocally(
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    updatedSettings: AppSettings,
    key: AppSettingKey,
    newOnOff: Boolean
) {
    // With no current user, the whole local update is skipped, but onSettingToggled still goes on
    // to call onDenoising and save.
    val existing = currentUser ?: return
    // copy keeps every other user field. Only appSettings changes, plus denoising for the mic key;
    // for any other key, denoising is carried over as is.
    val updatedUser = existing.copy(
        appSettings = updatedSettings,
        // mic_noise_cancellation maps to top-level denoising on SingleUserModel.
        denoising = if (key == AppSettingKey.MicNoiseCancellation)
            toAppSettingFlag(newOnOff)
        else existing.denoising
    )
    // The store, the view model and the dashboard are written in this order;
    // applyEntryEffectLocally repeats the same sequence.
    sharedPreferenceManager.saveCurrentUser(updatedUser)
    fillUserDetails(updatedUser)
    // The dashboard copy is replaced only when both the profile and its oData exist; otherwise
    // only the stored user and the view model change.
    val currentProfile = dashboardViewModel._profileResponse.value
    val currentOData = currentProfile?.oData
    if (currentProfile != null && currentOData != null) {
        dashboardViewModel._profileResponse.value =
            currentProfile.copy(oData = currentOData.copy(user = updatedUser))
    }
}

// ---------------------------------------------------------------------------
// onSettingToggled:
//   1. Build merged settings with the toggled key flipped → apply locally
//   2. mic_noise_cancellation side-effect → onDenoising(flag)
//   3. Save → refresh the profile afterwards
// ---------------------------------------------------------------------------

private fun onSettingToggled(
    onDenoising: (String) -> Unit,
    viewModel: SoundQualityVm,
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    key: AppSettingKey,
    appSetting: Boolean,
) {
    // appSetting is the value the row showed when tapped, so the new value is its negation rather
    // than a fresh read of the stored user.
    val newOnOff = !appSetting

    // The settings are merged before applyUserLocally replaces currentUser, so the merge starts
    // from the user as it was before this toggle.
    val updatedSettings = viewModel.resolvedSettings(key, newOnOff)
    viewModel.applyUserLocally(
        sharedPreferenceManager,
        dashboardViewModel,
        updatedSettings,
        key,
        newOnOff
    )

    // Only the mic key fires onDenoising, passing the same flag that applyUserLocally wrote into
    // denoising.
    if (key == AppSettingKey.MicNoiseCancellation) {
        onDenoising(toAppSettingFlag(newOnOff))
    }

    // The save is sent after the local changes, so the switch flips before any response. When
    // updateAppSettings invokes its callback, refreshProfile is started to pull the profile again.
    viewModel.updateAppSettings(updatedSettings) {
        dashboardViewModel.refreshProfile()
    }
}

// ---------------------------------------------------------------------------
// applyEntryEffectLocally — same local update as applyUserLocally, but for
// the top-level `entryEffect` field.
// ---------------------------------------------------------------------------
private fun SoundQualityVm.applyEntryEffectLocally(
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
    entryEffect: String
) {
    val existing = currentUser ?: return
    // Only entry_effect_enabled changes; appSettings and denoising are kept from the existing
    // user.
    val updated = existing.copy(entry_effect_enabled = entryEffect)
    sharedPreferenceManager.saveCurrentUser(updated)
    fillUserDetails(updated)
    val currentProfile = dashboardViewModel._profileResponse.value
    val currentOData = currentProfile?.oData
    if (currentProfile != null && currentOData != null) {
        dashboardViewModel._profileResponse.value =
            currentProfile.copy(oData = currentOData.copy(user = updated))
    }
}

/**
 * Flips the entry effect from the Boolean the row showed: true gives "0" and false gives "1". It
 * writes that string locally, then sends it under the key "entry_effect". Unlike onSettingToggled,
 * it does not call refreshProfile; the profile handed back to the callback is applied directly.
 */
private fun onEntryEffectToggled(
    entryEffect: Boolean,
    viewModel: SoundQualityVm,
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel,
) {
    // Local update uses top-level `entryEffect` ("1"/"0"), not `appSettings`.
    val updatedEntryEffectValue = if (entryEffect) "0" else "1"
    // The local apply comes first so the row flips at once; when the callback runs, its profile
    // replaces this local value.
    viewModel.applyEntryEffectLocally(
        sharedPreferenceManager,
        dashboardViewModel,
        updatedEntryEffectValue
    )

    viewModel.toggleEffectSetting(
        "entry_effect",
        updatedEntryEffectValue
    ) { profile ->
        dashboardViewModel._profileResponse.value = profile
        // If the returned profile has no user, the dashboard still takes the profile, but the
        // store and the view model keep the locally written value.
        profile.oData?.user?.let { user ->
            sharedPreferenceManager.saveCurrentUser(user)
            viewModel.fillUserDetails(user)
        }
    }
}

// ---------------------------------------------------------------------------
// UI building blocks
// ---------------------------------------------------------------------------

@Composable
private fun EffectSectionHeader(title: String) {
    // Group label, dimmed to 55% white, with 4dp of space before the first row below it.
    Text(
        text = title,
        style = Medium(TextSize12()),
        color = white.copy(alpha = 0.55f),
        modifier = Modifier.padding(bottom = 4.dp)
    )
}

/**
 * One switch row: title and optional subtitle on the left, GreenSwitch on the right, then an
 * optional divider underneath.
 */
@Composable
private fun EffectSwitchRow(
    title: String,
    isOn: Boolean,
    onToggle: () -> Unit,
    subtitle: String? = null,
    showDivider: Boolean = true,
) {
    Column(Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text all the width the switch leaves, so a long title wraps
            // instead of pushing the switch off the row.
            Column(modifier = Modifier
                .weight(1f)
                .padding(end = 12.dp)) {
                Text(
                    text = title,
                    style = Medium(TextSize16()),
                    color = white
                )

                // A null or blank subtitle draws nothing, not even the 4dp spacer, so the row
                // keeps its single-line height.
                if (!subtitle.isNullOrBlank()) {
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        style = Medium(TextSize12()),
                        color = Color(0xFFFFB020)
                    )
                }

            }
            // The tap is forwarded to onToggle, which carries out the whole local update and save
            // for this row.
            GreenSwitch(isOn, { onToggle() })
        }
        // Rows draw a divider by default; only the last row in the sheet passes false.
        if (showDivider) {
            HorizontalDivider(thickness = 0.5.dp, color = white.copy(alpha = 0.1f))
        }
    }
}
