/*
 * Keeps two fixed composable lambdas that render items inside a lazy list on the home screen: a
 * placeholder for when there are no events and a trailing spacer. Being vals of an object, each
 * lambda is built once, and the same instance is passed on every use.
 */
package com.torsatro.app.mainScreen.subScreens.home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.create_room
import torsatro.composeapp.generated.resources.ic_empty_home
import torsatro.composeapp.generated.resources.no_events_found_home

internal object ComposableSingletonsHomeScreenFlow {
  /**
   * Reserves a full-width area 310dp tall, 50dp below the item top, with the empty-state content
   * aligned to its top start.
   */
  public val emptyEventsItem: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.padding(top = 50.dp).fillMaxWidth().height(310.dp),
        contentAlignment = Alignment.TopStart,) {
      EmptyScreenHome(icon = Res.drawable.ic_empty_home,
          message = stringResource(Res.string.no_events_found_home), action = "", showButton =
          false, buttonText = stringResource(Res.string.create_room), paddingBottom = 160.dp,
          onClick = {}, )
    }
  }

  public val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(100.dp))
  }
}
