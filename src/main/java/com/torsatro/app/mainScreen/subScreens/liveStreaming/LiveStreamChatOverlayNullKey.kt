package com.torsatro.app.mainScreen.subScreens.liveStreaming

// Default per-item lambda that yields no value
private val LiveStreamChatOverlayNullKey: (Any?) -> Any? = { null }
