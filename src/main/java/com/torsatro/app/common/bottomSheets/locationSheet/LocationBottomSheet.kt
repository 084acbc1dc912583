/*
 * Shows a modal bottom sheet where the user picks a country and saves it to their profile. On
 * entry, an effect keyed on the user's country copies that country into UpdateNameVm and asks it
 * to load the country options. The loaded options feed a SingleOptionPicker. The picker's
 * preselection is the view model's selected title or, failing that, the option whose id matches
 * the selected country. Each pick is written back into UpdateNameVm, and the save button sends a
 * profile update through CreateProfileVm built from the passed user plus the picked country id.
 */
package com.torsatro.app.common.bottomSheets.locationSheet

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.Image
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
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.country
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.location
import torsatro.composeapp.generated.resources.save
import com.torsatro.app.authFlow.createProfile.CreateProfileVm
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.SingleOptionPicker
import com.torsatro.app.common.bottomSheets.SingleOptionModel
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.auth.UserCountry
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

/**
 * The user may be null, in which case no country is seeded and every user field in the save
 * request falls back to an empty string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LocBottomSheet(user: SingleUserModel?, close: () -> Unit) {
    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Read here because composition locals cannot be read inside the save click lambda; the
    // controller is nullable, hence the safe call when hiding.
    val keyboardController = LocalSoftwareKeyboardController.current
    // This view model carries the selection state shared by the seeding effect, the picker
    // callback and the save request.
    val updateNameVm = koinViewModel<UpdateNameVm>()
    var size by remember {
        mutableStateOf(IntSize.Zero)
    }
    var pickedCountry by remember {
        mutableStateOf<SingleOptionModel?>(null)
    }
    // Only used on save, to send the profile update request.
    val createProfileVm: CreateProfileVm = koinViewModel()
    // Keyed on the country object, so the block reruns only when the user's country changes. For
    // example, a country with id "5", name "X" and a null Arabic name seeds SingleOptionModel("5",
    // "X", ar_name = "").
    LaunchedEffect(user?.userCountry) {
        user?.userCountry?.let {
            updateNameVm.selectedCountry = it
            updateNameVm.location = it.name ?: ""
            updateNameVm.selectedTitle = SingleOptionModel(
                it.id ?: "",
                it.name ?: "",
                ar_name = it.arabicName ?: ""
            )
        }
        // Called whether or not a country was seeded, so a user without a country still gets
        // options to choose from.
        updateNameVm.getCountry()
    }
    // Collected with lifecycle awareness, so collection pauses while the lifecycle is below
    // STARTED.
    val countryOptions =
        updateNameVm.allOptions.collectAsStateWithLifecycle()
    // The cached value is recomputed whenever the selected title or the option list differs on a
    // recomposition.
    val preselectedOption = remember(
        updateNameVm.selectedTitle,
        countryOptions.value
    ) {
        // The fallback covers a selected country with no title: with selectedTitle null and a
        // selected country id "7", it picks the loaded option with id "7", or null if the list is
        // empty or has no such id.
        updateNameVm.selectedTitle
            ?: countryOptions.value.firstOrNull { it.id == updateNameVm.selectedCountry?.id }
    }
    // The transparent container, rectangle shape and empty drag handle leave the visible card to
    // the Box inside; a swipe down or an outside tap calls close.
    ModalBottomSheet(
        onDismissRequest = close,
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // Clipping comes before the border so that the background image is cut to the same rounded
        // corners that the gradient border outlines.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(
                    RoundedCornerShape(16.dp)
                )
                .border(
                    1.dp,
                    mainButtonGradient,
                    RoundedCornerShape(16.dp)
                )
        ) {
            // matchParentSize sizes the image to the Box after its other content is measured, so
            // the background never makes the card taller than the Column.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()

                    .padding(horizontal = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Remembered so the same source survives recompositions; it is used with a null
                // indication so the close icon shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }

                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        stringResource(Res.string.location),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22())
                    )
                    // The close icon calls close directly and sends nothing.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource,
                            indication = null,
                            onClick = close
                        )
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))


                // The trailing lambda receives the option the user picked.
                SingleOptionPicker(
                    preselectedSingleOption = preselectedOption,
                    options = countryOptions.value,
                    selectionHeading = stringResource(Res.string.country),
                    sharedPreferenceManager = updateNameVm.sharedPreferenceManager
                ) {
                    pickedCountry = it
                    // Setting the selected title also changes a key of preselectedOption, so the
                    // picker's preselection follows the latest pick.
                    updateNameVm.selectedTitle = pickedCountry
                    updateNameVm.location = pickedCountry?.name ?: ""
                    // Rebuilds a UserCountry from the option's id, name and Arabic name, with the
                    // remaining two fields set to null.
                    updateNameVm.selectedCountry = UserCountry(
                        pickedCountry?.id,
                        pickedCountry?.name,
                        pickedCountry?.ar_name
                        , null, null
                    )
                    // Clears any pending country error once a choice is made; the property is
                    // written only when it holds a value.
                    if (updateNameVm.countryError != null)
                        updateNameVm.countryError = null
                }
                Spacer(modifier = Modifier.height(7.dp))

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    //Country  Error
                    Text(
                        "",
                        modifier = Modifier.weight(1f),
                        color = Color(0xFFFB7181),
                        style = Medium(
                            TextSize11()
                        )
                    )
                }

                Spacer(modifier = Modifier.height(7.dp))

                // The save handler sends the update but does not call close itself.
                MainButton(
                    heading = stringResource(Res.string.save)
                ) {


                    // Hides the soft keyboard before the request is sent.
                    keyboardController?.hide()
                    // Every field except country comes from the current user, with empty-string
                    // fallbacks. The country is the picked id, or "" when nothing is selected.
                    // Image, hashtags, languages and photos are sent as null or empty.
                    createProfileVm.callUpdateProfileApi(
                        CreateProfileVm.UpdateProfileRequestModel(
                            name = user?.name ?: "",
                            gender = user?.gender ?: "",
                            dob = user?.dob ?: "",
                            country_id = updateNameVm.selectedTitle?.id ?: "",
                            imageBytes = null,
                            about_me =  user?.aboutMe ?: "",
                            hashtags = "",
                            languages = emptyList(),
                            photo = arrayListOf(),
                            email = user?.email ?: "",
                            dialCode =  user?.dialCode ?: "",
                            phone = user?.phone ?: ""
                        ), onSuccess = {

                        })

                }

                // Bottom gap inside the card, below the save button.
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
