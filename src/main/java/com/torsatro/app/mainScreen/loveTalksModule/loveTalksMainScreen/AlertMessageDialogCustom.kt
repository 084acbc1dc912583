/*
 * Shows a modal alert card with a yellow title, a white message and one or two buttons, and
 * reports the choice through one callback: false for cancel, true for confirm. The card and a tick
 * icon are both children of the dialog content, and the icon is drawn after the card so it sits
 * over the card's top edge. Nothing here hides the dialog, so the caller must stop composing it
 * when onClick fires.
 */
package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.torsatro.app.common.getButtonHeight
import com.torsatro.app.common.getRoundedShapeForInput
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.getMainButtonGradient
import com.torsatro.app.theme.getRedBlackButtonGradient
import com.torsatro.app.theme.getWhite
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.cancel
import torsatro.composeapp.generated.resources.chat_locked
import torsatro.composeapp.generated.resources.chat_locked_alert_desc
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_tick_pop_up
import torsatro.composeapp.generated.resources.ok

// Alert dialog composable. It shows a title, a message and
// two buttons, and the cancel button appears only when negative choice is enabled.
@Composable
fun AlertMessageDialogCustom(
	message: String = stringResource(Res.string.chat_locked_alert_desc),
	title: String = stringResource(Res.string.chat_locked),
	confirmText: String = stringResource(Res.string.ok),
	isShowNegative: Boolean = true,
	onClick: (Boolean) -> Unit = {},
) {

	// The dismiss request is ignored, and back press and outside taps are turned off, so the
	// buttons are the only way out of the dialog.
	Dialog(
		onDismissRequest = { }, properties = DialogProperties(
			dismissOnClickOutside = false, dismissOnBackPress = false
		)
	) {
		// Groups the bordered card into one child so the icon row below can be placed over it as a
		// sibling.
		Box {
			// The 32dp top padding pushes the card down by half of the 64dp icon, so the icon's
			// lower half overlaps the card. Clipping comes before the border so the background
			// image gets the same 16dp rounded corners.
			Box(
				modifier = Modifier
					.padding(top = 32.dp)
					.clip(RoundedCornerShape(16.dp))
					.border(1.dp, getMainButtonGradient(), RoundedCornerShape(16.dp))
			) {

				// matchParentSize takes the size the Column gives the Box, so the background image
				// never makes the card larger. Crop fills that area without stretching the image.
				Image(
					painter = painterResource(Res.drawable.ic_gradient_back),
					contentDescription = null,
					modifier = Modifier.matchParentSize(),
					contentScale = ContentScale.Crop,
				)

				// The two padding calls add up: 20dp on each side, 15dp at the top and 20dp at the
				// bottom.
				Column(
					modifier = Modifier
						.padding(start = 20.dp, end = 20.dp)
						.padding(top = 15.dp, bottom = 20.dp),
					verticalArrangement = Arrangement.Center,
					horizontalAlignment = Alignment.CenterHorizontally
				) {

					// Together with the 15dp top padding this puts the title 30dp below the card's
					// top edge. That clears most of the 32dp the icon reaches into the card.
					Spacer(modifier = Modifier.height(15.dp))

					Text(
						text = title,
						style = bold(TextSize22()),
						color = Color(0xFFFFD71A),
						textAlign = TextAlign.Center,
					)

					Row(
						modifier = Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.Center,
						verticalAlignment = Alignment.CenterVertically
					) {
						Text(
							text = message,
							color = getWhite(),
							style = TextSize16(),
							textAlign = TextAlign.Center,
							lineHeight = 21.sp
						)
					}

					Spacer(modifier = Modifier.height(22.dp))

					Row(
						modifier = Modifier.fillMaxWidth(),
						horizontalArrangement = Arrangement.Center,
						verticalAlignment = Alignment.CenterVertically
					) {

						// The Spacer below is inside this branch too, so a confirm-only dialog has
						// no stray 10dp gap.
						if (isShowNegative) {
							// width(0.dp) plus weight(1f) makes both buttons share the row's free
							// width equally. For example, in a 300dp row each button gets (300 −
							// 10) / 2 = 145dp. Without cancel, the confirm button takes the full
							// width.
							Box(
								modifier = Modifier
									.width(0.dp)
									.weight(1f)
									.height(getButtonHeight())
									.clip(getRoundedShapeForInput())
									.background(
										getRedBlackButtonGradient(), getRoundedShapeForInput()
									)
									.border(
										1.dp, getMainButtonGradient(), getRoundedShapeForInput()
									)
									.clickable {
										// false means cancel. It is only sent when isShowNegative
										// is true.
										onClick(false)
									}) {
								Row(
									modifier = Modifier.fillMaxSize(),
									horizontalArrangement = Arrangement.Center,
									verticalAlignment = Alignment.CenterVertically
								) {
									Text(
										text = stringResource(Res.string.cancel),
										style = bold(TextSize19()),
										color = getWhite(),
									)
								}
							}
							Spacer(modifier = Modifier.width(10.dp))
						}

						Box(
							modifier = Modifier
								.width(0.dp)
								.weight(1f)
								.height(getButtonHeight())
								.clip(getRoundedShapeForInput())
								// Background gradient
								.background(getMainButtonGradient(), getRoundedShapeForInput())
								// Outer yellow border (#FBCE2C)
								.border(1.dp, Color(0xFFFBCE2C), getRoundedShapeForInput())
								.clickable {
									// true means confirm. It is sent for every dialog, whichever
									// layout is shown.
									onClick(true)
								},
						)
						{
							Row(
								modifier = Modifier.fillMaxSize(),
								horizontalArrangement = Arrangement.Center,
								verticalAlignment = Alignment.CenterVertically
							) {

								// The near-black text stands out against the main button gradient,
								// unlike the white cancel label.
								Text(
									text = confirmText,
									style = bold(TextSize19()),
									color = Color(0XFF0B0B0B),
								)

							}
						}

					}
				}
			}
		}

		// Top-aligned across the full width, this row puts the icon centred at the top of the
		// dialog, drawn over the card's padded top.
		Row(
			modifier = Modifier.fillMaxWidth(),
			horizontalArrangement = Arrangement.Center,
			verticalAlignment = Alignment.Top
		) {

			Image(
				painter = painterResource(Res.drawable.ic_tick_pop_up),
				contentDescription = "",
				modifier = Modifier.size(64.dp),
			)

		}
	}
}
