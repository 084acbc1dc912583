/*
 * Shows a bottom panel of live-stream camera effects and passes each choice to a
 * VideoCallController. It has two thumbnail rows, one for beauty presets and one for AR effects,
 * and both use the same thumbnail composable. Between the rows, a strength slider appears only
 * while a preset whose id starts with "Beauty_" is selected. The panel's state is three remembered
 * values: the selected beauty id, the selected AR id, and a map of strengths keyed by full beauty
 * id. Beauty calls and slider updates run on a coroutine scope tied to the composition, while an
 * AR click calls the controller directly.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.fenriro_preview_360_cubemap_everest_no_sound
import torsatro.composeapp.generated.resources.fenriro_preview_clubs
import torsatro.composeapp.generated.resources.fenriro_preview_cartoon_octopus
import torsatro.composeapp.generated.resources.fenriro_preview_frame1
import torsatro.composeapp.generated.resources.fenriro_preview_graduate
import torsatro.composeapp.generated.resources.fenriro_preview_nerd2
import torsatro.composeapp.generated.resources.fenriro_preview_prequel_ve
import torsatro.composeapp.generated.resources.fenriro_preview_rainbow_beauty
import torsatro.composeapp.generated.resources.fenriro_preview_relook
import torsatro.composeapp.generated.resources.fenriro_preview_sunset
import torsatro.composeapp.generated.resources.fenriro_preview_troll_grandma
import torsatro.composeapp.generated.resources.fenriro_preview_video_bg_metro_sfx
import torsatro.composeapp.generated.resources.fenriro_preview_video_bg_rainy_cafe
import torsatro.composeapp.generated.resources.fenriro_preview_whoosh_beauty_female
import torsatro.composeapp.generated.resources.beauty_all_features
import torsatro.composeapp.generated.resources.beauty_blush
import torsatro.composeapp.generated.resources.beauty_concealer
import torsatro.composeapp.generated.resources.beauty_contour
import torsatro.composeapp.generated.resources.beauty_eyebags
import torsatro.composeapp.generated.resources.beauty_eyebrows
import torsatro.composeapp.generated.resources.beauty_eyelashes
import torsatro.composeapp.generated.resources.beauty_eyelids_gloss
import torsatro.composeapp.generated.resources.beauty_eyeliner
import torsatro.composeapp.generated.resources.beauty_foundation
import torsatro.composeapp.generated.resources.beauty_highlighter
import torsatro.composeapp.generated.resources.beauty_lips_gloss
import torsatro.composeapp.generated.resources.beauty_lipsliner
import torsatro.composeapp.generated.resources.beauty_lipsshine
import torsatro.composeapp.generated.resources.beauty_lipstick
import torsatro.composeapp.generated.resources.icon_no_effect

/**
 * Panel surface color; the slider strip and the unselected thumbnail tiles use the two colors
 * below so they stand apart from it.
 */
private val LiveFilterPanelBackground = Color(0xFF121212)
private val LiveFilterPanelRowBackground = Color(0xFF1E1E1E)
private val LiveFilterThumbBackground = Color(0xFF2C2C2C)

