// Stand-in for Agora RTM 2.x (io.agora.rtm, not served): clients of this process share one static bus, and
// a message published to a channel reaches every client subscribed to it (the sender too). Callbacks run
// on the main looper.
package io.agora.rtm

import android.os.Handler
import android.os.Looper

class RtmConfig private constructor(val appId: String, val userId: String) {
    class Builder(private val appId: String, private val userId: String) {
        fun build(): RtmConfig = RtmConfig(appId, userId)
    }
}

interface RtmEventListener {
    fun onMessageEvent(event: MessageEvent) {}
}

interface ResultCallback<T> {
    fun onSuccess(responseInfo: T?)

    fun onFailure(errorInfo: ErrorInfo)
}

class ErrorInfo(val errorCode: Int, val errorReason: String, val operation: String) {
    override fun toString() = "ErrorInfo{errorCode=$errorCode, reason=$errorReason, operation=$operation}"
}

class RtmMessage(val data: Any)

class MessageEvent(val channelName: String, val message: RtmMessage, val publisherId: String, val customType: String)

class SubscribeOptions {
    var withMessage: Boolean = true
}

class PublishOptions {
    private var customType = ""

    fun setCustomType(customType: String) {
        this.customType = customType
    }

    internal fun customType() = customType
}

class RtmClient private constructor(private val config: RtmConfig) {
    private val listeners = mutableListOf<RtmEventListener>()
    private var loggedIn = false

    /**
     * Every failure here carries the same code and reason, "not logged in", while RTM reports
     * distinct errors.
     */
    private fun <T> answer(callback: ResultCallback<T>?, operation: String, ok: Boolean) {
        Handler(Looper.getMainLooper()).post {
            if (ok) callback?.onSuccess(null) else callback?.onFailure(ErrorInfo(-10002, "not logged in", operation))
        }
    }

    fun addEventListener(listener: RtmEventListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    /**
     * The token is not checked, so any value, null too, logs in at once, where RTM validates the
     * token with its servers first.
     */
    fun login(token: String?, callback: ResultCallback<Void>?) {
        loggedIn = true
        answer(callback, "login", true)
    }

    fun logout(callback: ResultCallback<Void>?) {
        loggedIn = false
        synchronized(subscriptions) { subscriptions.values.forEach { it.remove(this) } }
        answer(callback, "logout", true)
    }

    fun subscribe(channelName: String, options: SubscribeOptions, callback: ResultCallback<Void>?) {
        if (loggedIn && options.withMessage) {
            synchronized(subscriptions) { subscriptions.getOrPut(channelName) { mutableSetOf() }.add(this) }
        }
        answer(callback, "subscribe", loggedIn)
    }

    fun publish(channelName: String, message: ByteArray, options: PublishOptions, callback: ResultCallback<Void>?) {
        if (loggedIn) {
            val event = MessageEvent(channelName, RtmMessage(message.copyOf()), config.userId, options.customType())
            val receivers = synchronized(subscriptions) { subscriptions[channelName].orEmpty().toList() }
            for (client in receivers) {
                val targets = synchronized(client.listeners) { client.listeners.toList() }
                Handler(Looper.getMainLooper()).post { targets.forEach { it.onMessageEvent(event) } }
            }
        }
        answer(callback, "publish", loggedIn)
    }

    companion object {
        private val subscriptions = mutableMapOf<String, MutableSet<RtmClient>>()

        @JvmStatic
        fun create(config: RtmConfig): RtmClient {
            require(config.appId.isNotBlank() && config.userId.isNotBlank()) { "RtmConfig needs an app id and a user id" }
            return RtmClient(config)
        }
    }
}
