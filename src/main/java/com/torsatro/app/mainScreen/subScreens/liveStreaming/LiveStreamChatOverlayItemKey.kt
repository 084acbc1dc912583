/*
 * Turns a per-message key function into an index lookup over the given message list.
 */
package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.LiveChatMessage

private fun LiveStreamChatOverlayItemKey(
    messages: List<LiveChatMessage>,
    key: (LiveChatMessage) -> Any,
): (Int) -> Any = { index -> key(messages[index]) }
