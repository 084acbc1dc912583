/*
 * Draws one 70dp tall, clickable row of a family ranking list from a FamilyRankItem. A background
 * image fills the row behind the content. On top, a horizontal row holds the rank number beside a
 * bordered avatar, a weighted column with the name and bio each cut to one line, and a score badge
 * with a coin icon. All shown data comes from the item argument, and the only output is the
 * onClick callback, fired when any part of the row is tapped.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.myRelationShips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.dummy_coin
import torsatro.composeapp.generated.resources.ic_shadowsss

/**
 * Fixed colors used only inside this file, for the avatar outline, the bio text and the score
 * text.
 */
private val FamilyAvatarBorder = Color(0xFFFCAD09)
private val FamilyBioColor = Color(0xFFFF9C85)
private val FamilyScoreColor = Color(0xFFFBE950)

@Composable
fun FamilyRankListItem(
    item: FamilyRankItem,
    onClick: () -> Unit
) {
    // clickable follows height, so the tap target is the whole full-width 70dp box, background
    // included.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp)
            .clickable { onClick() }
    ) {
        // matchParentSize sizes the image to the Box after its other children are measured, so the
        // background follows the row instead of setting its size. Crop fills the rounded area
        // without empty bands.
        Image(
            painter = painterResource(Res.drawable.ic_shadowsss),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .clip(RoundedCornerShape(10.dp)),
            contentScale = ContentScale.Crop
        )
        // The three children sit 10dp apart inside 8dp side padding. For example, a 360dp wide row
        // loses 16dp to padding, 20dp to spacing and 70dp to the rank-and-avatar group, leaving
        // 254dp for the text column and the badge.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed 22dp width keeps the avatar at the same x position in every row whose
                // rank text fits. The 46dp height matches the avatar, so the number centers on it.
                Box(
                    modifier = Modifier.width(22.dp).height(46.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = item.rank.toString(),
                        color = white,
                        style = bold(TextSize16()),
                        textAlign = TextAlign.Center
                    )
                }
                // Clip comes before border, so the image is cut to the same 8dp corners the
                // outline is drawn on.
                FamilyAvatar(
                    imageUrl = item.imageUrl,
                    modifier = Modifier
                        .size(46.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, FamilyAvatarBorder, RoundedCornerShape(8.dp)),
                    isCircle = false
                )
            }
            // weight(1f) gives this column only the width left after its fixed-size siblings are
            // measured. Long names and bios therefore end in an ellipsis rather than pushing the
            // score badge out of the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = item.name,
                    color = white,
                    style = bold(TextSize16()),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = item.bio,
                    color = FamilyBioColor,
                    style = TextSize13(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // Score badge: coin icon followed by the score text
            Box(
                modifier = Modifier
                    .background(white.copy(alpha = 0.2f), RoundedCornerShape(19.dp))
                    .padding(horizontal = 6.dp, vertical = 2.dp)
            ) {
                // The translucent pill behind this row comes from the enclosing Box. Its
                // background is applied before its padding, so the fill also covers the 6dp and
                // 2dp insets.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(Res.drawable.dummy_coin),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        contentScale = ContentScale.Fit
                    )
                    // The score is shown exactly as given, while rank is converted with toString.
                    Text(
                        text = item.score,
                        color = FamilyScoreColor,
                        style = bold(TextSize12())
                    )
                }
            }
        }
    }
}
