/*
 * Lists a fixed set of three audio options, each a singleton pairing a drawable icon with a string
 * title resource for display.
 */
package com.torsatro.app.common.bottomSheets.audioOptions

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.effect
import torsatro.composeapp.generated.resources.ic_effect
import torsatro.composeapp.generated.resources.ic_quality
import torsatro.composeapp.generated.resources.ic_voice
import torsatro.composeapp.generated.resources.quality
import torsatro.composeapp.generated.resources.voic_changer

/**
 * Sealed, so a when over AudioOption can be exhaustive without an else branch.
 */
sealed class AudioOption(
  val icon: DrawableResource,
  val titleRes: StringResource
) {

  data object Effect :
    AudioOption(Res.drawable.ic_effect, Res.string.effect)

  data object Quality :
    AudioOption(Res.drawable.ic_quality, Res.string.quality)

  data object VoiceChanger :
    AudioOption(Res.drawable.ic_voice, Res.string.voic_changer)
}
