/*
 * Shows a full-width modal sheet with a fixed list of report reasons and keeps the chosen reason
 * in local state. The bottom button passes that reason to onReportClick. ReportMessageBottomSheet
 * owns the selection and draws each reason through ReportItem, which only renders a row and
 * reports taps back. Dismissing by outside tap or back, and tapping the close icon, both call
 * commonInterface.closeSheet(). Reporting only clears the selection and leaves closing to the
 * caller.
 */
package com.torsatro.app.common.bottomSheets.reportMessage

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.MainButton
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.buttonHeight
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize14
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.report

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportMessageBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    onReportClick: (String) -> Unit
) {

    // skipPartiallyExpanded = true makes the sheet open straight to its fully expanded state, with
    // no half-height step.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // The reason text is also the value sent to onReportClick, and rows are matched to the
    // selection by string equality. Two equal entries would therefore highlight together.
    val listItems = listOf(
        "Porn",
        "Malicious Insults",
        "Fraud",
        "Violence, Blood and Gore",
        "Ads",
        "Harassment",
        "Child safety"
    )

    // null means nothing is chosen. remember keeps the choice across recompositions, but it resets
    // when the sheet leaves composition.
    var selected by remember { mutableStateOf<String?>(null) }

    // The sheet itself is transparent, square and has no drag handle, so the rounded, bordered Box
    // below is the only visible container.
    ModalBottomSheet(
        onDismissRequest = { commonInterface.closeSheet() },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = bottomSheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // clip comes before background so the dark fill follows the 16dp corners. The border
        // reuses the same radius so its outline matches the clipped edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0XFF2F120B))
                .border(1.dp, mainButtonGradient, RoundedCornerShape(16.dp))
        ) {
            // matchParentSize sizes the image to the Box after the Column is measured, so the
            // background image never changes the sheet's height.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                Spacer(modifier = Modifier.height(10.dp))
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // weight(1f) gives the title all the width the icon does not need, which keeps
                    // the close icon at the end even for long titles.
                    Text(
                        text = stringResource(Res.string.report),
                        modifier = Modifier.weight(1f),
                        style = bold(TextSize22()),
                        color = white
                    )
                    // A null indication with its own interaction source means tapping the icon
                    // shows no ripple.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            commonInterface.closeSheet()
                        }
                    )
                }
                Spacer(modifier = Modifier.height(10.dp))
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                    contentPadding = PaddingValues(bottom = 0.dp)
                ) {
                    // Tapping a row always replaces the selection with that row's text. Tapping
                    // the selected row again keeps it selected rather than clearing it.
                    items(listItems) { item ->
                        ReportItem(
                            item = item,
                            isSelected = selected == item,
                            onClick = { selected = item }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // With no selection the button is only dimmed to 0.4 alpha. It still receives
                // clicks, and the check inside its handler keeps empty reports from being sent.
                MainButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(buttonHeight)
                        .padding(horizontal = 12.dp)
                        .then(if (selected.isNullOrEmpty()) Modifier.alpha(0.4f) else Modifier),
                    heading = stringResource(Res.string.report),
                    textStyle = bold(TextSize18()),
                ) {
                    // The guard ensures orEmpty never yields an empty string here. Clearing
                    // selected afterwards dims the button again, so a second tap sends nothing
                    // until a new reason is chosen.
                    if (selected.isNullOrEmpty().not()) {
                        onReportClick.invoke(selected.orEmpty())
                        selected = null
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
            }
        }
    }
}

/**
 * Holds no state of its own: the caller decides isSelected and handles the tap.
 */
@Composable
fun ReportItem(
    item: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // heightIn keeps each row at least 50dp tall. The gradient border is added only when the row
    // is selected, so selection changes nothing else in the row's layout.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .background(white.copy(alpha = 0.15f), RoundedCornerShape(8.dp))
            .clickable { onClick() }
            .then(
                if (isSelected) Modifier.border(
                    1.dp,
                    mainButtonGradient,
                    RoundedCornerShape(8.dp)
                ) else Modifier
            )
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // offset moves the drawn text down 5dp without changing the size measured for the row.
            androidx.compose.material.Text(
                item,
                modifier = Modifier.offset(
                    y = 5.dp
                ),
                color = white,
                style = Medium(TextSize14()),
            )
        }
    }
}
