/*
 * Renders one notification's detail view in a full-size box: a scrollable column shows an optional
 * 16:9 banner, the heading, an optional second heading, and an animated block with the
 * description, optional second description and creation date. Every displayed value is read from a
 * NotificationDetailsViewModel obtained through Koin, and an effect keyed on the notification ID
 * calls its getNotification. That effect runs after the first composition, so the first frame
 * shows whatever the view model already holds.
 */
package com.torsatro.app.mainScreen.subScreens.notificationFlow.notificationDetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.koin.compose.viewmodel.koinViewModel
import com.torsatro.app.common.LocalNetworkImage
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.mainScreen.subScreens.walletScreen.rechargeHistory.notificationFormatedDate
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.network.NetworkLogs
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_placeholder_banner

/**
 * Shows a single notification's banner, heading, description and date,
 * loading it by [notificationID] when the ID changes.
 */
@Composable
fun NotificationDetailsFlow(notificationID: String,dashboardViewModel: DashboardViewModel,dashboardRoutes:(route:String)-> Unit) {
    // This sits directly in the composable body, so it logs on every recomposition, not only on
    // first entry.
    NetworkLogs("CheckParam", "NotificationDetailsFlow notificationID $notificationID")

    // Koin ties the view model to the current ViewModel store owner, so recompositions reuse the
    // same instance.
    val notificationDetailsViewModel: NotificationDetailsViewModel = koinViewModel()


    Box(modifier = Modifier.fillMaxSize()){
        Column(modifier = Modifier) {
            // weight(1f) gives this column the height left in the parent column, and
            // verticalScroll lets long text scroll within that height instead of being cut off.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 15.dp).verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The banner is laid out only for a non-empty image string; otherwise no space is
                // reserved for it.
                if (notificationDetailsViewModel.image.isNotEmpty()){
                    // Clipping before the border cuts the image corners to the same 10dp radius
                    // the border draws. aspectRatio sets the height from the width, so 320dp wide
                    // gives 180dp tall.
                    Box(modifier = Modifier.fillMaxWidth().padding(top = 16.dp).clip(RoundedCornerShape(10.dp)).
                    border(1.dp, mainButtonGradient, RoundedCornerShape(10.dp)).aspectRatio(16f/9f)){

                        LocalNetworkImage(
                            modifier = Modifier.fillMaxWidth(),
                            image = notificationDetailsViewModel.image,
                            errorImage =  Res.drawable.ic_placeholder_banner
                        )

                    }
                }

                Text(text = handleNull(notificationDetailsViewModel.heading),modifier =Modifier.fillMaxWidth().padding(top = 16.dp),color = white, lineHeight = 18.sp, style = bold(textSize = TextSize16()))
                // The second heading appears only when it is non-null and has non-whitespace
                // characters.
                if (notificationDetailsViewModel.headingAr.isNullOrBlank()==false){
                    Text(text = handleNull(notificationDetailsViewModel.headingAr),modifier =Modifier.fillMaxWidth(),color = white, lineHeight = 18.sp, style = bold(textSize = TextSize16()))
                }


                // The date sits inside this block, so a blank description hides the date as well.
                // When the description becomes non-blank, the whole block animates in.
                AnimatedVisibility(visible = notificationDetailsViewModel.description.isBlank()==false) {
                    Column(modifier = Modifier) {
                        Spacer(Modifier.height(2.dp))

                        Text(text = handleNull(notificationDetailsViewModel.description),modifier =Modifier.fillMaxWidth(),color = white.copy(alpha = 0.7f), lineHeight = 18.sp, style = bold(textSize = TextSize13()))
                        if (notificationDetailsViewModel.descriptionAr.isNullOrBlank()==false){
                            Text(text = handleNull(notificationDetailsViewModel.descriptionAr),modifier =Modifier.fillMaxWidth(),color = white.copy(alpha = 0.7f), lineHeight = 18.sp, style = bold(textSize = TextSize13()))
                        }

                        // createdAt passes through handleNull before notificationFormatedDate, and
                        // the result is aligned to the column's end edge.
                        Text(text = handleNull(notificationDetailsViewModel.createdAt).notificationFormatedDate(),modifier =Modifier.align(Alignment.End),color = white, style = TextSize12())
                    }
                }

            }


        }
    }





    // Keyed on notificationID, the load runs after entering composition and again on each ID
    // change, cancelling any load coroutine still running for the previous ID.
    LaunchedEffect(notificationID) {
        notificationDetailsViewModel.getNotification(notificationID)
    }
}
