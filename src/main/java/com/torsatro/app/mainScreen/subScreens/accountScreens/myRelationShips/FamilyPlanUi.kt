/*
 * Builds the family plan privileges panel in Compose. toFamilyPlan copies a plan from the detail
 * response into the plans-response type. FamilyPlanPrivileges turns the selected plan into six
 * PrivilegeItem entries and lays them out two per row. FamilyPrivilegeItem draws each entry as a
 * framed tile. Each tile, like FamilyPlanMedal, shows a network image when its URL is non-blank
 * and a bundled drawable otherwise, and nullable plan URLs and limits go through handleNull before
 * they reach the UI.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.family.FamilyDetailResponse
import com.torsatro.app.models.family.FamilyPlansResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.family_plan_admins
import torsatro.composeapp.generated.resources.family_plan_exclusive_background
import torsatro.composeapp.generated.resources.family_plan_exclusive_frame
import torsatro.composeapp.generated.resources.family_plan_members
import torsatro.composeapp.generated.resources.family_plan_rooms
import torsatro.composeapp.generated.resources.frames_ic
import torsatro.composeapp.generated.resources.ic_medal_2
import torsatro.composeapp.generated.resources.medal
import torsatro.composeapp.generated.resources.plane1
import torsatro.composeapp.generated.resources.plane2
import torsatro.composeapp.generated.resources.plane3
import torsatro.composeapp.generated.resources.plane4
import torsatro.composeapp.generated.resources.plane5
import torsatro.composeapp.generated.resources.plane6
import torsatro.composeapp.generated.resources.privileges
import torsatro.composeapp.generated.resources.screen_bg
import org.jetbrains.compose.resources.DrawableResource

/**
 * Copies every field one-to-one, so a plan taken from the family detail can be passed to
 * FamilyPlanPrivileges, which expects the plans-response type. A field added to both models must
 * also be copied here.
 */
fun FamilyDetailResponse.Plan.toFamilyPlan(): FamilyPlansResponse.FamilyPlan {
    return FamilyPlansResponse.FamilyPlan(
        id = id,
        name = name,
        memberLimit = memberLimit,
        roomLimit = roomLimit,
        adminLimit = adminLimit,
        coinPrice = coinPrice,
        medalImageUrl = medalImageUrl,
        frameImageUrl = frameImageUrl,
        backgroundImageUrl = backgroundImageUrl,
        memberLimitImageUrl = memberLimitImageUrl,
        roomLimitImageUrl = roomLimitImageUrl,
        adminLimitImageUrl = adminLimitImageUrl,
    )
}

/**
 * Draws a header and a two-column grid of privilege tiles for selectedPlan over a cropped
 * background image. The caller's modifier sizes the outer box.
 */
