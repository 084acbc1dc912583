/*
 * Renders a promo card: a gradient image sits behind a padded column holding a 200dp network
 * banner, a title, a description and a human-readable creation time. The current language is read
 * through dashboardViewModel's sharedPreferenceManager to choose between the Arabic and default
 * text fields. Every nullable field falls back to an empty string.
 */
package com.torsatro.app.mainScreen.subScreens.chat.chatting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.common.LocalNetworkImageAnimatedPlaceHolderBanner
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.PromoContentsResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize17
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back

@Composable
fun PromoItem(dashboardViewModel: DashboardViewModel, item: PromoContentsResponse.Promo) {
    // Clipping the outer Box rounds the whole card to 10dp corners, including the background
    // image.
    Box(modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp))) {
        // matchParentSize sizes the gradient to the Box after the Column is measured, so the image
        // stretches to the content height instead of setting it. Crop fills that area without
        // distorting the image.
        Image(painter = painterResource(Res.drawable.ic_gradient_back), contentDescription = null, modifier = Modifier
            .matchParentSize().clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.Crop)
        Column(modifier = Modifier.fillMaxWidth().padding(10.dp)) {
            // The banner area has a fixed 200dp height. FillBounds stretches the image to fill it,
            // so its aspect ratio is not kept.
            Box(modifier = Modifier.background(Color.Transparent, RoundedCornerShape(10.dp)).fillMaxWidth().height(200.dp)) {
                // A null imageUrl is passed on as an empty string, and the callback does nothing.
                LocalNetworkImageAnimatedPlaceHolderBanner(item.imageUrl ?: "", modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp)), contentScale = ContentScale.FillBounds, callback = { })
            }

            // Arabic texts fall back to the default ones when missing
            Text(text = if(dashboardViewModel.sharedPreferenceManager.getCurrentLanguage() == "ar") { if (item.titleAr == null) item.title ?: "" else item.titleAr } else { item.title ?: "" }, style = bold(TextSize17()), color = white)
            // The description follows the same rule as the title. For "ar", descriptionAr is used
            // when it is non-null, otherwise description is used. For example, with descriptionAr
            // null and description "Sale", the text is "Sale".
            Text(text = if(dashboardViewModel.sharedPreferenceManager.getCurrentLanguage() == "ar") { if (item.descriptionAr == null) item.description ?: "" else item.descriptionAr } else { item.description ?: "" }, lineHeight = 18.sp, style = TextSize13(), color = white)
            // The creation time is shown exactly as received, at half opacity to set it apart from
            // the title.
            Text(text = item.createdAtHuman ?: "", lineHeight = 18.sp, style = TextSize13().Medium(), color = white.copy(alpha = 0.5f))
        }
    }
}
