/*
 * Shows a user's gift summary in a modal bottom sheet: avatar with an optional frame, name, total,
 * received and sent amounts, and a two-way switch between the sent and received gift lists.
 * ProfileGiftBottomSheet holds the only state, a string key. selectedTypeProp reads that key and
 * changes it through its callback, and the key decides which section composable is drawn below.
 * ProfileStatNew lays out each amount with its label. Both data arguments are nullable, and each
 * field read from them falls back to an empty string, so the sheet still draws before data
 * arrives.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.gift.UserGiftDataResponse
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.gift_collections
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_top
import torsatro.composeapp.generated.resources.received
import torsatro.composeapp.generated.resources.sent
import torsatro.composeapp.generated.resources.total

/**
 * Builds the sheet only from the profile and gift data passed in. Both a swipe-or-outside
 * dismissal and the close icon only call close, so the caller must stop showing the sheet from
 * that callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileGiftBottomSheet(
    close: () -> Unit,
    userProfileData: UserProfileViewResponse.UserProfileData?,
    userGiftData: UserGiftDataResponse.OData?,
) {
    // Key of the chosen list: "2" for sent and "1" for received, matching the keys in
    // selectedTypeProp. Starting at "2" opens the sheet on the sent list. The value is held by
    // remember, so it goes back to "2" whenever the sheet leaves composition and is shown again.
    var selectedFilters2 by remember { mutableStateOf("2") }

    ModalBottomSheet(onDismissRequest = { close() }) {
        // Clip and border use the same 16dp shape, so the gradient outline follows the clipped
        // corners. The children stack in drawing order, which puts the two images behind the
        // scrolling column.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp)).border(width = 1.dp, brush = mainButtonGradient, shape=RoundedCornerShape(16.dp))
        ){
            // matchParentSize gives the background the Box's size as set by the column, instead of
            // letting the image's own size enlarge the Box.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )

            // Fixed 282dp header art drawn over the background at the top. It sits outside the
            // scrolling column, so it stays in place while the content scrolls.
            Image(
                painter = painterResource(Res.drawable.ic_top),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(282.dp),
                contentScale = ContentScale.Crop,
            )

            // Only this column scrolls, so long gift sections can be reached while both background
            // images stay put.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp).verticalScroll(rememberScrollState()),
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                // weight(1f) lets the title take all the width left after the close icon, which
                // pushes the icon to the right edge.
                Row ( modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),verticalAlignment = Alignment.CenterVertically){

                    Text(
                        text = stringResource(Res.string.gift_collections),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        lineHeight = 30.sp,
                        style = TextSize22().bold(),
                    )
                    // Clickable with indication set to null, so a tap closes the sheet without a
                    // ripple. The interaction source is remembered so it survives recomposition.
                    Image(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { close() }
                    ),
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))


                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {

                    // User avatar with optional frame
                    Box(
                        modifier = Modifier.size(130.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // With a frame the image is smaller and circular so the frame fits around it
                        if (!userProfileData?.user?.frames?.headware.isNullOrEmpty()) {
                            // With a frame, the 90dp circular avatar is centered in the 130dp box,
                            // leaving 20dp on each side for the frame. Without one, the avatar
                            // fills all 130dp with 15dp rounded corners.
                            Box(modifier = Modifier.size(90.dp)) {
                                // A missing profile, user or image field becomes an empty url, and
                                // the avatar placeholder is passed for the loader to use.
                                LocalNetworkImage(
                                    url = userProfileData?.user?.userImage ?: "",
                                    modifier = Modifier.fillMaxSize().clip(CircleShape),
                                    contentScale = ContentScale.Crop,
                                    placeholder = Res.drawable.ic_placeholder_user_avatar_2,
                                )
                            }
                        } else {
                            LocalNetworkImage(
                                url = userProfileData?.user?.userImage ?: "",
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(15.dp)),
                                contentScale = ContentScale.Crop,
                                placeholder = Res.drawable.ic_placeholder_user_avatar_2,
                            )
                        }

                        // Frame on top of profile image
                        if (!userProfileData?.user?.frames?.headware.isNullOrEmpty()) {
                            // Drawn after the avatar in the same centered Box, so it lands on top.
                            // It fills the full 130dp and uses Fit, so the whole frame shows
                            // without cropping. The empty-string fallback never applies here,
                            // because the enclosing check already rules out null or empty
                            // headware.
                            LocalNetworkImageWithoutPlaceholder(
                                url = userProfileData?.user?.frames?.headware
                                    ?: "",
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }


                    // Negative offsets here and below only move where an item is drawn. The column
                    // still measures it at its normal place, so the name is pulled 7dp toward the
                    // avatar while the gap it leaves stays below.
                    Text(
                        text = userProfileData?.user?.name ?:"",
                        modifier = Modifier.offset(y=-7.dp),
                        color = Color.White,
                        lineHeight = 30.sp,
                        style = TextSize20().bold(),
                    )


                    // Pulled up 15dp. The row inside fills the width and centers its items with
                    // 30dp between each, so the three stats and two dividers form one centered
                    // group.
                    Box(
                        modifier = Modifier.fillMaxWidth().offset(y=-15.dp),
                        contentAlignment = Alignment.Center
                    ) {

                        // Amounts arrive as ready-made strings. When gift data is null, each label
                        // shows an empty count.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Total
                            ProfileStatNew(
                                userGiftData?.totalAmount ?: "",
                                stringResource(Res.string.total),
                                {})

                            // Divider
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(40.dp)
                                    .background(Color(0xFFC35B28))
                            )

                            // Received
                            ProfileStatNew(
                                userGiftData?.receivedAmount ?: "",
                              stringResource(Res.string.received),
                                {}
                            )

                            // Divider
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(40.dp)
                                    .background(Color(0xFFC35B28))
                            )

                            // Sent
                            ProfileStatNew(
                                userGiftData?.sentAmount ?: "",
                                stringResource(Res.string.sent),
                                {}
                            )
                        }


                    }
                    // Holds the sent/received switch in a 30dp strip pulled up 10dp. Centering the
                    // Box centers the toggle.
                    Box(
                        modifier = Modifier.offset(y=-10.dp).height(30.dp).fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {

                        Row (
                            modifier = Modifier,
                        ) {
                            // Passes the current key down and stores whichever key is tapped. That
                            // write recomposes this sheet and swaps the section shown below.
                            selectedTypeProp(
                                selectedGender = selectedFilters2,
                                onGenderSelected = { selectedFilters2 = it }
                            )
                        }
                    }

                    // Any key other than "2" shows the received section, so both "1" and any
                    // unexpected value land there.
                    if(selectedFilters2 == "2"){
                        GiftSendSectionSheet(
                            onArrowClick = { },
                            userProfileData = userProfileData
                        )
                    }else{
                        GiftReceivedSectionSheet(
                            onArrowClick = {},
                            userProfileData = userProfileData
                        )
                    }



                    // The trailing 10dp keeps the end of the section off the card's bottom edge
                    // when scrolled to the end.
                    Spacer(modifier = Modifier.height(10.dp))

                }
            }
        }
    }
}

/**
 * Shows one figure with its label, stacked and centered. The label text decides the layout. For
 * any label but "Genders", the label comes first in bold gray 14sp and the count follows in white
 * 12sp. For "Genders" the order flips, with the count on top in regular 14sp. The labels in this
 * sheet come from string resources, so the branch taken depends on the resolved text.
 */
