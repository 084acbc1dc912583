package com.torsatro.app.mainScreen.subScreens.liveStreaming

import com.torsatro.app.shared.chat.FirebaseChatConstants

/** The status values a co-host request carries under LiveStreams/{id}/co_host_requests. */
object CoHostRequestStatus {
    const val PENDING = FirebaseChatConstants.liveCoHostStatusPending
    const val ACCEPTED = FirebaseChatConstants.liveCoHostStatusAccepted
}
