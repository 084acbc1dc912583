/*
 * A full-height modal bottom sheet that lets the user pick one of three gender options and save it
 * to their profile. On opening, the numeric gender code of the passed user is turned into one of
 * three key constants and stored in UpdateNameVm.selectedGender. GenderSelector reads that value
 * and writes taps back through a callback, and each GenderButton highlights itself when its key
 * matches. Save turns the key back into a code and sends it through
 * CreateProfileVm.callUpdateProfileApi with the other fields taken from user. The sheet closes on
 * dismiss, on the close icon, or when the update reports success.
 */
package com.torsatro.app.common.bottomSheets.gender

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.female
import torsatro.composeapp.generated.resources.gender
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.male
import torsatro.composeapp.generated.resources.save
import torsatro.composeapp.generated.resources.secret

/**
 * These keys are compared against selectedGender and are never shown to the user, whose labels
 * come from string resources. Matching therefore does not depend on the app language. The request
 * sends the numeric codes instead.
 */
private const val GENDER_VALUE_MALE = "Male"
private const val GENDER_VALUE_FEMALE = "Female"
private const val GENDER_VALUE_Secret = "Secret"

@OptIn(ExperimentalMaterial3Api::class, ExperimentalComposeUiApi::class)
@Composable
fun GenderBottomSheet(user: SingleUserModel?, close: () -> Unit) {
    // With skipPartiallyExpanded set, the sheet opens straight to full expansion and has no
    // half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val keyboardController = LocalSoftwareKeyboardController.current
    var checked by remember {
        mutableStateOf(true)
    }
    var message by remember { mutableStateOf("") }
    // The selection lives in updateNameVm rather than in local remember state, so the selector and
    // the save handler read and write the same value.
    val updateNameVm: UpdateNameVm = koinViewModel()
    val createProfileVm: CreateProfileVm = koinViewModel()

    // Keyed on user?.gender, so this runs on first composition and again whenever the passed
    // gender code changes, replacing any unsaved pick. For example, "2" gives Female, while a null
    // user or "3" gives Secret.
    LaunchedEffect(user?.gender) {
        // The profile stores gender as "1" (male), "2" (female), anything else is secret
        updateNameVm.selectedGender =
            if (user?.gender == "1") GENDER_VALUE_MALE else if (user?.gender == "2") GENDER_VALUE_FEMALE else GENDER_VALUE_Secret
    }
    // Swiping the sheet away or tapping outside it calls close without saving anything.
    ModalBottomSheet(
        onDismissRequest = {
            close()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // The sheet container is transparent and rectangular and has an empty drag handle, so this
        // rounded Box with a gradient border is the card the user actually sees.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(
                    RoundedCornerShape(16.dp)
                )
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart,
        ) {
            // matchParentSize sizes the background image to the Box without taking part in its
            // measurement, so the Column alone decides the height. Crop fills that area edge to
            // edge.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // verticalScroll lets the content scroll when the screen is too short to show all of
            // it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title takes weight(1f), so it fills the free width and pushes the close
                    // icon to the end of the row.
                    Text(
                        text = stringResource(Res.string.gender),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22()),
                    )
                    // The close icon uses its own interaction source with a null indication, so
                    // tapping it shows no ripple. Like a dismiss, it closes the sheet without
                    // saving.
                    Image(painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = {
                                close()
                            }))
                }
                Spacer(Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // GenderSelector holds no state of its own. It gets the current key and
                    // reports taps back, and this callback stores them in updateNameVm.
                    GenderSelector(
                        selectedGender = updateNameVm.selectedGender,
                        onGenderSelected = { gender ->
                            updateNameVm.selectedGender = gender
                        },
                        updateNameVm = updateNameVm
                    )

                }
                Spacer(Modifier.height(7.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFFFB7181),
                        style = Medium(TextSize11()),
                    )
                }
                Spacer(Modifier.height(7.dp))

                // Only the gender comes from this sheet. The other profile fields are sent again
                // from user, with null fields sent as "". On failure the sheet stays open; only
                // success closes it.
                MainButton(
                    heading = stringResource(Res.string.save),
                    clicked = {
                        val fullName = user?.name ?: ""

                        keyboardController?.hide()


                        val gender = when (updateNameVm.selectedGender) {
                            // The key is mapped back to the code the profile uses. Male gives "1",
                            // Female gives "2", and Secret or any other key gives "3". A stored
                            // "3" comes back as "3", and any stored code other than "1" or "2" is
                            // saved as "3".
                            GENDER_VALUE_MALE -> "1"
                            GENDER_VALUE_FEMALE -> "2"
                            else -> "3"
                        }
                        val genderPrivacy: String? = null

                        val dob = user?.dob ?: ""
                        val countryId = user?.countryId ?: ""
                        val interest = arrayListOf<String>()
                        val showMiniIcon: List<String> = emptyList()
                        val aboutMe = user?.aboutMe ?: ""
                        val fcmToken = ""
                        val email = user?.email ?: ""
                        val dialCode = user?.dialCode ?: ""
                        val phone = user?.phone ?: ""
                        createProfileVm.callUpdateProfileApi(
                            request = CreateProfileVm.UpdateProfileRequestModel(
                                name = fullName,
                                gender = gender,
                                dob = dob,
                                country_id = countryId,
                                imageBytes = null,
                                about_me = aboutMe,
                                hashtags = "",
                                languages = emptyList(),
                                photo = arrayListOf(),
                                email = email,
                                dialCode = dialCode,
                                phone = phone
                            ), onSuccess = {
                                close()
                            }
                        )
                    })

                // This spacer leaves bottom padding inside the card below the save button.
                Spacer(Modifier.height(15.dp))
            }
        }
    }
}

