/*
 * Shows a full-height modal sheet in which the user picks one of two role strings, "member" or
 * "admin", and confirms it. The incoming role is normalised once into local selection state. Each
 * RoleOptionRow only reports taps, and the sheet overwrites that state with the tapped role. The
 * confirm button hands the current string to onConfirm. The close icon and a sheet dismissal both
 * call close, and confirming never calls close itself.
 */
package com.torsatro.app.common.bottomSheets.familyRole

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.torsatro.app.common.MainButton
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.TextSize19
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.admin
import torsatro.composeapp.generated.resources.confirm
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.member
import torsatro.composeapp.generated.resources.roles_permissions

/**
 * The role strings passed in and out are the lowercase literals "member" and "admin", while the
 * localized resources are used only as labels.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FamilyRoleSelectBottomSheet(
    currentRole: String,
    onConfirm: (role: String) -> Unit,
    close: () -> Unit,
) {
    // Skipping the partially expanded state makes the sheet open straight to full height rather
    // than stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Any role other than "admin" is treated as "member"
    val initialRole = when (currentRole.lowercase()) {
        "admin" -> "admin"
        else -> "member"
    }

    // Because remember has no key, initialRole only seeds the first composition. If currentRole
    // later changes from "member" to "admin" while the sheet stays shown, the selection keeps
    // whatever the user last tapped.
    var selectedRole by remember { mutableStateOf(initialRole) }

    // The container is transparent, rectangular and has no drag handle, so the rounded, bordered
    // Box below supplies all of the visible frame; swiping down or tapping outside still dismisses
    // through close.
    ModalBottomSheet(
        onDismissRequest = { close() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {},
    ) {
        // Clipping comes before the border so the cropped background image is cut to the same 16dp
        // corners that the gradient border traces.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize lets the image fill whatever height the Column needs without taking
            // part in sizing the Box.
            Image(
                painterResource(Res.drawable.ic_gradient_back),
                null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop,
            )

            // This 12dp horizontal padding adds to the outer 12dp margin, so content sits 24dp in
            // from the screen edges.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 0.dp, horizontal = 12.dp)
                    .padding(bottom = 16.dp)
            ) {
                Spacer(Modifier.height(10.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The weight gives the title all width left beside the 28dp close icon, so a
                    // long translation wraps instead of pushing the icon off the row.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = stringResource(Res.string.roles_permissions),
                        color = white,
                        style = bold(TextSize22()),
                    )

                    // With null interaction source and indication, the icon has no ripple; a tap
                    // goes to the same close callback as a sheet dismissal.
                    Image(
                        painterResource(Res.drawable.ic_close_new),
                        null,
                        modifier = Modifier
                            .size(28.dp)
                            .clickable(interactionSource = null, indication = null) { close() },
                    )
                }

                Spacer(Modifier.height(18.dp))

                // Tapping an option only changes local state, and nothing reaches the caller until
                // confirm is pressed.
                RoleOptionRow(
                    label = stringResource(Res.string.member),
                    selected = selectedRole == "member",
                    onClick = { selectedRole = "member" },
                )

                Spacer(Modifier.height(10.dp))

                RoleOptionRow(
                    label = stringResource(Res.string.admin),
                    selected = selectedRole == "admin",
                    onClick = { selectedRole = "admin" },
                )

                Spacer(Modifier.height(20.dp))

                // Confirm reports the selection even when it equals the starting role.
                MainButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonHeight),
                    heading = stringResource(Res.string.confirm),
                    textStyle = bold(TextSize19()),
                    clicked = { onConfirm(selectedRole) },
                )
            }
        }
    }
}

/**
 * The row holds no selection state of its own; the parent decides selected and reacts to onClick.
 */
@Composable
private fun RoleOptionRow(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Padding is applied after clickable, so the whole 14dp-padded area responds to taps, and the
    // earlier clip limits that area to the rounded shape. A selected row swaps its faint white
    // border for a solid colour.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(
                color = Color.White.copy(alpha = 0.08f),
                shape = RoundedCornerShape(10.dp)
            )
            .border(
                width = 1.dp,
                color = if (selected) Color(0xFFFBCE2C) else Color.White.copy(alpha = 0.15f),
                shape = RoundedCornerShape(10.dp)
            )
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { onClick() }
            )
            .padding(horizontal = 14.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = white,
            style = bold(TextSize16()),
        )

        // Radio indicator: gradient ring, filled with the gradient when selected
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(RoundedCornerShape(100.dp))
                .border(2.dp, mainButtonGradient, RoundedCornerShape(100.dp))
                .padding(3.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The 20dp ring loses 3dp of padding on each side, so the filled dot drawn when
            // selected is 14dp across, leaving a visible gap inside the 2dp gradient border.
            if (selected) {
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clip(RoundedCornerShape(100.dp))
                        .background(mainButtonGradient)
                )
            }
        }
    }
}
