/*
 * Renders the top three families as a podium row, passing each present entry to FamilyPodiumCard
 * with its rank's banner, frame, text, element and badge drawables and a fixed set of sizes. A
 * click on a card forwards that family's id through onFamilyClick. How many of the three entries
 * are non-null decides how many cards appear.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.collections.listOfNotNull
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.family_badge_top1
import torsatro.composeapp.generated.resources.family_badge_top2
import torsatro.composeapp.generated.resources.family_badge_top3
import torsatro.composeapp.generated.resources.family_banner_top1
import torsatro.composeapp.generated.resources.family_banner_top2
import torsatro.composeapp.generated.resources.family_banner_top3
import torsatro.composeapp.generated.resources.family_frame_top1
import torsatro.composeapp.generated.resources.family_frame_top2
import torsatro.composeapp.generated.resources.family_frame_top3
import torsatro.composeapp.generated.resources.family_top1_element
import torsatro.composeapp.generated.resources.family_top1_text
import torsatro.composeapp.generated.resources.family_top2_element
import torsatro.composeapp.generated.resources.family_top2_text
import torsatro.composeapp.generated.resources.family_top3_element
import torsatro.composeapp.generated.resources.family_top3_text

// Lays out the podium: second place on the left, first in the middle, third on the right.
@Composable
fun FamilyPodiumRow(
    first: FamilyRankItem?,
    second: FamilyRankItem?,
    third: FamilyRankItem?,
    onFamilyClick: (String) -> Unit,
) {
    // Counts how many of the three slots are filled. The size, not which slot holds null, drives
    // the checks below. For example, first and second given with third null gives size 2, so the
    // left and middle cards show.
    val podium = listOfNotNull(first, second, third)
    // With no entries at all the composable emits nothing, not even an empty Row.
    if (podium.isEmpty()) return

    // Bottom alignment puts the cards' lower edges on one line when their heights differ.
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Bottom,
    ) {
        // The left card needs at least two entries; with a single entry only the middle card is
        // composed.
        if (podium.size >= 2) {
            FamilyPodiumCard(
                second,
                { item -> onFamilyClick(item.id) },
                Res.drawable.family_banner_top2,
                Res.drawable.family_frame_top2,
                Res.drawable.family_top2_text,
                Res.drawable.family_top2_element,
                Res.drawable.family_badge_top2,
                103.dp,
                129.dp,
                70.dp,
                60.dp,
                28.dp,
                8.dp,
                60.dp,
                20.dp,
                73.dp,
                25.dp,
                110.dp,
                175.dp,
                0.dp,
            )
        }

        // The middle card is composed whenever any entry exists and gets the rank-one drawables.
        // Most of its size arguments are larger than those of the side cards, e.g. 124.dp and
        // 155.dp against 103.dp and 129.dp.
        FamilyPodiumCard(
            first,
            { item -> onFamilyClick(item.id) },
            Res.drawable.family_banner_top1,
            Res.drawable.family_frame_top1,
            Res.drawable.family_top1_text,
            Res.drawable.family_top1_element,
            Res.drawable.family_badge_top1,
            124.dp,
            155.dp,
            81.dp,
            80.dp,
            34.dp,
            10.dp,
            62.dp,
            25.dp,
            89.dp,
            33.dp,
            132.dp,
            210.dp,
            0.dp,
        )

        // The right card appears only when all three slots are filled.
        if (podium.size >= 3) {
            FamilyPodiumCard(
                third,
                { item -> onFamilyClick(item.id) },
                Res.drawable.family_banner_top3,
                Res.drawable.family_frame_top3,
                Res.drawable.family_top3_text,
                Res.drawable.family_top3_element,
                Res.drawable.family_badge_top3,
                96.dp,
                126.dp,
                67.dp,
                67.dp,
                28.dp,
                10.dp,
                64.dp,
                32.dp,
                73.dp,
                24.dp,
                108.dp,
                175.dp,
                0.dp,
            )
        }
    }
}
