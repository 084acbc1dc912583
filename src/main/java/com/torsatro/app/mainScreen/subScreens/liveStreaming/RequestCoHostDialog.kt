/*
 * Shows a modal dialog that asks a viewer whether to send the stream's host a request to join the
 * live video as a co-host. The dialog only draws the prompt and routes taps: the Cancel pill, a
 * back press and a tap outside all call onCancel, and the Send pill calls onSendRequest. Sending
 * the request and hiding the dialog are left to the caller. The view model is read only for the
 * current language, which picks the title size: 17sp when it is "ar" and 24sp otherwise, with the
 * line height fixed at 28sp. A blank hostName is shown as the literal word "Host", so the sentence
 * never has an empty gap.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.torsatro.app.theme.FustatFontFamily
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.ic_request
import torsatro.composeapp.generated.resources.join_the_live_video
import torsatro.composeapp.generated.resources.request_to_join_video_chat
import torsatro.composeapp.generated.resources.send_a_request_to
import torsatro.composeapp.generated.resources.send_request

// Composable dialog that lets a viewer ask to join a live stream as a co-host.
@Composable
fun RequestCoHostDialog(
    vm: WatchLiveStreamingVm,
    hostName: String,
    onCancel: () -> Unit,
    onSendRequest: () -> Unit
) {
    // Passing onCancel as onDismissRequest sends back presses and outside taps down the same path
    // as the Cancel button. The caller therefore handles a single close event. The dialog does not
    // remove itself, so it stays on screen until the caller stops composing it.
    Dialog(
        onDismissRequest = onCancel,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true
        )
    ) {
        // The modifier order matters. Clipping first keeps the radial gradient inside the 16dp
        // rounded corners, and padding after the background lets the padded area take the gradient
        // too. spacedBy(10.dp) puts even gaps between the icon, title, body and buttons. The body
        // text's offset of -6dp moves only where it is drawn, not its laid-out slot, so it sits
        // visually closer to the title while the space below it stays the same.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(
                    // Radial background: warm red-brown center fading to a dark brown edge
                    Brush.radialGradient(
                        colorStops = arrayOf(
                            0.00f to Color(0xFFBA2706),
                            0.50f to Color(0xFF7A1F07),
                            1.00f to Color(0xFF2F120B)
                        )
                    )
                )
                .padding(horizontal = 20.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // ── Icon ──────────────────────────────────────────────────
            Image(
                modifier = Modifier.size(64.dp),
                painter = painterResource(Res.drawable.ic_request),
                contentDescription = null
            )

            // ── Title ─────────────────────────────────────────────────
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp),
                text = stringResource(Res.string.request_to_join_video_chat),
                color = Color.White,
                fontSize = if (vm.sharedPreferenceManager.getCurrentLanguage() == "ar") 17.sp else 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FustatFontFamily(),
                lineHeight = 28.sp
            )

            // ── Body text: "Send a request to [Host] to join the live video" ──
            Text(
                modifier = Modifier.padding(horizontal = 4.dp).offset(y = (-6).dp),
                text = "${stringResource(Res.string.send_a_request_to)} ${hostName.ifBlank { "Host" }} ${stringResource(Res.string.join_the_live_video)}",
                color = Color.White.copy(alpha = 0.75f),
                fontSize = if (vm.sharedPreferenceManager.getCurrentLanguage() == "ar") 15.sp else 15.sp,
                fontFamily = FustatFontFamily(),
                lineHeight = 22.sp
            )

            // ── Buttons: Cancel | Send Request ────────────────────────
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Cancel — frosted white pill
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(Color.White.copy(alpha = 0.20f))
                        .clickable { onCancel() },
                    contentAlignment = Alignment.Center
                ) {
                    // Both pills use weight(1f), so after the 10dp gap they split the row width
                    // evenly. For example, a 280dp-wide row gives each pill 135dp. Clipping before
                    // the background and clickable keeps the translucent fill and the press ripple
                    // inside the 10dp rounded corners.
                    Text(
                        text = stringResource(Res.string.cancel),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FustatFontFamily()
                    )
                }

                // Send Request — yellow-to-orange gradient pill
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .height(50.dp)
                        .clip(RoundedCornerShape(10.dp))
                        .background(
                            Brush.verticalGradient(
                                colorStops = arrayOf(
                                    0.00f to Color(0xFFFEFAAA), // top — pale yellow
                                    0.34f to Color(0xFFFFD71A), // middle — golden
                                    1.00f to Color(0xFFFF8F00)  // bottom — orange
                                )
                            )
                        )
                        .clickable { onSendRequest() },
                    contentAlignment = Alignment.Center
                ) {
                    // The near-black label contrasts with the pale-yellow-to-orange gradient
                    // behind it. The pill stays enabled, so each tap calls onSendRequest again for
                    // as long as the caller keeps the dialog in composition.
                    Text(
                        text = stringResource(Res.string.send_request),
                        color = Color(0xFF0B0B0B),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FustatFontFamily()
                    )
                }
            }
        }
    }
}
