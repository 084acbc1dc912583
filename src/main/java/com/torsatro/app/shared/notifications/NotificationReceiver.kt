/*
 * Turns two kinds of broadcast into calls on callbacks that the caller supplies, one for gifts and
 * one for incoming-call chat messages. startListening registers a Context-level receiver for the
 * FCM messaging action and a LocalBroadcastManager receiver for two custom actions, and
 * stopListening unregisters both. The local receiver reads the intent extras, fills in defaults,
 * builds CallerData or GiftData and passes it to the callback set at that moment. Callbacks are
 * read on each broadcast, so setting one after startListening still takes effect. The FCM path
 * pulls the data map out of a RemoteMessage and sorts it by type in handleNotificationData.
 */
package com.torsatro.app.shared.notifications

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.RemoteMessage
import com.torsatro.app.common.gift.GiftData
import com.torsatro.app.network.NetworkLogs
import org.koin.java.KoinJavaComponent

/**
 * Notification Receiver for Android
 * Listens to FCM messages and local broadcasts for notifications and gifts
 */
class NotificationReceiver {
    /**
     * Resolved lazily from Koin on first use, so a Context binding must exist before
     * startListening or stopListening runs.
     */
    private val context: Context by KoinJavaComponent.inject(Context::class.java)
    
    // Callbacks for various notification types
    private var giftCallback: ((GiftData) -> Unit)? = null
    /**
     * Both callbacks stay null until set, and a broadcast that arrives while its callback is null
     * is dropped quietly.
     */
    private var chatMessageCallback: ((CallerData) -> Unit)? = null
    
    /**
     * Replaces any earlier gift callback, so there is only one listener at a time.
     */
    fun setGiftCallback(callback: (GiftData) -> Unit) {
        this.giftCallback = callback
    }
    
    fun setChatMessageCallback(callback: (CallerData) -> Unit) {
        this.chatMessageCallback = callback
    }

    private val firebaseReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Expects a RemoteMessage parcel under the "remote_message" extra; if that extra
                // or its data map is missing, handling stops without effect.
                val remoteMessage = it.getParcelableExtra<RemoteMessage>("remote_message")
                remoteMessage?.data?.let { data ->
                    handleNotificationData(data)
                }
            }
        }
    }

    private val localReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "CHAT_MESSAGE_FROM_VIDEO_NOTIFICATION_RECEIVED" -> {
                    // Missing extras become empty strings, so CallerData always gets non-null ids,
                    // and isAudioCall defaults to false.
                    val senderId = intent.getStringExtra("senderId") ?: ""
                    val callId = intent.getStringExtra("call_id") ?: ""
                    val isAudioCall = intent.getBooleanExtra("isAudioCall", false)

                    NetworkLogs("CheckParam", "Incoming call notification senderId=$senderId audio=$isAudioCall")
                    chatMessageCallback?.invoke(CallerData(senderId = senderId, call_id = callId, isAudioCall = isAudioCall))
                }

                "GIFT_NOTIFICATION_RECEIVED" -> {
                    // Every extra has a fallback, so a broadcast carrying only gift_name "Rose"
                    // gives count 1 from "Someone", with the default icon and an empty image. The
                    // keys mix camelCase and snake_case, and senders must match them exactly.
                    val senderName = intent.getStringExtra("senderName") ?: "Someone"
                    val giftCount = intent.getIntExtra("giftCount", 1)
                    val giftIcon = intent.getStringExtra("giftIcon") ?: "🎁"
                    val giftImage = intent.getStringExtra("gift_image") ?: ""
                    val giftName = intent.getStringExtra("gift_name") ?: ""

                    // Logs the raw extras next to the resolved values so the two can be compared.
                    NetworkLogs(
                        "CheckParam", "intent.getStringExtra(gift_image) " +
                                "${intent.getStringExtra("gift_image") ?: ""} " +
                                "gift_image  $giftImage" + "gift_name " +
                                "${intent.getStringExtra("gift_name") ?: ""}"
                    )

                    giftCallback?.invoke(
                        GiftData(
                            giftName = giftName,
                            senderName = senderName,
                            giftImageUrl = giftImage,
                            giftCount = giftCount,
                            giftIcon = giftIcon,
                        )
                    )
                }
            }
        }
    }

    fun startListening() {
        //Listen for direct FCM broadcasts
        val firebaseFilter = IntentFilter("com.google.firebase.MESSAGING_EVENT")
        // Registered on the Context rather than LocalBroadcastManager, so it must be removed with
        // context.unregisterReceiver, as stopListening does.
        context.registerReceiverLocal(firebaseReceiver, firebaseFilter)

        // Listen for local broadcasts
        val filter = IntentFilter().apply {
            addAction("GIFT_NOTIFICATION_RECEIVED")
            addAction("CHAT_MESSAGE_FROM_VIDEO_NOTIFICATION_RECEIVED")
        }
        // Only broadcasts sent through the same LocalBroadcastManager in this process reach this
        // receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(localReceiver, filter)
    }

    /**
     * On API 33 and above the receiver is registered with RECEIVER_EXPORTED; lower levels use the
     * two-argument overload. A registration exception is printed and swallowed, so callers cannot
     * tell whether it succeeded.
     */
    fun Context.registerReceiverLocal(receiver: BroadcastReceiver, filter: IntentFilter) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(
                    receiver,
                    filter,
                    Context.RECEIVER_EXPORTED
                )
            } else {
                registerReceiver(receiver, filter)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun stopListening() {
        try {
            // Both calls share one try, so an exception from this one (for example, when
            // startListening never ran) skips the local unregister, and every exception is
            // ignored.
            context.unregisterReceiver(firebaseReceiver)
            LocalBroadcastManager.getInstance(context).unregisterReceiver(localReceiver)
        } catch (e: Exception) {
        }
    }



    /**
    * Handle notification data from FCM
    * Determines the notification type; no type is acted on yet
    */
    private fun handleNotificationData(data: Map<String, String>) {
        // "notificationType" takes precedence, with "type" as the fallback.
        val type = data["notificationType"] ?: data["type"]
        when (type) {
            "gift_received" -> {
            }
        }
    }


}
