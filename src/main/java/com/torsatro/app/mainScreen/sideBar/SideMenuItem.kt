package com.torsatro.app.mainScreen.sideBar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.inputBorderColorNotActive
import com.torsatro.app.theme.primaryColor
import com.torsatro.app.theme.spaceBetweenFields

/**
 * One row of the side menu; a tap hands the item's route to navigation. Items with a type other
 * than 0 (the team and staff entries) are drawn in the primary colour.
 */
@Composable
fun SideMenuItem(item: SingleSideMenu, navigation: (String) -> Unit) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable { navigation(item.newScreenRoute) }
    ) {
        Text(
            item.title,
            modifier = Modifier.padding(horizontal = spaceBetweenFields, vertical = 14.dp),
            color = if (item.type == 0) black else primaryColor,
            style = bold(TextSize16()),
        )
        Divider(color = inputBorderColorNotActive)
    }
}
