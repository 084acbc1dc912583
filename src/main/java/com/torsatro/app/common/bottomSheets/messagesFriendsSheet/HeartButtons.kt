/*
 * Shows the likes icon on a small translucent rounded tile and provides a helper that puts a
 * follower's referral code on the clipboard through the social media kit.
 */
package com.torsatro.app.common.bottomSheets.messagesFriendsSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.shared.socialMedia.SocialMediaInterface
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_likes

// Copies the follower's referral code, or an empty string when there is none.
private fun copyReferralCode(socialMediaKit: SocialMediaInterface,follower:SingleUserModel?){
    socialMediaKit.copyToClipboard(follower?.referralCode?:"")
}

@Composable
fun HeartButtons() {
    // The 24dp icon sits centred in a 35dp tile, leaving 5.5dp on each side. Color(0xFFFFFF) reads
    // the int as ARGB with a zero alpha byte, so copy(alpha = 0.1f) is what makes the white
    // faintly visible.
    Box(
        modifier = Modifier
            .size(35.dp)
            .background(
                Color(0xFFFFFF).copy(alpha = 0.1f),
                RoundedCornerShape(8.dp)
            ),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(Res.drawable.ic_likes),
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )

    }

}
