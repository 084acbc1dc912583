/*
 * Shows a full-height modal sheet where the user picks English or Arabic and hands that choice
 * back to the caller. LangugeBottomSheet reads the stored language once, keeps it as the selected
 * code, and passes it down to LanguageSelector. LanguageSelector draws two LanguageButton rows,
 * and a tap on either row sends "en" or "ar" back up to replace that code. The sheet saves nothing
 * itself: Confirm calls the confirm callback with the current code, while the close icon and
 * dismiss gestures call close.
 */
package com.torsatro.app.common.bottomSheets.language

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.updateName.UpdateNameVm
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.koin.compose.viewmodel.koinViewModel
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.arabic
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.english
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_female
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_male
import torsatro.composeapp.generated.resources.language

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LangugeBottomSheet(
    close: () -> Unit,
    confirm: (String) -> Unit,
    sharedPreferenceManager: SharedPreferenceManager,
    dashboardViewModel: DashboardViewModel
) {
    // With skipPartiallyExpanded set to true, the sheet opens straight to full height instead of
    // stopping at a half-expanded step.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val keyboardController = LocalSoftwareKeyboardController.current

    var checked by remember {
        mutableStateOf(true)
    }

    var message by remember {
        mutableStateOf("")
    }

    // Anything other than Arabic falls back to English
    val (selectedLanguage, setSelectedLanguage) = remember {
        // The remember has no key, so the preference is read only when the sheet enters
        // composition, and a later change to the stored value won't overwrite a pick in progress.
        // For example, a stored "fr" starts the sheet on "en".
        mutableStateOf(if (sharedPreferenceManager.getCurrentLanguage() != "ar") "en" else "ar")
    }

    val updateNameVm = koinViewModel<UpdateNameVm>()
    LaunchedEffect(Unit) {
    }
    // Sheet content

    ModalBottomSheet(
        onDismissRequest = { close() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // The transparent container, RectangleShape and empty dragHandle passed above leave the
        // look to this Box, which insets 12dp, clips to 16dp corners and draws the gradient
        // border.
        Box(
            Modifier
                .fillMaxWidth()
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize sizes the image to the Box after the Column is measured, so the
            // background follows the content height instead of setting it, and Crop fills that
            // area without stretching.
            Image(
                painter = painterResource(
                    resource = Res.drawable.ic_gradient_back
                ),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Scrolling keeps the confirm button reachable when the content is taller than the
            // space the sheet gets, for example with large font scaling or in landscape.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        "${stringResource(Res.string.language)}",
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(TextSize22())
                    )
                    // A null indication with its own interaction source removes the ripple, and
                    // this tap only calls close, so nothing is confirmed.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { close() }
                    )
                }
                Spacer(Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The selector holds no state of its own, so this setter is the only thing
                    // that changes the choice, and the new value recomposes both rows.
                    LanguageSelector(selectedLanguage, { setSelectedLanguage(it) })

                }
                Spacer(Modifier.height(15.dp))
                // stringResource is composable, so the label is resolved here during composition,
                // because it can't be called inside the click lambda.
                val confirmLabel = stringResource(Res.string.confirm)
                MainButton(heading = confirmLabel) {
                    // The keyboard controller can be null, and the safe call then skips hiding.
                    // confirm then gets only "en" or "ar", and the sheet stays shown until the
                    // caller stops composing it.
                    keyboardController?.hide()
                    confirm(selectedLanguage)
                }

                Spacer(Modifier.height(15.dp))

            }
        }
    }
}


/**
 * Maps the two rows to the codes "en" and "ar". Any other value of selectedLanguage leaves both rows
 * unselected.
 */
@Composable
fun LanguageSelector(
    selectedLanguage: String,
    onLanguageSelected: (String) -> Unit,
) {
    // The labels follow the current locale, but the codes reported below are fixed strings, so
    // translated text never changes which code is sent.
    val english = stringResource(Res.string.english)
    val arabic = stringResource(Res.string.arabic)

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Selection is an exact string match, so with selectedLanguage "en" this row is marked and
        // the Arabic row is not.
        LanguageButton(
            text = english,
            icon = Res.drawable.ic_male,
            isSelected = selectedLanguage == "en",
            onClick = { onLanguageSelected("en") },
            modifier = Modifier.fillMaxWidth() // Pass fillMaxWidth modifier
        )

        LanguageButton(
            text = arabic,
            icon = Res.drawable.ic_female,
            isSelected = selectedLanguage == "ar",
            onClick = { onLanguageSelected("ar") },
            modifier = Modifier.fillMaxWidth() // Pass fillMaxWidth modifier
        )
    }
}

/**
 * Draws one radio-style row whose selected state is decided by the caller. The row only renders
 * that state and forwards taps through onClick.
 */
@Composable
fun LanguageButton(
    text: String,
    icon: DrawableResource,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier // Accept modifier parameter
) {
    val gradient = Brush.horizontalGradient(
        colors = listOf(
            Color(0xFFFFD54F),
            Color(0xFFFFB300)
        )
    )

    // A selected row gets the shared gradient with black ring and text, and an unselected row gets
    // a 10% white wash with white text, so the contrast follows the background.
    val backgroundModifier = if (isSelected) {
        Modifier.background(mainButtonGradient)
    } else {
        Modifier.background(white.copy(alpha = 0.1f))
    }

    // Modifier order matters. Clipping before background and clickable keeps the fill and ripple
    // inside the corners. RoundedCornerShape(16) is in percent of the shorter side, so on this
    // 42dp row each corner is about 6.7dp. Padding after clickable keeps the whole row, padding
    // included, tappable.
    Row(
        modifier = modifier
            .height(42.dp)
            .clip(RoundedCornerShape(16))
            .then(backgroundModifier)
            .clickable { onClick() }
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val borderColor = if (isSelected) black else white

        // The ring is 18dp with a 1dp border. When selected, an 11dp dot is centred inside, which
        // leaves (18 − 11) / 2 − 1 = 2.5dp of gap between the dot and the border.
        Box(
            modifier = Modifier
                .size(18.dp)
                .border(1.dp, borderColor, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (isSelected) {
                Box(
                    modifier = Modifier
                        .size(11.dp)
                        .background(color = black, CircleShape)
                )
            }
        }

        // Keeps a fixed 10dp gap between the ring and the label, whatever the label's length.
        Spacer(
            modifier = Modifier
                .width(10.dp)
        )

        // The label colour switches with isSelected together with the ring, so both stay readable
        // on either background.
        Text(
            text = text,
            color = if (isSelected) black else white,
            style = bold(TextSize16())
        )
    }
}