@Composable
fun LiveStreamFenriroFilterPanel(
    videoController: VideoCallController?,
    modifier: Modifier = Modifier
) {
    // With no controller the composable returns at once and draws nothing, so every click handler
    // below can use a non-null controller.
    val controller = videoController ?: return
    // Both selections start at "none", which is the id of the first entry in each row, so the
    // no-effect thumbnails appear selected on first display.
    val selectedBeauty = remember { mutableStateOf("none") }
    val selectedArEffect = remember { mutableStateOf("none") }
    // Strength per beauty id, kept across preset switches; an id with no entry has not been moved
    // on the slider yet and is treated as 1 everywhere below.
    val beautyValues = remember { mutableStateMapOf<String, Float>() }
    // Calls launched here are cancelled when the panel leaves the composition.
    val scope = rememberCoroutineScope()

    // Pairs of display label and effect id, in row order; "off" maps to the id "none". Ids such as
    // "Regular_blur" have no "Beauty_" prefix and so never show the slider.
    val beautyPresets = remember {
        listOf(
            "off" to "none",
            "Eyebags" to "Beauty_Eyebags",
            "Foundation" to "Beauty_Foundation",
            "Concealer" to "Beauty_Concealer",
            "Contour" to "Beauty_Contour",
            "Highlighter" to "Beauty_Highlighter",
            "Blush" to "Beauty_Blush",
            "Lipstick" to "Beauty_Lipstick",
            "Lipsliner" to "Beauty_LipsLiner",
            "Eyeshadow" to "Beauty_Eyeshadow",
            "Eyelashes" to "Beauty_Eyelashes",
            "Eyeliner" to "Beauty_Eyeliner",
            "Eyebrows" to "Beauty_Eyebrows",
            "Lipsshine" to "Beauty_LipsShine",
            "Lips Gloss" to "Beauty_LipsGloss",
            "Eyelids Gloss" to "Beauty_EyelidsGloss",
            "Teeth" to "Beauty_Teeth",
            "Smooth" to "Beauty_Smooth",
            "Blur" to "Regular_blur",
            "All Features" to "Beauty_AllFeatures",
        )
    }

    // Preview images keyed by beauty id; ids missing here, such as "Beauty_Teeth" or
    // "Regular_blur", fall back to the no-effect icon at the call site.
    val beautyPreviewByEffect = remember {
        mapOf(
            "none" to Res.drawable.icon_no_effect,
            "Beauty_Eyebags" to Res.drawable.beauty_eyebags,
            "Beauty_Foundation" to Res.drawable.beauty_foundation,
            "Beauty_Concealer" to Res.drawable.beauty_concealer,
            "Beauty_Contour" to Res.drawable.beauty_contour,
            "Beauty_Highlighter" to Res.drawable.beauty_highlighter,
            "Beauty_Blush" to Res.drawable.beauty_blush,
            "Beauty_Lipstick" to Res.drawable.beauty_lipstick,
            "Beauty_LipsLiner" to Res.drawable.beauty_lipsliner,
            "Beauty_Eyelashes" to Res.drawable.beauty_eyelashes,
            "Beauty_Eyeliner" to Res.drawable.beauty_eyeliner,
            "Beauty_Eyebrows" to Res.drawable.beauty_eyebrows,
            "Beauty_LipsShine" to Res.drawable.beauty_lipsshine,
            "Beauty_LipsGloss" to Res.drawable.beauty_lips_gloss,
            "Beauty_EyelidsGloss" to Res.drawable.beauty_eyelids_gloss,
            "Beauty_AllFeatures" to Res.drawable.beauty_all_features,
        )
    }

    // AR effect ids in row order; each id is also shown as the thumbnail label as it stands.
    val arEffects = remember {
        listOf(
            "none",
            "CartoonOctopus",
            "Graduate",
            "Nerd2",
            "RainbowBeauty",
            "Sunset",
            "TrollGrandma",
            "WhooshBeautyFemale",
            "clubs",
            "frame1",
            "prequel_VE",
            "relook",
            "video_BG_Metro_sfx",
            "video_BG_RainyCafe",
            "360_CubemapEverest_noSound",
        )
    }

    // Preview images keyed by AR id, with the same no-effect fallback used for any id not listed.
    val arPreviewByEffect = remember {
        mapOf(
            "none" to Res.drawable.icon_no_effect,
            "CartoonOctopus" to Res.drawable.fenriro_preview_cartoon_octopus,
            "Graduate" to Res.drawable.fenriro_preview_graduate,
            "Nerd2" to Res.drawable.fenriro_preview_nerd2,
            "RainbowBeauty" to Res.drawable.fenriro_preview_rainbow_beauty,
            "Sunset" to Res.drawable.fenriro_preview_sunset,
            "TrollGrandma" to Res.drawable.fenriro_preview_troll_grandma,
            "WhooshBeautyFemale" to Res.drawable.fenriro_preview_whoosh_beauty_female,
            "clubs" to Res.drawable.fenriro_preview_clubs,
            "frame1" to Res.drawable.fenriro_preview_frame1,
            "prequel_VE" to Res.drawable.fenriro_preview_prequel_ve,
            "relook" to Res.drawable.fenriro_preview_relook,
            "video_BG_Metro_sfx" to Res.drawable.fenriro_preview_video_bg_metro_sfx,
            "video_BG_RainyCafe" to Res.drawable.fenriro_preview_video_bg_rainy_cafe,
            "360_CubemapEverest_noSound" to Res.drawable.fenriro_preview_360_cubemap_everest_no_sound
        )
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(LiveFilterPanelBackground)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Beauty preset row.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // Choosing a preset clears the AR selection mark to "none" and reapplies the preset
            // with its stored strength, or 1 if none is stored. For example, Blush last set to 0.4
            // is reapplied at 0.4. Clearing the mark only changes the UI state; no AR call is made
            // here.
            items(beautyPresets) { (label, effect) ->
                FenriroFilterThumb(
                    label = label,
                    preview = beautyPreviewByEffect[effect] ?: Res.drawable.icon_no_effect,
                    isSelected = selectedBeauty.value == effect,
                    onClick = {
                        selectedBeauty.value = effect
                        selectedArEffect.value = "none"
                        scope.launch { controller.applyBeautyEffect(effect, beautyValues[effect] ?: 1f) }
                    }
                )
            }
        }

        // "none" and "Regular_blur" fail this check, so the slider strip is hidden for them.
        if (selectedBeauty.value.startsWith("Beauty_")) {
            // The controller's value setter gets the bare name, while applyBeautyEffect gets the
            // full id: "Beauty_LipsLiner" becomes "LipsLiner".
            val effectName = selectedBeauty.value.removePrefix("Beauty_")
            // The slider and its label read 1 for an effect that has no stored strength.
            val beautyValue = beautyValues[selectedBeauty.value] ?: 1f
            // -1 marks that nothing has been sent yet, so the first slider move is always pushed.
            // Keying remember on the selected id resets it to -1 whenever the preset changes, so a
            // new preset's first move is never suppressed by the old preset's last value.
            var lastSentValue by remember(selectedBeauty.value) { mutableStateOf(-1f) }
            Spacer(modifier = Modifier.height(10.dp))
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(LiveFilterPanelRowBackground)
                    .padding(horizontal = 14.dp, vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The label shows strength as a whole percentage, truncated: 0.557 displays as 55.
                Text(
                    "$effectName: ${(beautyValue * 100).toInt()}",
                    color = white,
                    style = bold(size = TextSize10())
                )
                // Each move stores the clamped value at once so the label and thumb follow the
                // finger, even when the controller call is skipped.
                Slider(
                    value = beautyValue,
                    onValueChange = { value ->
                        val clamped = value.coerceIn(0f, 1f)
                        beautyValues[selectedBeauty.value] = clamped
                        // Only push changes of at least 0.02 while dragging
                        if (lastSentValue < 0f || abs(clamped - lastSentValue) >= 0.02f) {
                            // Example: after sending 0.50, a move to 0.51 differs by 0.01 and is
                            // only stored, while a move to 0.52 is sent and becomes the new
                            // reference point.
                            lastSentValue = clamped
                            // Each sent value starts its own coroutine, so several updates can be
                            // in flight during a fast drag.
                            scope.launch { controller.setBeautyEffectValue(effectName, clamped) }
                        }
                    },
                    valueRange = 0f..1f,
                    onValueChangeFinished = {
                        val finalValue = (beautyValues[selectedBeauty.value] ?: 1f).coerceIn(0f, 1f)
                        lastSentValue = finalValue
                        scope.launch { controller.setBeautyEffectValue(effectName, finalValue) }
                    }
                )
            }
        }

        // Gap between the beauty section and the AR row.
        Spacer(modifier = Modifier.height(6.dp))

        // AR effect row. Choosing an AR effect leaves the beauty selection and its slider as they
        // are.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(horizontal = 12.dp)
        ) {
            // The AR selection mark is set before the controller call, and the call runs directly
            // in the click handler rather than on the scope.
            items(arEffects) { effect ->
                FenriroFilterThumb(
                    label = effect,
                    preview = arPreviewByEffect[effect] ?: Res.drawable.icon_no_effect,
                    isSelected = selectedArEffect.value == effect,
                    onClick = {
                        selectedArEffect.value = effect
                        controller.applyArEffect(effect)
                    }
                )
            }
        }
    }
}

/**
 * Draws one tappable 64 dp thumbnail with its label below it. The whole column, image and text,
 * receives the click. Selection is shown only by the tile styling; the caller decides which tile
 * is selected.
 */
@Composable
internal fun FenriroFilterThumb(
    label: String,
    preview: DrawableResource,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // When selected, the gradient background plus 5 dp of inner padding leaves a 5 dp gradient
        // frame around the image. When unselected there is no padding, so the image covers the
        // dark background entirely.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(12.dp))
                .then(
                    if (isSelected) Modifier.background(mainButtonGradient)
                    else Modifier.background(LiveFilterThumbBackground)
                )
                .padding(if (isSelected) 5.dp else 0.dp)
        ) {
            // The label doubles as the content description. The inner corner radius drops from 12
            // dp to 7 dp when selected so the image corners follow the inset frame. Crop fills the
            // square whatever the preview's aspect ratio.
            Image(
                painter = painterResource(preview),
                contentDescription = label,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(if (isSelected) 7.dp else 12.dp)),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.height(6.dp))
        // Long ids such as "360_CubemapEverest_noSound" are cut to one line with an ellipsis, so
        // every tile keeps the same height.
        Text(
            label,
            color = white,
            style = bold(size = TextSize10()),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }
}
