/*
 * Renders the honor seats as a horizontally scrolling row of participants, each shown as a
 * circular avatar, an optional frame image and a single-line name. Avatar size depends on whether
 * a headware frame URL is present, so the frame can surround a smaller avatar inside the same
 * 100dp box.
 */
package com.torsatro.app.common.bottomSheets.onlineListSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.semiBold
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2

/**
 * Composes nothing when the data is null or its seat list is null or empty, so the caller gets no
 * placeholder row.
 */
@Composable
fun honorList(honorParticipantsListData: HonorParticipantsListResponse.OData?) {
    val honorSeats = honorParticipantsListData?.honorSeats
    if (!honorSeats.isNullOrEmpty()) {
        // Seats are read by index, so each cell follows the list order. A null seat or user still
        // gets a cell, with an empty URL and an empty name. Names are cut to one line with an
        // ellipsis.
        LazyRow(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(5.dp), contentPadding = PaddingValues(horizontal = 12.dp), content = {
            items(count = honorSeats.size, itemContent = { index ->
                val item = honorSeats[index]

                Column(horizontalAlignment = Alignment.CenterHorizontally, content = {
                    Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.Center, content = {
                        val headwareUrl = item?.user?.frames?.headware
                        if (!headwareUrl.isNullOrEmpty()) {
                            // With a frame, the avatar shrinks to 60dp and uses the second
                            // placeholder. The frame drawn after it in the 100dp box fills that
                            // whole box, so it sits on top of the avatar with 20dp of room on each
                            // side.
                            Box(modifier = Modifier.size(60.dp), contentAlignment = Alignment.TopStart, content = {
                                val userImageUrl = item?.user?.userImageUrl ?: ""
                                LocalNetworkImage(modifier = Modifier.fillMaxSize().clip(CircleShape), url = userImageUrl, contentScale = ContentScale.Crop, placeholderResId = Res.drawable.ic_placeholder_user_avatar_2)
                            })
                        } else {
                            // Without a frame, the avatar grows to 80dp, centred in the 100dp box,
                            // and no overlay is drawn.
                            Box(modifier = Modifier.size(80.dp), contentAlignment = Alignment.TopStart, content = {
                                val userImageUrl = item?.user?.userImageUrl ?: ""
                                LocalNetworkImage(modifier = Modifier.fillMaxSize().clip(CircleShape), url = userImageUrl, contentScale = ContentScale.Crop, placeholderResId = Res.drawable.ic_placeholder_user_avatar)
                            })
                        }

                        val frame = item?.user?.frames?.headware
                        if (!frame.isNullOrEmpty()) LocalNetworkImageWithoutPlaceholder(modifier = Modifier.fillMaxSize(), url = frame, contentScale = ContentScale.Fit)
                    })

                    val leftName = item?.user?.name ?: ""
                    Text(text = leftName, color = white, overflow = TextOverflow.Ellipsis, maxLines = 1, style = semiBold(TextSize14()))
                })
            })
        })
    }
}