@Composable
fun FamilyPlanPrivileges(
    selectedPlan: FamilyPlansResponse.FamilyPlan,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier) {
        // matchParentSize sizes the background to the Box after the Column has measured, so the
        // image fills the panel without changing its size.
        Image(
            painter = painterResource(Res.drawable.screen_bg),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop,
        )

        // This Column is the only child that sets the Box's size, so the panel grows with the
        // number of tile rows plus this 8.dp bottom padding.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp),
        ) {
            Text(
                text = stringResource(Res.string.privileges),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(top = 12.dp, bottom = 8.dp),
                color = white,
                style = TextSize22().bold(),
            )

            // List order decides grid position: chunked(2) puts medal and members in row one,
            // rooms and admins in row two, and frame and background in row three. Each entry pairs
            // a plan URL with a fallback drawable and its own icon width. The three limit labels
            // take the handleNull'd count as their format argument.
            val privileges = listOf(
                PrivilegeItem(
                    imageUrl = selectedPlan.medalImageUrl.handleNull(),
                    fallback = Res.drawable.plane1,
                    label = stringResource(Res.string.medal),
                    iconWidth = 88.dp,
                ),
                PrivilegeItem(
                    imageUrl = selectedPlan.memberLimitImageUrl.handleNull(),
                    fallback = Res.drawable.plane2,
                    label = stringResource(Res.string.family_plan_members, selectedPlan.memberLimit.handleNull()),
                    iconWidth = 80.dp,
                ),
                PrivilegeItem(
                    imageUrl = selectedPlan.roomLimitImageUrl.handleNull(),
                    fallback = Res.drawable.plane3,
                    label = stringResource(Res.string.family_plan_rooms, selectedPlan.roomLimit.handleNull()),
                    iconWidth = 80.dp,
                ),
                PrivilegeItem(
                    imageUrl = selectedPlan.adminLimitImageUrl.handleNull(),
                    fallback = Res.drawable.plane4,
                    label = stringResource(Res.string.family_plan_admins, selectedPlan.adminLimit.handleNull()),
                    iconWidth = 85.dp,
                ),
                PrivilegeItem(
                    imageUrl = selectedPlan.frameImageUrl.handleNull(),
                    fallback = Res.drawable.plane5,
                    label = stringResource(Res.string.family_plan_exclusive_frame),
                    iconWidth = 93.dp,
                ),
                PrivilegeItem(
                    imageUrl = selectedPlan.backgroundImageUrl.handleNull(),
                    fallback = Res.drawable.plane6,
                    label = stringResource(Res.string.family_plan_exclusive_background),
                    iconWidth = 120.dp,
                ),
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // With six items, chunked(2) gives three rows of two. With an odd count, for
                // example five, the last chunk holds one item, and the spacer below handles that
                // case.
                privileges.chunked(2).forEach { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Weight 1f on every tile splits the row width left after the 8.dp gap
                        // equally between the tiles in that row.
                        rowItems.forEach { item ->
                            FamilyPrivilegeItem(
                                item = item,
                                modifier = Modifier.weight(1f),
                            )
                        }
                        // Keeps a lone item in the last row at half width
                        if (rowItems.size == 1) {
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows a medal at the exact width and height passed in. A non-blank imageUrl is loaded through
 * LocalNetworkImageWithoutPlaceholder; otherwise fallback is drawn, which defaults to ic_medal_2.
 * ContentScale.Fit keeps the aspect ratio inside that box.
 */
@Composable
fun FamilyPlanMedal(
    imageUrl: String,
    fallback: DrawableResource = Res.drawable.ic_medal_2,
    width: Dp,
    height: Dp,
) {
    val modifier = Modifier.size(width = width, height = height)

    // isNotBlank treats an empty URL and a whitespace-only URL the same way, so both show the
    // bundled drawable.
    if (imageUrl.isNotBlank()) {
        LocalNetworkImageWithoutPlaceholder(
            modifier = modifier,
            url = imageUrl,
            contentScale = ContentScale.Fit,
        )
    } else {
        Image(
            painter = painterResource(fallback),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.Fit,
        )
    }
}

/**
 * Draws one tile with a fixed height of 130.dp and a width set by the caller's modifier. It stacks
 * a stretched frame image under a centred column that holds a 72.dp-tall icon, a 6.dp gap and a
 * single-line label.
 */
@Composable
fun FamilyPrivilegeItem(
    item: PrivilegeItem,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .height(130.dp),
        contentAlignment = Alignment.Center,
    ) {
        // FillBounds stretches frames_ic to the tile's exact bounds whatever its aspect ratio,
        // because tile width changes with the screen width while the height stays at 130.dp.
        Image(
            painter = painterResource(Res.drawable.frames_ic),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // The 8.dp padding on each side leaves an inner area of tile width minus 16.dp by 114.dp.
        // The 72.dp icon, the 6.dp spacer and one text line are centred vertically inside it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Both branches use the same width and height, so a tile keeps its layout whether the
            // icon comes from the network or from the fallback. For example, the background item
            // gets a 120.dp by 72.dp box.
            if (item.imageUrl.isNotBlank()) {
                LocalNetworkImageWithoutPlaceholder(
                    modifier = Modifier
                        .width(item.iconWidth)
                        .height(72.dp),
                    url = item.imageUrl,
                    contentScale = ContentScale.Fit,
                )
            } else {
                Image(
                    painter = painterResource(item.fallback),
                    contentDescription = null,
                    modifier = Modifier
                        .width(item.iconWidth)
                        .height(72.dp),
                    contentScale = ContentScale.Fit,
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // One line with an ellipsis keeps a long localized label from wrapping past the fixed
            // tile height; the label is cut short instead.
            Text(
                text = item.label,
                color = Color.White,
                style = TextSize12().Medium(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,

                )
        }
    }
}
