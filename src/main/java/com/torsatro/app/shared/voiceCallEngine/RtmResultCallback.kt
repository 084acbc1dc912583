package com.torsatro.app.shared.voiceCallEngine

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/** RTM result callback that ignores both outcomes. */
internal class RtmResultCallback : ResultCallback<Void> {
    /**
     * For RTM calls whose outcome is not acted on; failures are dropped without any signal.
     */
    override fun onSuccess(responseInfo: Void?) = Unit
    override fun onFailure(errorInfo: ErrorInfo) = Unit
}
