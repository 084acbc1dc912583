/*
 * Draws one owned entry effect or headwear frame as a 90dp rounded tile, with an 80dp picture
 * above a one-line name. Both public functions look up the JsonObject at index and pass it to the
 * shared FrameItem, so the two kinds render the same way. index must be a valid position in
 * frames, because List.get throws otherwise.
 */
package com.torsatro.app.common.bottomSheets.propsCollection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.theme.TextSize12
import com.torsatro.app.theme.white
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** One owned entry effect of the profile: its picture and name. */
@Composable
fun EntryFrameItem(frames: List<JsonObject>, index: Int) = FrameItem(frames[index])

/** One owned headwear frame of the profile: its picture and name. */
@Composable
fun HeadwearFrameItem(frames: List<JsonObject>, index: Int) = FrameItem(frames[index])

@Composable
private fun FrameItem(frame: JsonObject) {
    // A missing key, or a nested object or array, gives an empty string. A plain value gives its
    // text without quotes.
    fun field(name: String) = (frame[name] as? JsonPrimitive)?.content.orEmpty()
    Column(
        modifier = Modifier.width(90.dp).clip(RoundedCornerShape(10.dp)).background(white.copy(0.16f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        LocalNetworkImageWithoutPlaceholder(Modifier.size(80.dp), field("image_url"), ContentScale.Fit)
        // The name is cut to one line with an ellipsis, so a long name cannot make the tile
        // taller.
        Text(text = field("name"), color = white, style = TextSize12(), maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
