/*
 * Builds two pieces of a profile gifts sheet in Compose: a clickable stat column with a count
 * above a dimmer label, and a two-option row choosing between received and sent. The row keeps no
 * selection state itself. The caller passes the current code ("1" or "2"), receives the tapped
 * code through the callback, and must recompose with the new value for the highlight to move.
 */
package com.torsatro.app.common.bottomSheets.profileGifts

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsatro.app.theme.TextSize13
import com.torsatro.app.theme.TextSize18
import com.torsatro.app.theme.bold
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.received
import torsatro.composeapp.generated.resources.sent

@Composable
 fun ProfileStatNew(count: String, label: String, onClick: () -> Unit = {}) {
    // clickable comes before padding, so the tap area includes the 8dp padding around both texts.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Opposite 4dp offsets pull the count and label 8dp closer visually without changing the
        // column's measured size.
        Text(modifier = Modifier.offset(y = 4.dp)
            , color = Color.White, style = bold(TextSize18()),fontSize = 20.sp, text = count)
        Text(modifier = Modifier.offset(y = (-4).dp),
            color = Color.White.copy(alpha = 0.6f),

            style = TextSize13(), text = label)
    }
}







@Composable
fun selectedTypeProp(
    selectedGender: String,
    onGenderSelected: (String) -> Unit
  ) {
    val received = stringResource(Res.string.received)
    val sent = stringResource(Res.string.sent)
    Row(
        modifier = Modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        buttonType2(
            text = received,
            isSelected = selectedGender == "1",
            onClick = { onGenderSelected("1") },
          )
        Spacer(modifier = Modifier.width(6.dp))
        buttonType2(
            text = sent,
            isSelected = selectedGender == "2",
            onClick = { onGenderSelected("2") },
         )
    }
}
