package com.torsatro.app.mainScreen.subScreens.liveStreaming

/**
 * Snapshot des limites d'un overlay pendant un geste.
 */
internal data class LiveOverlayGestureBounds(
    val baseX: Float,
    val baseY: Float,
    val boxWidthPx: Float,
    val boxHeightPx: Float,
    val maxWidthPx: Float,
    val maxHeightPx: Float,
    val topPaddingPx: Float,
    val edgePaddingPx: Float,
)