@Composable
fun ProfileStatNew(
    count: String,
    label: String,
    onClick: () -> Unit = {},
) {


    Column(
        modifier = Modifier
            .wrapContentHeight(),

        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // This is an exact, case-sensitive match, so a label such as "genders" in lower case still
        // takes this first branch.
        if (label != "Genders") {

            Text(
                "$label",
                color = Color(0xFFDCDCE8),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
            Text(
                "$count",
                color = Color.White,
                fontSize = 12.sp,
                lineHeight = 30.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )


        } else {

            Text(
                text = count,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )
            Text(
                text =label,
                color = Color(0xFFDCDCE8),
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight.Bold,
            )
        }

    }
}

/**
 * Draws the two-option toggle on a dark 30dp strip: sent with key "2", then received with key "1".
 * It holds no state. The highlight comes from comparing selectedGender with each key, and a tap
 * only reports that key, so the caller must store it for the highlight to move. If selectedGender
 * matches neither key, neither option is highlighted.
 */
@Composable
fun selectedTypeProp(
    selectedGender: String,
    onGenderSelected: (String) -> Unit,

    ) {
    Row(
        modifier = Modifier.wrapContentWidth()
            .height(30.dp)
            .background(
                color = Color(0xFF26232E),
            ),
        horizontalArrangement = Arrangement.spacedBy(0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        listOf(
            Pair(
                "2",
                stringResource(Res.string.sent)
            ),
            Pair(
                "1",
                stringResource(Res.string.received)
            )
        ).forEach { (key, label) ->
            val isSelected = selectedGender == key
            // Each option gets weight 1f, so both share the row's width equally. The pill is
            // clipped to CircleShape before it is filled, so the pink selected background shows as
            // a rounded capsule. The unselected fill matches the strip, so it blends in.
            Box(
                modifier = Modifier.weight(1f)
                    .height(30.dp)
                    .clip(CircleShape)
                    .background(if (isSelected) Color(0xFFFD007B) else Color(0xFF26232E))
                    .clickable {
                        // Reports the key even when it is already selected. The caller then writes
                        // the same value, which leaves the state unchanged.
                        onGenderSelected(key)
                    },

                contentAlignment = Alignment.Center
            ) {


                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // maxLines = 1 keeps a long translated label from wrapping and overflowing the
                    // fixed 30dp pill.
                    Text(
                        text = label,
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        maxLines = 1,
                        textAlign = TextAlign.Center,
                        modifier = Modifier.wrapContentWidth(),
                        fontWeight = FontWeight.Bold,
                    )


                }

            }
        }
    }
}
