/*
 * Shows a modal bottom sheet with a user's prop frames: the avatar with an optional headwear
 * overlay, the name, counts of total, entry and headwear frames, a two-pill toggle, and a
 * horizontal row of items for the chosen kind. PropsBottomSheet keeps the chosen kind as a local
 * string, seeded once from its type argument. selectedTypeProp draws two buttonType2 pills and
 * reports taps back into that string. The string then picks EntrySectionSheet or
 * HeadwearSectionSheet. Counts are list sizes from userProfileData, with a null list counted as
 * zero.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.torsatro.app.common.bottomSheets.propsCollection

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.profile.UserProfileViewResponse
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.black
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.mainButtonGradient1
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.entry
import torsatro.composeapp.generated.resources.headwear
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.ic_top
import torsatro.composeapp.generated.resources.probs_collections
import torsatro.composeapp.generated.resources.total

@Composable
fun PropsBottomSheet(type: String, userProfileData: UserProfileViewResponse.UserProfileData?, close: () -> Unit) {
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-height
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts empty, so until the effect below runs, neither pill is highlighted and the headwear
    // list is shown, because only "1" selects entry.
    var selectedFilters by remember { mutableStateOf("") }
    // A Unit key runs this once each time the sheet enters composition. A later change to type
    // does not reset the choice, and pill taps overwrite it.
    LaunchedEffect(Unit) {
        selectedFilters = type
    }

    // Null lists count as zero. For example, 3 entry frames and 2 headwear frames give a total of
    // 5, and a null profile gives 0, 0 and 0.
    val entry = userProfileData?.entryFrames?.size ?: 0
    val headwear = userProfileData?.headwearFrames?.size ?: 0
    val allTotal = entry + headwear
    // This one value picks the avatar's shape and size and supplies the overlay image drawn on top
    // of the avatar.
    val headwareFrame = userProfileData?.user?.frames?.headware
    // orEmpty gives the image loader and Text a non-null string even when the profile or user is
    // null.
    val userImage = userProfileData?.user?.userImage.orEmpty()
    val userName = userProfileData?.user?.name.orEmpty()

    // The transparent container and empty drag handle leave only the rounded, bordered Box below
    // visible. The scrim and outside taps still dismiss through close.
    ModalBottomSheet(
        onDismissRequest = { close() },
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {})
    {
        // The clip and the border use the same 16dp radius, so the background images are cut along
        // the gradient outline.
        Box(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp)).border(1.dp,
                mainButtonGradient, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart) {
            // matchParentSize sizes this image to the Box as set by the Column, so the image does
            // not decide the height. It is drawn first, so it sits behind everything.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            // Drawn after the background and before the Column, so this 282dp banner sits between
            // them in stacking order.
            Image(
                painter = painterResource(Res.drawable.ic_top), contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(282.dp), contentScale = ContentScale.Crop
            )
            // Scrolls when the header, stats and frame row are taller than the sheet allows.
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 0.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                    horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    // Remembered so the same source lives across recompositions. With indication
                    // set to null, the close icon shows no ripple when tapped.
                    val interactionSource = remember { MutableInteractionSource() }

                    Text(
                        text = stringResource(Res.string.probs_collections),
                        modifier = Modifier.weight(1f), color = Color.White, lineHeight = 30.sp,
                        style = bold(TextSize22())
                    )

                    Image(
                        painter = painterResource(Res.drawable.ic_close_new), contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource, indication = null) {
                            // Uses the same callback as onDismissRequest, so the icon and a
                            // swipe-down close the sheet the same way.
                            close()
                        }
                    )
                }

                Spacer(Modifier.height(10.dp))

                Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    // The 130dp box fixes the layout size. With a headwear frame, the avatar
                    // shrinks to a centred 90dp circle so the frame can surround it. Without one,
                    // the avatar fills all 130dp with 15dp corners.
                    Box(modifier = Modifier.size(130.dp), contentAlignment = Alignment.Center){
                        if (!headwareFrame.isNullOrEmpty()){
                            Box(modifier = Modifier.size(90.dp), contentAlignment = Alignment.TopStart) {
                                LocalNetworkImage(Modifier.fillMaxSize().clip(CircleShape), userImage, ContentScale.Crop,
                                    placeholder = Res.drawable.ic_placeholder_user_avatar_2)
                            }
                        }else{
                            LocalNetworkImage(Modifier.fillMaxSize().clip(RoundedCornerShape(15.dp)), userImage, ContentScale.Crop,
                                placeholder = Res.drawable.ic_placeholder_user_avatar_2)
                        }
                        // Declared after the avatar so it draws on top. It uses Fit over the full
                        // 130dp so the whole frame stays visible around the 90dp photo.
                        if (!headwareFrame.isNullOrEmpty()) {
                            LocalNetworkImageWithoutPlaceholder(Modifier.fillMaxSize(), headwareFrame, ContentScale.Fit)
                        }
                    }

                    // Negative offsets here and on the stats row only move drawing upward. Layout
                    // space is still reserved at the unshifted position.
                    Text(
                        text = userName,
                        modifier = Modifier.offset(y = (-7).dp), color = Color.White, lineHeight = 30.sp,
                        style = bold(TextSize20())
                    )
                    Box(modifier = Modifier.fillMaxWidth().offset(y = (-15).dp), contentAlignment = Alignment.Center){
                        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(30.dp, Alignment.CenterHorizontally), verticalAlignment = Alignment.CenterVertically) {
                            // spacedBy with CenterHorizontally keeps the three stats and two 1dp
                            // dividers 30dp apart as a group centred in the row.
                            ProfileStatNew(allTotal.toString(), stringResource(Res.string.total))
                            Box(modifier = Modifier.width(1.dp).height(40.dp).background(Color(0xFFC35B28)))
                            ProfileStatNew(entry.toString(), stringResource(Res.string.entry))
                            Box(modifier = Modifier.width(1.dp).height(40.dp).background(Color(0xFFC35B28)))
                            ProfileStatNew(headwear.toString(), stringResource(Res.string.headwear))
                        }
                    }
                }
                Box(
                    modifier = Modifier.offset(y = (-10).dp).height(30.dp).fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
                    ) {
                        // The lambda's type shadows the function parameter. The tapped code
                        // replaces selectedFilters, which recomposes both the pills and the list
                        // below.
                        selectedTypeProp(
                            selectedType = selectedFilters, onTypeSelected = { type ->
                                selectedFilters = type
                            })
                    }
                }

                // Any value other than "1", including the empty start value, shows the headwear
                // section.
                if (selectedFilters == "1"){
                    EntrySectionSheet(userProfileData)
                }else{
                    HeadwearSectionSheet(userProfileData)
                }

                Spacer(Modifier.height(10.dp))
            }
        }
    }
}

/**
 * onClick defaults to a no-op, but clickable is still applied. The three stats here pass no
 * handler, so taps on them do nothing.
 */
