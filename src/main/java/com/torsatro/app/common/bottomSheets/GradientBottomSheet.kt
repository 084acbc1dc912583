/*
 * Wraps caller content in a modal sheet that opens straight to full height, with no drag handle
 * and a transparent, square container, so only the inner rounded card is visible. The card stacks
 * a cropped background drawable under a padded column, and the caller's content sits between fixed
 * top and bottom gaps.
 */
package com.torsatro.app.common.bottomSheets

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_gradient_back

/**
 * The frame of the field and mic-setting sheets: a fully expanded sheet holding a gradient-bordered card on the
 * gradient background, with [content] in a padded column. Dismissal runs [onDismissRequest].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GradientBottomSheet(onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // With skipPartiallyExpanded set there is no half-height stop, and statusBarsPadding keeps the
    // sheet below the status bar; the transparent RectangleShape container leaves all visible
    // styling to the inner Box.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = Modifier.fillMaxWidth().statusBarsPadding(),
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RectangleShape, containerColor = Color.Transparent, tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // Clip and border share the same 16 dp corner shape, so the gradient border follows the
        // clipped edge; the 12 dp padding comes first, so it insets the card rather than sitting
        // inside it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(width = 1.dp, brush = mainButtonGradient, shape = RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize takes the Box's size after the Column is measured, so the background
            // never makes the card taller than its content.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp)) {
                Spacer(modifier = Modifier.height(10.dp))
                // Runs in the Column's ColumnScope, between a 10 dp top gap and a 15 dp bottom
                // gap.
                content()
                Spacer(modifier = Modifier.height(15.dp))
            }
        }
    }
}
