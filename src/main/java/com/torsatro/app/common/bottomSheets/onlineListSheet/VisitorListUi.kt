/*
 * Renders one participant row as a rounded card, with a fixed 80dp avatar slot on the left and a
 * weighted text column on the right. Every value is read from the participant's nullable user. A
 * missing field either falls back to an empty string or hides its part of the row, so nothing
 * fails on null. The avatar slot changes layout depending on whether a headwear frame id is
 * present. The column stacks the name and gender badge, a tappable referral code that is handed to
 * copyToClipboard, and an optional medal strip.
 */
package com.torsatro.app.common.bottomSheets.onlineListSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.shared.socialMedia.socialMediaKit
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient5
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_copy
import torsatro.composeapp.generated.resources.ic_female_profile_view
import torsatro.composeapp.generated.resources.ic_male_2
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_secret
import torsatro.composeapp.generated.resources.uid_prefix

/*
 * Visitor list item: draws a visitor's avatar (with an optional headwear frame),
 * name, gender badge, copyable referral code, and medals.
 */
@Composable
fun VisitorListUi(
    data: HonorParticipantsListResponse.Participant,
    iocList: List<DrawableResource>
) {

    // Obtained once per composition and captured by the referral box's click handler below, so
    // each tap goes through this same instance.
    val socialMedia = socialMediaKit()

    // Modifier order matters here. Padding comes before fillMaxWidth, so the 12dp acts as an outer
    // margin around the card. Clip comes before background, so the gradient is cut to the 10dp
    // rounded corners instead of filling a square.
    Box(
        modifier = Modifier
            .padding(horizontal = 12.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(10.dp))
            .background(mainButtonGradient5),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 2.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // The slot is fixed at 80dp whether or not a frame is shown, so the text column starts
            // at the same offset in every row.
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .align(Alignment.CenterVertically),
                contentAlignment = Alignment.Center
            ) {
                // The headwear frame id is passed straight to the image loader as its URL. Null
                // and empty are both treated as no frame.
                val frameId = data.user?.frames?.headware

                // With a frame, the avatar shrinks to 50dp and is centred in the 80dp slot,
                // leaving room around it for the frame artwork, for example (80 - 50) / 2 = 15dp
                // on each side.
                if (!frameId.isNullOrEmpty()) {
                    Box(
                        modifier = Modifier.size(50.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        LocalNetworkImage(
                            modifier = Modifier.fillMaxSize().clip(CircleShape),
                            imageUrl = data.user?.userImageUrl ?: "",
                            contentScale = ContentScale.Crop,
                            resource = Res.drawable.ic_placeholder_user_avatar_2
                        )
                    }
                } else {
                    // Without a frame, the avatar is drawn at 70dp, centred. A null image URL
                    // becomes an empty string, and the loader is given the placeholder avatar
                    // resource.
                    LocalNetworkImage(
                        modifier = Modifier.size(70.dp).clip(CircleShape),
                        imageUrl = data.user?.userImageUrl ?: "",
                        contentScale = ContentScale.Crop,
                        resource = Res.drawable.ic_placeholder_user_avatar_2
                    )
                }

                // This check comes after the avatar because Box draws later children on top. The
                // frame fills the whole 80dp slot and overlays the smaller avatar, so moving this
                // block above the avatar would hide the frame behind the photo.
                if (!frameId.isNullOrEmpty()) {
                    LocalNetworkImageWithoutPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        url = frameId,
                        contentScale = ContentScale.Fit
                    )
                }
            }

            // weight(1f) gives this column all the width left over after the 80dp avatar slot.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp,),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Limited to a single line and cut with an ellipsis, so a long name never
                        // wraps onto a second line.
                        Text(
                            text = data.user?.name ?: "",
                            color = white,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextSize19().bold()
                        )

                        // The pill background is drawn whatever the gender value is. A gender
                        // other than "1", "2" or "3", or a null user, leaves an empty padded pill.
                        Box(
                            modifier = Modifier
                                .background(white.copy(0.1f), RoundedCornerShape(10.dp))
                                .padding(horizontal = 12.dp, vertical = 6.dp),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Gender is compared as a string, so these values must arrive as
                            // exactly these strings. The three checks are separate ifs, but a
                            // given value can match only one of them.
                            if (data.user?.gender == "1") {
                                Image(
                                    painter = painterResource(Res.drawable.ic_male_2),
                                    contentDescription = "",
                                    colorFilter = ColorFilter.tint(white)
                                )
                            }

                            if (data.user?.gender == "2") {
                                Image(
                                    painter = painterResource(Res.drawable.ic_female_profile_view),
                                    contentDescription = "",
                                    colorFilter = ColorFilter.tint(white)
                                )
                            }

                            // Only this icon gets an explicit 15dp size; the other two draw at
                            // their drawable's intrinsic size.
                            if (data.user?.gender == "3") {
                                Image(
                                    painter = painterResource(Res.drawable.ic_secret),
                                    contentDescription = "",
                                    modifier = Modifier.size(15.dp),
                                    colorFilter = ColorFilter.tint(white)
                                )
                            }
                        }
                    }


                }

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {

                    // The whole 30dp pill is the tap target. orEmpty() turns a null referral code
                    // into an empty string, so the clipboard call always receives a non-null
                    // value.
                    Box(
                        modifier = Modifier
                            .wrapContentWidth()
                            .height(30.dp)
                            .background(white.copy(alpha = 0.1f), RoundedCornerShape(10.dp))
                            .clickable { socialMedia.copyToClipboard(data.user?.referralCode.orEmpty()) },
                        contentAlignment = Alignment.Center
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The label reads prefix, colon, then the code, e.g. "<prefix>:12345".
                            // A null referral code is shown as an empty string, matching what is copied.
                            Text(
                                text = "${stringResource(Res.string.uid_prefix)}:${data.user?.referralCode.orEmpty()}",
                                color = white,
                                textAlign = TextAlign.Center,
                                style = TextSize11()
                            )
                            Spacer(Modifier.width(8.dp))
                            // This copy hint is tinted white and has no click handler of its own;
                            // taps on it are handled by the enclosing box's clickable.
                            Image(
                                painter = painterResource(
                                    Res.drawable.ic_copy,
                                ),
                                contentDescription = "",
                                modifier = Modifier.size(16.dp),
                                colorFilter = ColorFilter.tint(Color.White)
                            )
                        }
                    }
                }

                // Read into a local so the null check below smart-casts it for forEach.
                val medals = data.user?.medals
                // The 6dp spacer sits inside this check, so rows without medals get no extra gap
                // at the bottom.
                if (!medals.isNullOrEmpty()) {
                    Spacer(Modifier.height(6.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(6.dp)
                    ) {
                        medals.forEach {
                            // requiredSize keeps every medal at exactly 28dp even when the row's
                            // constraints are tighter. A null medal image URL becomes an empty
                            // string.
                            LocalNetworkImageWithoutPlaceholder(
                                modifier = Modifier.requiredSize(28.dp),
                                url = it.imageUrl ?: "",
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            }
        }
    }
}
