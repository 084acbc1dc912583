/*
 * Renders two parts of an agent's invite-bonus screen from an AgentInvitationDataResponse.OData.
 * The first card shows this week's invited-user count, and a tappable row hands a fixed route
 * string to the caller's newRoute callback, so navigation happens outside these functions. The
 * second card shows the agent's invitation code with a button that writes that same code to the
 * supplied ClipboardManager, followed by an explanatory line. Neither function holds state of its
 * own, and missing values fall back to empty text rather than hiding any element.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account.inviteBonus

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.agent.AgentInvitationDataResponse
import com.torsatro.app.navigationControler.AgentDashboardSubScreen
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.SemiBold
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.TextSize20
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.regular
import com.torsatro.app.theme.selectedStartClr
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.code_img
import torsatro.composeapp.generated.resources.copy_code
import torsatro.composeapp.generated.resources.ic_next_new_invite
import torsatro.composeapp.generated.resources.invite_friend_text
import torsatro.composeapp.generated.resources.invited_user_this_week
import torsatro.composeapp.generated.resources.view_details
import torsatro.composeapp.generated.resources.your_code

// Invited-user section of the bonus screen: its caption, the weekly count
// and a tappable "view details" row.
@Composable
fun InvitedUserThisWeekSection(
    newRoute: (String) -> Unit,
    allData: AgentInvitationDataResponse.OData?
) {
    // Read once at the top so the arrow image further down can flip its horizontal scale to match
    // the layout direction currently in effect.
    val isRtl =
        LocalLayoutDirection.current == LayoutDirection.Rtl

    // Modifier order matters here: the 20dp horizontal padding comes before background, so the
    // tinted card is inset 20dp from each screen edge (on a 360dp-wide parent the card is 320dp
    // wide), while the 15dp vertical padding comes after it and so lies inside the card.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(
                color = white.copy(alpha = 0.1f),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 15.dp),
        contentAlignment = Alignment.TopStart
    ) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // fillMaxWidth together with TextAlign.Center centres the caption across the whole
            // card rather than only within the text's own width.
            Text(
                text = stringResource(Res.string.invited_user_this_week),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                color = white,
                textAlign = TextAlign.Center,
                style = Medium(TextSize17())
            )

            Spacer(Modifier.height(15.dp))

            // Both allData and its count may be null; either case shows an empty string, so the
            // spacers and layout keep their size while data is missing. The count arrives already
            // as text, so no formatting happens here.
            Text(
                text = allData?.invitedUserThisWeekCount ?: "",
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
                color = white,
                textAlign = TextAlign.Center,
                style = bold(TextSize22())
            )

            Spacer(Modifier.height(15.dp))

            // clickable comes after the padding, so the tap target is the full card width minus
            // 15dp on each side, not just the label and arrow. The route is a constant, and the
            // caller decides what to do with it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 15.dp)
                    .clickable(onClick = { newRoute(AgentDashboardSubScreen.AgentUserDetailsScreenFlow.route) }),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.view_details),
                    color = selectedStartClr,
                    style = Medium(TextSize14())
                )

                // Fixed 7dp gap between the label and the arrow; the centred arrangement keeps the
                // pair together in the middle of the row.
                Spacer(Modifier.width(7.dp))

                // Mirror the arrow for right-to-left layouts
                Image(
                    painter = painterResource(Res.drawable.ic_next_new_invite),
                    contentDescription = "",
                    modifier = Modifier.graphicsLayer(
                        scaleX = if (isRtl) -1f else 1f
                    )
                )

            }
        }
    }
}

/**
 * Card showing the invitation code with a copy button, followed by a line of invite text. allData
 * is non-null here, so the caller must already hold loaded data, although the code inside it may
 * still be null.
 */
@Composable
fun InviteCardSection(
    allData: AgentInvitationDataResponse.OData,
    newRoute: (String) -> Unit,
    clipboardManager: ClipboardManager
) {
    Column {
        // Same padding pattern as the first card: 20dp outside the tinted background, then 15dp
        // horizontal and 20dp vertical inside it.
        Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(white.copy(alpha = 0.1f), RoundedCornerShape(16.dp))
                    .padding(horizontal = 15.dp, vertical = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(Res.drawable.code_img),
                    contentDescription = null,
                    modifier = Modifier.size(65.dp)
                )

                Spacer(modifier = Modifier.width(10.dp))

                // weight(1f) gives this column all the width left after the 65dp image, the 10dp
                // spacer and the button, which pushes the button to the row's end edge.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(Res.string.your_code),
                        color = white.copy(alpha = 0.5f),
                        style = regular(TextSize14())
                    )

                    // A null code is shown as empty text, matching the value the copy button puts
                    // on the clipboard.
                    Text(
                        text = allData.invitationCode ?: "",
                        color = white,
                        style = bold(TextSize20())
                    )
                }

                // The clipboard write copies exactly the string displayed above it. With end set
                // to Offset.Infinite, a Compose linear gradient stretches to the drawn area's
                // size, so the two colours run diagonally from top-left to bottom-right.
                MyCustomButton(
                    modifier = Modifier.clip(RoundedCornerShape(16.dp)),
                    paddingValues = PaddingValues(vertical = 10.dp, horizontal = 20.dp),
                    text = stringResource(Res.string.copy_code),
                    textStyle = bold(TextSize14()),
                    textColor = black,
                    onClick = {
                        clipboardManager.setText(AnnotatedString(allData.invitationCode ?: ""))
                    },
                    brush = Brush.linearGradient(
                        colors = listOf(Color(0xFFF3D03B), Color(0xFFC2AB43)),
                        start = Offset.Zero,
                        end = Offset.Infinite
                    )
                )
            }

        Spacer(Modifier.height(15.dp))

        // Padding is applied before fillMaxWidth, so the text lines up with the card's 20dp outer
        // inset instead of running edge to edge.
        Text(
            text = stringResource(Res.string.invite_friend_text),
            modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
            color = white,
            style = SemiBold(TextSize14())
        )

    }


}
