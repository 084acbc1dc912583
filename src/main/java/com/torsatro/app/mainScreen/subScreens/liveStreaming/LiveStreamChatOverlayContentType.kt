/*
 * Adapts a per-message content-type function into an index lookup over the given list; an
 * out-of-range index throws.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveChatMessage

private fun LiveStreamChatOverlayItemContentType(
    items: List<LiveChatMessage>,
    contentType: (LiveChatMessage) -> Any?,
): (Int) -> Any? = { index -> contentType(items[index]) }
