/*
 * Renders one grid cell for a DummyEntry: a 135dp-tall tile with a rounded, translucent image
 * panel above a centred label. When disabled, the tile is dimmed and its click handler is switched
 * off. The panel normally shows the entry's own drawable, but for the st8 entry it reads the view
 * model's current user to pick an active or inactive icon. Taps hand the whole entry back through
 * onClick, so the caller decides what selecting it means.
 */
package com.torsatro.app.common.bottomSheets.musicList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.soundQualitySeet.SoundQualityVm
import com.torsatro.app.mainScreen.loveTalksModule.userProfileDetails.DummyEntry
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_denoising_active
import torsatro.composeapp.generated.resources.ic_denoising_inactive
import torsatro.composeapp.generated.resources.st8

// Gift tile with its image and label; the denoising entry shows the current user's denoising state instead.
@Composable
fun MedalGridItem(
    soundQualityVm: SoundQualityVm,
    gift: DummyEntry,
    enabled: Boolean = true,
    onClick: (DummyEntry) -> Unit
) {
    // Disabled tiles are drawn at 40% opacity, so they stay visible but look inactive.
    val alpha = if (enabled) 1f else 0.4f
    // The click handler is attached with the same enabled flag as the alpha, so a dimmed tile
    // never fires onClick.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(135.dp)
            .alpha(alpha)
            .clickable(enabled = enabled) { onClick(gift) },
        contentAlignment = Alignment.TopStart
    ) {
        // The 107dp image panel plus its 5dp top padding leaves about 23dp of the 135dp tile for
        // the label row.
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // White at 15% alpha gives the panel a faint backdrop behind the image.
            Box(
                modifier = Modifier
                    .padding(top = 5.dp)
                    .fillMaxWidth()
                    .height(107.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(white.copy(alpha = 0.15f)), contentAlignment = Alignment.Center
            ) {
                // The entry is matched by comparing its drawable resource to st8; its type text
                // plays no part in choosing this branch.
                if (gift.image == Res.drawable.st8){
                    // The user is read directly from the view model while composing.
                    val currentUser = soundQualityVm.currentUser
                    // A null user or any denoising value other than the exact string "1" falls
                    // through to the inactive icon.
                    if (currentUser?.denoising == "1"){
                        Image(
                            painter = painterResource(Res.drawable.ic_denoising_active),
                            contentDescription = gift.type,
                            modifier = Modifier.size(65.dp),
                            contentScale = ContentScale.Fit
                        )
                    }else{
                        // Both denoising icons use the entry's type as their content description.
                        Image(
                            painter = painterResource(Res.drawable.ic_denoising_inactive),
                            contentDescription = gift.type,
                            modifier = Modifier.size(65.dp),
                            contentScale = ContentScale.Fit
                        )
                    }

                }else{
                    // Regular entries draw their own drawable at 66dp, slightly larger than the
                    // 65dp denoising icons.
                    Image(
                        painter = painterResource(gift.image),
                        contentDescription = "",
                        modifier = Modifier.size(66.dp),
                        contentScale = ContentScale.Fit
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 1.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label is the entry's type, shown under the panel in white 10-size medium
                // text.
                Text(
                    text = gift.type,
                    color = white,
                    style = Medium(TextSize10()),
                )
            }
        }
    }
}
