package com.torsatro.app.mainScreen.subScreens.liveStreaming

// ─────────────────────────────────────────────────────────────────────────────
// Modèles
// ─────────────────────────────────────────────────────────────────────────────

internal enum class LivePkOutcome { Win, Lose, Draw }
