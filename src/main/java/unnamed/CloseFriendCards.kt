/*
 * Two public cards and a placeholder text make up a close-friend list. Both cards hand their
 * arguments unchanged to one private row, which shows a round avatar, the name and a yellow pill
 * button. The avatar follows the latest path from a StateFlow and falls back to the string passed
 * in. A tap on the row and a tap on the pill call two different callbacks.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import kotlinx.coroutines.flow.StateFlow
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_user_avatar_2
import torsatro.composeapp.generated.resources.no_couple_available_yet

/** The close friend's card: picture, name and one action (break up). */
@Composable
fun CloseFriendCardView(
    base64Str: String?,
    name: String,
    actionModel: StringResource,
    onClckBreakup: () -> Unit,
    imagePathFlow: StateFlow<String?>,
    onClick: () -> Unit,
) = CloseFriendRow(base64Str, name, actionModel, onClckBreakup, imagePathFlow, onClick)

/** One relationship: picture, name and one action (make close friend). */
@Composable
fun CloseFriendNormalCard(
    base64Str: String?,
    name: String,
    actionModel: StringResource,
    onClckBreakup: () -> Unit,
    imagePathFlow: StateFlow<String?>,
    onClick: () -> Unit,
) = CloseFriendRow(base64Str, name, actionModel, onClckBreakup, imagePathFlow, onClick)

/** Shown where there is no close friend yet. */
@Composable
fun NewCard() {
    // Plain full-width bold text, padded by 16 dp, with no click handling.
    Text(
        text = stringResource(Res.string.no_couple_available_yet),
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = white,
        style = bold(TextSize16()),
    )
}

/**
 * Both public cards pass base64Str in as imageUrl, and onClckBreakup in as onAction. So the two
 * cards differ only by the label resource each caller supplies.
 */
@Composable
private fun CloseFriendRow(
    imageUrl: String?,
    name: String,
    actionLabel: StringResource,
    onAction: () -> Unit,
    imagePathFlow: StateFlow<String?>,
    onClick: () -> Unit,
) {
    // The flow's current value is read on the first composition. Each later emission recomposes
    // the row, so the avatar changes without the caller rebuilding the card.
    val imagePath by imagePathFlow.collectAsState()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.1f))
            .clickable(onClick = onClick)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The flow's path wins whenever it is non-null. For example, while the flow holds null the
        // passed string is shown; once it emits a path, that path replaces the string. If both are
        // null, only the placeholder drawable remains.
        LocalNetworkImage(
            modifier = Modifier.size(46.dp).clip(CircleShape),
            imageUrl = imagePath ?: imageUrl,
            placeholderResource = Res.drawable.ic_placeholder_user_avatar_2,
        )
        // weight(1f) gives the name all the width the avatar and pill leave over, which keeps the
        // pill against the right edge.
        Text(text = name, modifier = Modifier.weight(1f), color = white, style = bold(TextSize16()))
        // The pill has its own clickable, nested inside the row's clickable. A tap on the pill
        // runs onAction and does not also run the row's onClick.
        Text(
            text = stringResource(actionLabel),
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFFFBCE2C))
                .clickable(onClick = onAction)
                .padding(horizontal = 12.dp, vertical = 6.dp),
            color = Color.Black,
            style = bold(TextSize14()),
        )
    }
}