/**
 * Shows three equal-width buttons separated by 10dp gaps. Only the button whose key equals
 * selectedGender is highlighted, so exactly one is lit when the value is one of the three keys and
 * none otherwise. updateNameVm is passed down only so each button can pick its text size.
 */
@Composable
fun GenderSelector(
    selectedGender: String,
    onGenderSelected: (String) -> Unit,
    updateNameVm: UpdateNameVm
) {
    // The labels are resolved here, so they follow the current locale, while the keys passed to
    // onGenderSelected stay fixed.
    val male = stringResource(Res.string.male)
    val female = stringResource(Res.string.female)
    val secret = stringResource(Res.string.secret)
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        GenderButton(
            text = male,
            icon = Res.drawable.ic_male,
            isSelected = selectedGender == GENDER_VALUE_MALE,
            onClick = { onGenderSelected(GENDER_VALUE_MALE) },
            modifier = Modifier.weight(1f),
            updateNameVm = updateNameVm
        )

        Spacer(Modifier.width(10.dp))

        GenderButton(
            text = female,
            icon = Res.drawable.ic_female,
            isSelected = selectedGender == GENDER_VALUE_FEMALE,
            onClick = { onGenderSelected(GENDER_VALUE_FEMALE) },
            modifier = Modifier.weight(1f),
            updateNameVm = updateNameVm
        )

        Spacer(Modifier.width(10.dp))

        GenderButton(
            text = secret,
            icon = Res.drawable.ic_secret,
            isSelected = selectedGender == GENDER_VALUE_Secret,
            onClick = { onGenderSelected(GENDER_VALUE_Secret) },
            modifier = Modifier.weight(1f),
            updateNameVm = updateNameVm
        )
    }
}

/**
 * Draws one pill-shaped option with an icon and a label. When it is selected it uses
 * mainButtonGradient with black content; otherwise it uses translucent white with white content.
 */
@Composable
fun GenderButton(
    text: String,
    icon: DrawableResource,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    updateNameVm: UpdateNameVm
) {
    val gradient = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFFFFD54F),
            Color(0xFFFFB300)
        )
    )

    // The background is chosen first and then added with then() after clip, so both the gradient
    // and the translucent fill take the rounded shape.
    val backgroundModifier = if (isSelected) {
        Modifier.background(brush = mainButtonGradient)
    } else {
        Modifier.background(white.copy(alpha = 0.1f))
    }

    // RoundedCornerShape(16) takes a percentage, not dp, so at 38dp height the corners are about
    // 6dp. clickable comes before padding, so the touch area covers the whole pill, padding
    // included.
    Row(
        modifier = modifier
            .height(38.dp)
            .clip(RoundedCornerShape(16))
            .then(backgroundModifier)
            .clickable(onClick = { onClick() })
            .padding(horizontal = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The label doubles as the image's content description for accessibility. The tint
        // recolours the icon to black or white to match the text.
        Image(
            painter = painterResource(icon),
            contentDescription = text,
            modifier = Modifier.size(20.dp),
            colorFilter = if (isSelected) ColorFilter.tint(black) else ColorFilter.tint(white)
        )

        Spacer(Modifier.width(8.dp))

        // When the stored language is "ar" the label uses the 11 size instead of 13. The line
        // height stays at 17sp in both cases.
        Text(
            text = text,
            color = if (isSelected) black else white,
            lineHeight = 17.sp,
            style = if (updateNameVm.sharedPreferenceManager.currentLanguage == "ar") bold(TextSize11()) else bold(TextSize13())
        )
    }
}
