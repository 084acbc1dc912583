package com.torsatro.app.common.bottomSheets.voiceEffectSheet

import org.jetbrains.compose.resources.StringResource

/** A single option of the voice effect sheet. */
data class VoiceEffectOption(
	val id: String,
	val titleRes: StringResource,
)
