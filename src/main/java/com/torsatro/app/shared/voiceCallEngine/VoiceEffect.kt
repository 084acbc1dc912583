/*
 * Pairs each selectable voice effect with an integer preset code, a display-name string and an
 * icon, and maps a preset code back to its effect.
 */
package com.torsatro.app.shared.voiceCallEngine

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.beast
import torsatro.composeapp.generated.resources.little_girl
import torsatro.composeapp.generated.resources.old_man
import torsatro.composeapp.generated.resources.original
import torsatro.composeapp.generated.resources.Q1
import torsatro.composeapp.generated.resources.Q2
import torsatro.composeapp.generated.resources.Q3
import torsatro.composeapp.generated.resources.Q4

/**
 * fromPreset matches on preset, so each entry needs a distinct code for the lookup to stay
 * unambiguous.
 */
enum class VoiceEffect(
    val preset: Int,
    val displayNameRes: StringResource,
    val icon:DrawableResource
) {
    ORIGINAL(
        preset = 0,
        displayNameRes = Res.string.original,
        icon = Res.drawable.Q1
    ),
    LITTLE_GIRL(
        preset = 101,
        displayNameRes = Res.string.little_girl,
        icon = Res.drawable.Q2
    ),
    OLD_MAN(
        preset = 102,
        displayNameRes = Res.string.old_man,
        icon = Res.drawable.Q3
    ),
    HULK(
        preset = 108,
        displayNameRes = Res.string.beast,
        icon = Res.drawable.Q4
    );

    companion object {
        /**
         * Takes the first entry with a matching preset; an unknown code such as 999 falls back to
         * ORIGINAL, so the result is never null.
         */
        fun fromPreset(preset: Int): VoiceEffect =
            entries.firstOrNull { it.preset == preset } ?: ORIGINAL
    }
}
