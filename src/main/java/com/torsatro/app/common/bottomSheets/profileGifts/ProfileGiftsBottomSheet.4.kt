/*
 * Shows horizontal rows of a profile's sent or received gifts for a bottom sheet. Each composable
 * falls back to an empty list when the profile data or its gift list is null, then lazily lays out
 * a 120 dp row with 12 dp side padding and 10 dp gaps.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.profile.UserProfileViewResponse

@Composable
fun GiftSendSectionSheet(
    onArrowClick: () -> Unit,
    userProfileData: UserProfileViewResponse.UserProfileData?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //Gift Row
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),

        ) {
            // The items lambda gets each list element, not a position, and passes it with the
            // whole list to SentGiftItem. A null profile gives a row with zero items.
            items(userProfileData?.sentGifts ?: emptyList()) { index ->
                SentGiftItem(userProfileData?.sentGifts ?: emptyList(), index)
            }
        }
    }
}

@Composable
fun GiftReceivedSectionSheet(
    onArrowClick: () -> Unit,
    userProfileData: UserProfileViewResponse.UserProfileData?
) {
    // Unlike the sent section, this outer column is also fixed at 120 dp, matching the row inside
    // it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        //Gift Row
        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),

            ) {
            // This uses the same null fallback as the sent row: each received element and the full
            // received list go to ReceivedGiftItem.
            items(userProfileData?.receivedGifts ?: emptyList()) { index ->
                ReceivedGiftItem(userProfileData?.receivedGifts ?: emptyList(), index)
            }
        }
    }
}
