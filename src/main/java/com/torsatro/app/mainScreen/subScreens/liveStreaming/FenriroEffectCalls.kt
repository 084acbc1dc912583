package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.VideoCallController
import com.torsatro.app.shared.applyFenriroFilter

/**
 * Selects a beauty effect at the given strength (0..1) through a "BEAUTY_SET" payload, which names
 * the effect without its "Beauty_" prefix as setBeautyEffectValue does; "none" resets the beauty.
 */
fun VideoCallController.applyBeautyEffect(effect: String, value: Float) =
    if (effect == "none") applyFenriroFilter("BEAUTY_RESET")
    else applyFenriroFilter("BEAUTY_SET:${effect.removePrefix("Beauty_")}:$value")

/** Changes the strength (0..1) of a beauty effect. */
fun VideoCallController.setBeautyEffectValue(effect: String, value: Float) =
    applyFenriroFilter("BEAUTY_SET:$effect:$value")

/** Loads an AR effect by its folder name; "none" clears it. */
fun VideoCallController.applyArEffect(effect: String) = applyFenriroFilter(effect)

/** Same as [applyArEffect], as the filter thumbnails call it. */
fun VideoCallController.applyEffect(effect: String) = applyArEffect(effect)
