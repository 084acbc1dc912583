/*
 * Renders a page indicator as a row of rounded pills, one per page, where the pill whose index
 * matches currentPage is drawn wider and filled with the main button gradient. The caller's
 * modifier sizes and places the outer box, and the inner row only wraps its pills, so they stay
 * centred.
 */
package com.torsatro.app.common.bottomSheets.sendGift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white

// Draws a centred row of page dots with the current page highlighted.
@Composable
fun Indicator(size: Int, currentPage: Int, modifier: Modifier) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier.wrapContentSize(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A size of zero or less draws no pills, and a currentPage outside 0 until size leaves
            // every pill unhighlighted.
            repeat(size) { index ->
                val isSelected = index == currentPage
                // With size 3 and currentPage 1, widths are 16, 28 and 16 dp, plus 10 dp padding
                // each, so the row is 90 dp wide.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 5.dp)
                        .height(6.dp)
                        .width(if (isSelected) 28.dp else 16.dp)
                        .background(
                            if (isSelected) mainButtonGradient
                            else SolidColor(white.copy(alpha = 0.2f)),
                            RoundedCornerShape(6.dp)
                        )
                )
            }
        }
    }
}
