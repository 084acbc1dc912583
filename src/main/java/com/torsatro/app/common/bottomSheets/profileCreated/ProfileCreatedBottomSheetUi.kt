/*
 * Shows a full-width modal bottom sheet that confirms a profile was created, with an image, a
 * centered message and a continue button. The sheet reports back only through the
 * BottomSheetCommonInterface passed in: a dismissal calls closeSheet and the button calls
 * moveNextScreen, so the caller decides what each one does. The sheet itself is transparent and
 * rectangular, and the rounded, bordered card inside it gives the visible shape and background.
 */
package com.torsatro.app.common.bottomSheets.profileCreated

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.MainButtonNew
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.theme.MainButtonGradient
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.account_created
import torsatro.composeapp.generated.resources.`continue`
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.profile_Created_Successfully

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileCreatedBottomSheet(
	commonInterface: BottomSheetCommonInterface
) {
	// skipPartiallyExpanded = true makes the sheet open straight to full height instead of first
	// stopping half-expanded.
	val sheetState =
		rememberModalBottomSheetState(skipPartiallyExpanded = true)
	// Every dismissal the sheet raises goes to closeSheet. An empty dragHandle removes the handle
	// row above the content.
	ModalBottomSheet(
		onDismissRequest = {
			commonInterface.closeSheet()
		},
		modifier = Modifier.fillMaxWidth().statusBarsPadding(),
		sheetState = sheetState,
		containerColor = Color.Transparent,
		shape = RectangleShape,
		tonalElevation = 10.dp,
		dragHandle = {}
	) {
		// Clipping before drawing the border keeps the background image inside the same 16 dp
		// rounded corners the gradient border follows. The padding comes first, which leaves a 12
		// dp gap between the card and each screen edge.
		Box(
			modifier = Modifier.fillMaxWidth()
				.padding(horizontal = 12.dp)
				.clip(RoundedCornerShape(16.dp))
				.border(
					1.dp,
					MainButtonGradient,
					RoundedCornerShape(16.dp)
				),
			contentAlignment = Alignment.TopStart
		) {
			// matchParentSize sizes this image to the Box after the Column is measured, so the
			// background never makes the card taller. Crop fills the card and trims any overflow.
			Image(
				painter = painterResource(Res.drawable.ic_gradient_back),
				contentDescription = null,
				modifier = Modifier.matchParentSize(),
				contentScale = ContentScale.Crop
			)
			// verticalScroll lets the content scroll when the screen is too short to show all of
			// it.
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(horizontal = 12.dp)
					.verticalScroll(rememberScrollState()),
				horizontalAlignment = Alignment.CenterHorizontally,
				verticalArrangement = Arrangement.Top,
			) {
				Spacer(modifier = Modifier.height(14.dp))
				Image(
					painter = painterResource(resource = Res.drawable.account_created),
					contentDescription = ""
				)
				Spacer(modifier = Modifier.height(14.dp))
				Text(
					text = stringResource(Res.string.profile_Created_Successfully),
					modifier = Modifier.fillMaxWidth(),
					color = white,
					textAlign = TextAlign.Center,
					style = bold(TextSize22())
				)
				Spacer(modifier = Modifier.height(14.dp))
				// This handler only calls moveNextScreen and does not hide sheetState, so closing
				// the sheet is left to the caller.
				MainButtonNew(heading = stringResource(Res.string.`continue`), clicked = {
					commonInterface.moveNextScreen()
				})
				Spacer(modifier = Modifier.height(15.dp))
			}
		}
	}
}
