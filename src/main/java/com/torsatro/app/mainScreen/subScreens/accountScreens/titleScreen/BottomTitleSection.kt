/*
 * Lays out a nullable list of titles two per row in equal-width cells, then shows a fixed-height
 * empty-state block underneath. Whether that block appears depends only on
 * titleVM.showEmptyScreen, not on how many titles were received. Tapping any cell passes that
 * cell's title to the caller's onArrowClick.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.titleScreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.smallWidget.EmptyScreen
import com.torsatro.app.models.title.TitleListResponse
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_empty_rooms
import torsatro.composeapp.generated.resources.no_titles_available

// Renders the bottom title section: the titles laid out in rows of two,
// followed by an empty-state screen when the view model asks for it.
@Composable
fun bottomTitleSection(
    titleVM: TitleVM,
    titlesData: TitleListResponse.OData?,
    onArrowClick: (TitleListResponse.AllTitle) -> Unit
) {
    // Both a null titlesData and a null allTitles fall back to an empty list, so the grid then
    // draws no rows.
    val allTitles = titlesData?.allTitles ?: emptyList()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(7.dp))
        // Grid of titles
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // chunked(2) splits the list into rows, for example 5 titles become rows of 2, 2 and
            // 1.
            allTitles.chunked(2).forEach { rowItems ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Each cell has weight 1f, so two titles split the row width evenly after the
                    // 12dp gap.
                    rowItems.forEach { title ->
                        Box(
                            modifier = Modifier.weight(1f),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // Memoize the onClick callback
                            val onClick = remember(onArrowClick) { { clickedTitle: TitleListResponse.AllTitle -> onArrowClick(clickedTitle) } }
                            // Keying remember on onArrowClick rebuilds the wrapper only when the
                            // caller passes a different lambda.
                            BottomTitleGridItem(title = title, onClick = onClick)
                        }
                    }
                    // Fill the remaining cells of an incomplete row
                    repeat(2 - rowItems.size) {
                        // A row with one title gets one weighted spacer, so the lone cell keeps
                        // half the width instead of stretching; a full row adds none.
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }

        // Empty Screen
        if (titleVM.showEmptyScreen) {
            // The 300dp height reserves the same space for the empty state whatever it contains.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The third argument is empty and the click handler ignores its Boolean, so the
                // empty state has no action.
                EmptyScreen(
                    Res.drawable.ic_empty_rooms,
                    stringResource(Res.string.no_titles_available),
                    "",
                    onClick = remember { { _: Boolean -> } } // Use remember for lambda
                )
            }
        }

        Spacer(Modifier.height(17.dp))
    }
}