@Composable
fun ProfileStatNew(
    count: String,
    label: String,
    onClick: () -> Unit = {}
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = count,
            color = Color.White,
            lineHeight = 20.sp,
            style = bold(TextSize18()),
            modifier = Modifier.offset(y = 4.dp)
        )
        Text(
            text = label,
            color = Color.White.copy(0.6f),
            lineHeight = 20.sp,
            style = TextSize13(),
            modifier = Modifier.offset(y = (-4).dp)
        )
    }
}

/**
 * Shows one item per entry frame in a fixed 120dp-high horizontal row. A null profile or list
 * yields zero items, so EntryFrameItem is never called.
 */
@Composable
fun EntrySectionSheet(userProfileData: UserProfileViewResponse.UserProfileData?){
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {

        val entrySize = userProfileData?.entryFrames?.size ?: 0

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(entrySize) {index ->
                EntryFrameItem(userProfileData?.entryFrames ?: emptyList(), index)
            }
        }
    }
}

/**
 * Mirrors EntrySectionSheet for headwear frames: the same 120dp row, 12dp edge padding and 10dp
 * gaps, with HeadwearFrameItem drawing each index.
 */
@Composable
fun HeadwearSectionSheet(userProfileData: UserProfileViewResponse.UserProfileData?){
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        val headwearSize = userProfileData?.headwearFrames?.size ?: 0

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            items(headwearSize) {index ->
                HeadwearFrameItem(userProfileData?.headwearFrames ?: emptyList(), index)
            }
        }
    }
}

// "1" selects the entry frames, "2" the headwear frames
@Composable
fun selectedTypeProp(selectedType: String, onTypeSelected: (String) -> Unit){
    // Uses the same string resources as the stat labels, so each pill's text matches its count's
    // label.
    val entryText = stringResource(Res.string.entry)
    val headwearText = stringResource(Res.string.headwear)

    Row(
        modifier = Modifier.wrapContentWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // Each pill is highlighted only when the stored code equals its own code. A tap reports
        // that code upward, and the highlight follows once the parent stores it.
        buttonType2(text = entryText, isSelected = selectedType == "1", onClick = { onTypeSelected("1") })
        Spacer(Modifier.width(10.dp))
        buttonType2(text = headwearText, isSelected = selectedType == "2", onClick = { onTypeSelected("2") })
    }
}


/**
 * Draws a 30dp pill. When selected, it has a gradient fill and black text. Otherwise it has a
 * translucent white fill, a 1dp brown border and white text.
 */
@Composable
fun buttonType2(
    text: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier goes first, so its size or position applies outside the pill. The clip
    // comes before the background and clickable, so the fill and ripple stay rounded. The padding
    // comes after clickable, so the touch area includes it.
    Row(
        modifier = modifier.height(30.dp)
            .clip(RoundedCornerShape(10.dp))
            .then(
                if (isSelected)
                    Modifier.background(mainButtonGradient1)
                else
                    Modifier
                        .background(white.copy(0.16f))
                        .border(1.dp, Color(0xFF9D6F4B), RoundedCornerShape(10.dp))
            )
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // fillMaxHeight with 5dp vertical padding and a -2dp offset places the bold 12-size text
        // inside the 30dp pill height.
        Text(
            text = text, modifier = Modifier.fillMaxHeight().padding(vertical = 5.dp).offset(y = (-2).dp),
            color = if (isSelected) black else white, style = bold(TextSize12()), textAlign = TextAlign.Center
        )
    }
}
