/*
 * Draws one settings row whose isAccount flag controls two things: it hides the subheading and
 * adds an edit icon before the arrow. The trailing arrow appears in both cases and is turned by
 * the current layout direction. A subheading must still be passed when isAccount is true, even
 * though it is not shown.
 */
package com.torsatro.app.mainScreen.subScreens.accountScreens.roomSetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.boldExtraBold
import com.torsatro.app.theme.mainButtonGradient
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.ic_black_arrow
import torsatro.composeapp.generated.resources.ic_edit_right

// One tappable row with an optional leading image, a heading with an optional subheading,
// and a trailing edit icon or direction-aware arrow.
@Composable
fun SimpleListItem(
  isAccount: Boolean = false,
  image: Painter? = null,
  heading: String,
  subheading: String,
  onClick: () -> Unit = {},
) {


  // Modifier order matters here. The outer 15dp padding lies outside the clip, so that margin is
  // neither coloured nor tappable. Clipping before background gives the gradient its rounded
  // corners. The inner 12dp padding insets the content inside the tappable area.
  Row(
    modifier =
      Modifier.padding(horizontal = 15.dp)
        .height(66.dp)
        .clip(RoundedCornerShape(10.dp))
        .background(mainButtonGradient)
        .clickable { onClick() }
        .padding(horizontal = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With a null image, both the image and its 8dp spacer are skipped, so the heading starts at
    // the inner padding.
    image?.let {
      Image(painter = image, contentDescription = null, modifier = Modifier.size(54.dp))
      Spacer(modifier = Modifier.width(8.dp))
    }

    // Weight 1f gives the text column all leftover width, which keeps the trailing icons at the
    // row's end. The heading has no line limit, so it can wrap.
    Column(modifier = Modifier.weight(1f)) {
      Text(
        text = heading,
        color = Color.Black,
        lineHeight = 15.sp,
        style = boldExtraBold(TextSize18())
      )
      // With isAccount true, the subheading is never shown, whatever value is passed.
      if (!isAccount) {
        Text(
          text = subheading,
          color = Color(0xFF444444),
          lineHeight = 15.sp,
          maxLines = 1,
          style = TextSize12()
        )
      }
    }

    // This 54dp edit icon is added before the arrow, not in place of it.
    if (isAccount == true) {
      Image(
        painter = painterResource(Res.drawable.ic_edit_right),
        contentDescription = null,
        modifier = Modifier.size(54.dp)
      )
    }
    // In RTL, Compose already reverses the row's order, and the arrow is also rotated 180 degrees
    // so that it points the opposite way.
    val isRtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val rotation = if (isRtl) 180f else 0f
    Image(
      painter = painterResource(Res.drawable.ic_black_arrow),
      contentDescription = null,
      modifier = Modifier
        .size(16.dp)
        .rotate(rotation) // 👈 rotate only the visible arrow
    )
  }

}
