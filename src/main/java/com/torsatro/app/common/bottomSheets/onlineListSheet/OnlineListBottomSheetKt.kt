/*
 * Renders the online list sheet as a dark, rounded card with a gradient outline and a cropped
 * background image behind its content. A header row shows the localized title with the current
 * participant count and a close icon that asks the shared sheet interface to close. Below the
 * header, a lazy list is filled by the onlineListBottomSheetContent builder, which receives the
 * participant data, the drawables and both the outer column scope and the list scope. The count is
 * read from a State, so the header recomposes whenever that value changes.
 */
package com.torsatro.app.common.bottomSheets.onlineListSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.models.room.HonorParticipantsListResponse
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.online_list

// Content of the online list bottom sheet: gradient background, header row with
// title and close button, and the participant list.
@Composable
internal fun ColumnScope.OnlineListBottomSheetContent(
    commonInterface: BottomSheetCommonInterface,
    drawableList: List<DrawableResource>,
    honorParticipantsListData: HonorParticipantsListResponse.OData?,
    participantCount: State<String>
) {
    // Clipping comes before the background so the dark fill follows the 16dp corners, and the
    // border reuses the same shape so the outline lines up with the clip.
    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color(0xFF2F120B))
            .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.TopStart,
    ) {
        // matchParentSize takes the Box size after the Column is measured, so the image fills the
        // card without setting its size, and Crop fills it without stretching.
        Image(
            modifier = Modifier.matchParentSize(),
            painter = painterResource(Res.drawable.ic_gradient_back),
            contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(10.dp))
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the title all the width left over by the icon, so a long title
                // cannot push the close icon out of the row; a count value of "5" renders as the
                // title followed by " (5)".
                Text(
                    text = "${stringResource(Res.string.online_list)} (${participantCount.value ?: "0"})",
                    style = bold(size = TextSize22()),
                    modifier = Modifier.weight(1f),
                    color = white
                )
                // Remembered so the same source survives recomposition; together with indication =
                // null, tapping the icon shows no ripple.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(Res.drawable.ic_close_new),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // Closing is delegated to the common interface rather than handled here.
                        commonInterface.closeSheet()
                    },
                )
            }
            // The list composes only the rows that are visible, so a long participant list stays
            // cheap.
            LazyColumn {
                // Inside this lambda, this is the LazyListScope, so the outer ColumnScope is
                // passed through the labeled this along with the list scope.
                onlineListBottomSheetContent(
                    honorParticipantsListData,
                    this@OnlineListBottomSheetContent,
                    drawableList,
                    this
                )
            }
            // Leaves a 12dp gap between the last list row and the card's bottom edge.
            Spacer(Modifier.height(12.dp))
        }
    }
}
