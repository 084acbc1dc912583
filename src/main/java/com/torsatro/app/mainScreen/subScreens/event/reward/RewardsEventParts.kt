/*
 * Holds the pieces of the rewards screen: one category tab button and the image banners above and
 * below the reward tiers. A tab tap asks the view model to load that category's rewards for the
 * event, and the tab shows as selected when its id matches selectedTabs.
 */
package com.torsatro.app.mainScreen.subScreens.event.reward

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.profileGifts.buttonType2
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.event.RewardCategoryListResponse
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.bg_event
import torsatro.composeapp.generated.resources.messgae_rewards

/** One reward category tab; a tap loads that category's rewards. */
@Composable
fun categoryTabItem(
    eventData: List<RewardCategoryListResponse.StoreCategory>,
    rewardEventVm: RewardEventVm,
    eventId: String,
    selectedTabs: String,
    index: Int,
) {
    // index must lie inside eventData, or the lookup throws.
    val category = eventData[index]
    // The selected look depends only on the id matching selectedTabs, and the tap passes the
    // category id through handleNull.
    buttonType2(
        text = category.name.handleNull(),
        isSelected = category.id == selectedTabs,
        onClick = { rewardEventVm.eventReward(eventId, category.id.handleNull()) },
    )
}

/** The banner above the reward tiers. */
@Composable
fun RewardsEventHeaderBanner() {
    // FillWidth scales the image to the full width and keeps its aspect ratio, so its height
    // follows the image.
    Image(
        painter = painterResource(Res.drawable.bg_event),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        contentScale = ContentScale.FillWidth,
    )
}

/** The banner below the reward tiers. */
@Composable
fun RewardsEventFooterBanner() {
    // Padding here is on every side, unlike the header banner, which is padded horizontally only.
    Image(
        painter = painterResource(Res.drawable.messgae_rewards),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(10.dp),
        contentScale = ContentScale.FillWidth,
    )
}
