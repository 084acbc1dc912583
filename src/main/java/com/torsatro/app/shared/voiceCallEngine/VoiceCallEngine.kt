/*
 * Wraps one Agora RTC engine and one Agora RTM signaling client into a voice-room engine, and
 * publishes its state through the StateFlows of the controller object. RTC volume reports become
 * smoothed per-uid volumes, an active-speaker set and a loudest speaker. These are merged with
 * speaking reports received over RTM into speakingUserIds, and the local speaking state is
 * published back over RTM after a 700 ms hold on silence. Mute requests travel as pipe-separated
 * RTM text messages and are mirrored into mutedUsers, while the effective local mute is the OR of
 * the user flag and the forced flag. joinChannel stores uid, channel and RTM token before creating
 * the RTM client, and rtmReady turns true only after a channel subscribe succeeds. leaveChannel
 * resets the per-session state, release tears down both clients, and sound effects and background
 * music share the engine's audio mixing.
 */
package com.torsatro.app.shared.voiceCallEngine

import android.content.Context
import android.util.Log

import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager

import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtm.ErrorInfo
import io.agora.rtm.MessageEvent
import io.agora.rtm.PublishOptions
import io.agora.rtm.ResultCallback
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmConfig
import io.agora.rtm.RtmEventListener
import io.agora.rtm.SubscribeOptions

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// =====================================================================
// Unified Agora Voice Engine (RTC + RTM + Volume Detection + Mute Sync)
// =====================================================================
class VoiceCallEngine(
    private val context: Context,
    private val appId: String
) {

    companion object {
        private const val TAG = "AgoraVoice"
    }

    // ================= CONFIG =================

    private var currentAppliedQuality: AudioQuality? = null
    /**
     * Local speaking state that should be published over RTM. It is set from volume reports or
     * setLocalSpeaking, and localSpeakingFalseJob clears it 700 ms after silence.
     */
    internal var desiredLocalSpeaking = false
    /**
     * True once rtcEngine.joinChannel returned 0. Unlike callState it does not wait for
     * onJoinChannelSuccess, and leave, release, destroy and reclaim all clear it.
     */
    var isJoined = false
    /**
     * Value confirmed by the last successful speaking publish, and null when nothing is confirmed.
     * It is reset on RTM (re)initialisation, identity changes, leave and failed sends, and is
     * passed to shouldPublishSpeakingState.
     */
    private var lastPublishedLocalSpeaking: Boolean? = null
    /**
     * Wall-clock time of the last speaking publish attempt. It is set before sending, passed to
     * shouldPublishSpeakingState, and reset to 0 on leave.
     */
    private var lastSpeakingPublishAtMs = 0L
    /**
     * Pending delayed job that flips desiredLocalSpeaking to false. While it is non-null,
     * applyLocalSpeakingFromVolume does not start a second hold.
     */
    internal var localSpeakingFalseJob: Job? = null
    /**
     * Receives (targetUid, muted) for every mute message parsed from RTM.
     */
    private var remoteMuteListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Receives (uid, true) from onUserJoined and (uid, false) from onUserOffline.
     */
    private var remoteUserListener: ((Int, Boolean) -> Unit)? = null
    /**
     * Null before creation, after release or destroyEngine, and during reclaim. Every use goes
     * through a null-safe call or a local null check.
     */
    private var rtcEngine: RtcEngine? = null
    /**
     * Replaced on every initializeRtm call. Its user id is the RTC uid written as a decimal
     * string.
     */
    private var rtmClient: RtmClient? = null
    /**
     * True only between a successful channel subscribe and the next reset. flushLocalSpeakingToRtm
     * publishes nothing while it is false.
     */
    private var rtmReady = false
    /**
     * Timer that ends the current sound effect after 1500 ms. stopSoundEffect and release cancel
     * it.
     */
    private var soundEffectJob: Job? = null
    /**
     * App-level user id this client speaks as. Null, which is also what a blank id becomes,
     * disables speaking publishes and makes setLocalSpeaking a no-op.
     */
    internal var speakingAppUserId: String? = null

    /**
     * Main-dispatcher scope that orders callback-driven state changes and delayed holds. release
     * cancels its children but not the scope itself, so it stays usable afterwards.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Agora uid of this client, -1 until joinChannel stores one. It is sent as the sender field of
     * every outgoing message.
     */
    internal var currentUid = -1
    private var currentToken = ""
    private var currentChannelId = ""
    private var currentRTMToken = ""

    /**
     * Per-uid mute flags collected from local mute actions and incoming mute messages. Each
     * successful join replaces it with an empty map.
     */
    private val _mutedUsers = MutableStateFlow<Map<Int, Boolean>>(emptyMap())
    /**
     * Mute chosen by the user. It is remembered in VoiceRoomSessionManager and reapplied on join.
     */
    private val _userMicMuted = MutableStateFlow(false)
    /**
     * Mute imposed through setForcedMuted. applyMicMuteState ORs it with _userMicMuted.
     */
    private val _forcedMuted = MutableStateFlow(false)
    /**
     * Effective local mute as last pushed to the engine. It is normally user OR forced, but a mute
     * message that targets currentUid writes it directly.
     */
    internal val _isMuted = MutableStateFlow(false)
    private val _isSpeakerOn = MutableStateFlow(true)
    /**
     * Remote uids, as strings, that joined and have not yet gone offline.
     */
    private val _activeUsers = MutableStateFlow<List<String>>(emptyList())
    private val _callState = MutableStateFlow(CallState.IDLE)
    /**
     * Uids judged active in the latest volume report.
     */
    internal val _activeSpeakers = MutableStateFlow<Set<Int>>(emptySet())
    /**
     * Loudest active uid of the latest volume report, or null when no uid was active.
     */
    internal val _currentSpeaker = MutableStateFlow<Int?>(null)
    /**
     * Smoothed volume per uid, replaced as a whole with each volume report.
     */
    internal val _userVolumes = MutableStateFlow<Map<Int, Int>>(emptyMap())
    /**
     * Merged app user ids shown as speaking. Only syncSpeakingUserIds rebuilds it, and
     * leaveChannel empties it.
     */
    private val _speakingUserIds = MutableStateFlow<Set<String>>(emptySet())

    /**
     * Maps Agora uid to app user id, merged from updateSeatAgoraMappings and from the sender uid
     * of incoming speaking messages. A later entry for the same uid wins, and leaveChannel clears
     * the map.
     */
    internal var seatAgoraToAppUserId: Map<Int, String> = emptyMap()
    /**
     * App user ids currently reported as speaking over RTM. An entry leaves 700 ms after a false
     * report, or at once when that user is muted.
     */
    private var rtmSpeakingUserIds: Set<String> = emptySet()
    /**
     * Hold state passed to mergeHeldSpeakingUserIds, cleared on leave.
     */
    private val speakingHold = SpeakingHoldTracker()
    /**
     * At most one pending delayed removal per app user id. A new report for that id cancels the
     * pending one.
     */
    private val rtmSpeakingClearJobs = mutableMapOf<String, Job>()

    /**
     * Exponentially smoothed volume per uid, carried from one volume report to the next.
     */
    private var smoothedVolumes: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Weight of the previous smoothed value. The new raw sample gets the remaining 0.3.
     */
    private val volumeAlpha = 0.7f

    /**
     * Last requested voice effect. It is kept even when no engine exists to apply it.
     */
    private var currentVoiceEffect = VoiceEffect.ORIGINAL

    private val _isMusicPlaying = MutableStateFlow(false)
    /**
     * Music volume, clamped to 0..100 on the start and set-volume paths. seekMusicTo uses it to
     * restore playout.
     */
    private val _currentMusicVolume = MutableStateFlow(70)
    internal val _isSoundEffectPlaying = MutableStateFlow(false)

    fun initialize() {
    }

    /**
     * Creates the RTC engine with its event handler and applies the default audio setup. It runs
     * from init and again from reclaimEngineForVoiceRoom. Any exception, or a null engine, sets
     * callState to ERROR instead of propagating.
     */
    private fun initializeAgora() {
        try {
            Log.e(TAG, "Initializing Agora")

            rtcEngine = RtcEngine.create(
                context.applicationContext,
                appId.trim(),
                object : IRtcEngineEventHandler() {

                    // Classifies each reported uid as active or not and tracks the loudest one,
                    // then publishes the results and recomputes speaking state on mainScope.
                    override fun onAudioVolumeIndication(
                        speakers: Array<out IRtcEngineEventHandler.AudioVolumeInfo>?,
                        totalVolume: Int
                    ) {
                        // A null array leaves every published flow unchanged.
                        if (speakers == null) return

                        val currentActiveSpeakers = mutableSetOf<Int>()
                        var loudestSpeaker: Int? = null
                        var maxVolume = 0
                        val volumesMap = mutableMapOf<Int, Int>()

                        for (speaker in speakers) {
                            val uid = speaker.uid
                            val rawVolume = speaker.volume
                            val vad = speaker.vad

                            // Exponential smoothing
                            val previousVolume = smoothedVolumes[uid] ?: 0

                            // Example with alpha 0.7: previous 0 and raw 50 give 0.3*50 = 15. A
                            // second raw 50 gives 0.7*15+15 = 25.5, which toInt truncates to 25.
                            val smoothedVolume =
                                (volumeAlpha * previousVolume +
                                        (1 - volumeAlpha) * rawVolume).toInt()

                            smoothedVolumes[uid] = smoothedVolume
                            volumesMap[uid] = smoothedVolume

                            // Active detection
                            val isActive =
                                rawVolume > 5 ||
                                        vad == 1 ||
                                        smoothedVolume > 3  // ذبذبة ضعيفة

                            // A uid is active on a raw volume above 5, a VAD flag of 1 or a
                            // smoothed level above 3. A fading voice therefore stays active for a
                            // few reports after it goes quiet: with raw 0 and a start of 25, the
                            // level falls 17, 11, 7, 4 and only then 2.
                            if (isActive) {
                                currentActiveSpeakers.add(uid)

                                // Comparison is strict, so on a tie the uid listed first stays
                                // loudest. A uid active only through VAD with smoothed 0 never
                                // becomes loudest, because maxVolume starts at 0.
                                if (smoothedVolume > maxVolume) {
                                    maxVolume = smoothedVolume
                                    loudestSpeaker = uid
                                }

                            } else {
                                // تقليل دورة الداتا
                                if (smoothedVolume <= 1) {
                                    // An inactive uid whose level decayed to 1 or less is dropped,
                                    // so it restarts from 0. For example, a silent uid at 4 falls
                                    // to 2 and is kept, then falls to 1 and is removed.
                                    smoothedVolumes.remove(uid)
                                }
                            }
                        }

                        // All flow writes and the speaking merge run on mainScope, in the same
                        // order as RTM message handling, which also runs there. The local user
                        // counts as active when either currentUid or 0 appears in the set, and
                        // only while not muted.
                        mainScope.launch {
                            _userVolumes.value = volumesMap
                            _activeSpeakers.value = currentActiveSpeakers
                            _currentSpeaker.value = loudestSpeaker
                            syncSpeakingUserIds()
                            applyLocalSpeakingFromVolume(!_isMuted.value && (currentUid in currentActiveSpeakers || 0 in currentActiveSpeakers))
                            Log.e(TAG, "CURRENT SPEAKER UID = $loudestSpeaker")
                        }

                        currentActiveSpeakers.isEmpty()
                    }

                    // --------------------------------------------------
                    override fun onJoinChannelSuccess(
                        channel: String?,
                        uid: Int,
                        elapsed: Int
                    ) {
                        // Restores the remembered mic and speaker choices from
                        // VoiceRoomSessionManager and marks the call CONNECTED. It also clears
                        // mute flags left over from an earlier session.
                        Log.e(TAG, "Joined Successfully channel=$channel uid=$uid")
                        sessionListener?.onConnected()
                        VoiceRoomSessionManager.onConnected()

                        _userMicMuted.value = VoiceRoomSessionManager.getPendingUserMicMuted()
                        applyMicMuteState()
                        applySpeakerOn(VoiceRoomSessionManager.getPendingSpeakerOn())
                        _callState.value = CallState.CONNECTED
                        _mutedUsers.value = emptyMap()
                        // RTM setup runs on mainScope. An existing client, normally created by
                        // joinChannel, is only resubscribed, and a new client is created only when
                        // a token and a channel were stored. rtmReady is reset first, so nothing
                        // is flushed until that subscribe succeeds.
                        mainScope.launch {
                            rtmReady = false
                            lastPublishedLocalSpeaking = null
                            if (rtmClient != null) {
                                subscribeChannel(currentChannelId)
                                return@launch
                            }
                            if (currentRTMToken.isNotBlank() && currentChannelId.isNotBlank()) {
                                initializeRtm(currentUid)
                            }
                        }
                    }

                    override fun onUserJoined(uid: Int, elapsed: Int) {
                        Log.e(TAG, "Remote Joined: $uid")
                        sessionListener?.onRemoteUserJoined(uid)
                        // Unmutes each joining uid at engine level, which undoes an earlier
                        // muteRemoteUser for that uid. mutedUsers is not changed.
                        rtcEngine?.muteRemoteAudioStream(uid, false)
                        // The list is not deduplicated, so a repeated join appends the uid again.
                        // List minus element removes only the first match on offline.
                        _activeUsers.value = _activeUsers.value + uid.toString()
                        // Notify other modules about new remote user
                        remoteUserListener?.invoke(uid, true)
                    }

                    override fun onUserOffline(uid: Int, reason: Int) {
                        Log.e(TAG, "Remote Left: $uid")
                        _activeUsers.value = _activeUsers.value - uid.toString()
                        sessionListener?.onRemoteUserLeft(uid)
                        // Notify other modules about user leaving
                        remoteUserListener?.invoke(uid, false)
                    }

                    // Any reported error code moves callState to ERROR. Nothing in this handler
                    // resets it, so only a later join, leave or reinitialisation does.
                    override fun onError(err: Int) {
                        Log.e(TAG, "Agora Error: $err")
                        _callState.value = CallState.ERROR
                    }
                }
            )

            if (rtcEngine == null) {
                Log.e(TAG, "Agora Engine NULL")
                _callState.value = CallState.ERROR
                return
            }

            // Sets the engine up once after creation as a communication-profile broadcaster routed
            // to the speakerphone. joinChannel sets the profile and role again before each join.
            rtcEngine?.apply {

                enableAudio()
                setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
                setClientRole(Constants.CLIENT_ROLE_BROADCASTER)

                // Speaker is the default call-style route.
                setEnableSpeakerphone(true)
                setDefaultAudioRoutetoSpeakerphone(true)

                // ---- Advanced Volume Detection ----
                // interval=200 ms -> فترات منتظمة أدق
                // smooth=3 -> تنعيم البيانات
                // reportVad=true -> Voice Activity Detection
                enableAudioVolumeIndication(200, 3, true)


                // Echo cancellation (Speakerphone optimization)
                setParameters("{\"che.audio.aec.enable\":true}")

                // Noise suppression
                setParameters("{\"che.audio.ans.enable\":true}")


                // 🟢 1. احسم في بروفايل الصوت نهائياً (يا الرفاهية يا الاقتصاد)
                setAudioProfile(4)

// 🟢 2. إجبار السيرفر على حفظ الجودة لينفعك
                setParameters("{\"che.audio.enc.bitrate\":48000}") // للرفاهية: 48000, للاقتصاد: 20000
                // These values match the HIGH branch of setAudioQuality. currentAppliedQuality
                // stays null here, so a first setAudioQuality(HIGH) still applies them again.
                setParameters("{\"che.audio.rec.sampleRate\":48000}") // للرفاهية: 48000, للاقتصاد: 16000
                setParameters("{\"che.audio.enc.sampleRate\":48000}")
            }

            Log.e(TAG, "Agora Initialized")

        } catch (e: Exception) {
            // A failure here can leave rtcEngine null. joinChannel rebuilds the engine through
            // reclaimEngineForVoiceRoom when it finds it null.
            Log.e(TAG, "Agora init failed", e)
            _callState.value = CallState.ERROR
        }
    }

    /**
     * Effective mute is the OR of the user and forced flags. For example, user false and forced
     * true mutes; clearing forced later unmutes only if the user flag is still false. It runs on
     * join, from setUserMicMuted and from setForcedMuted.
     */
    private fun applyMicMuteState() {
        val shouldMute = _userMicMuted.value || _forcedMuted.value
        rtcEngine?.muteLocalAudioStream(shouldMute)
        _isMuted.value = shouldMute
    }

    // ==============================
    // RTM Initialization
    // ==============================
    private fun initializeRtm(uid: Int) {
        // Replaces any RTM client with a new one that logs in with currentRTMToken, so the caller
        // must store the token and channel first. Logout of the old client is fire-and-forget
        // inside runCatching, and its callbacks ignore the result. The new client subscribes only
        // after login succeeds, and rtmReady stays false until that subscribe succeeds.
        try {
            rtmReady = false
            lastPublishedLocalSpeaking = null
            runCatching {
                rtmClient?.logout(object : ResultCallback<Void> {
                    override fun onSuccess(responseInfo: Void?) {
                    }

                    override fun onFailure(errorInfo: ErrorInfo) {
                    }
                })
            }
            rtmClient = null

            Log.d("RTM_DEBUG", "========== RTM INITIALIZATION ==========")
            Log.d("RTM_DEBUG", "UID parameter: $uid")
            Log.d("RTM_DEBUG", "UID.toString(): $uid")
            Log.d("RTM_DEBUG", "App ID: $appId")
            Log.d("RTM_DEBUG", "Token length: ${currentRTMToken.length}")
            Log.d("RTM_DEBUG", "Channel ID: $currentChannelId")

            // The RTM user id equals the decimal RTC uid, the same value sent as the sender field
            // of outgoing messages.
            val config = RtmConfig.Builder(appId, uid.toString()).build()
            rtmClient = RtmClient.create(config)

            rtmClient?.addEventListener(object : RtmEventListener {
                override fun onMessageEvent(event: MessageEvent) {
                    // The payload is cast to raw bytes and decoded as UTF-8, matching the byte
                    // arrays sent by sendSpeakingMessage and sendMuteMessage. Parsing then moves
                    // to mainScope.
                    val bytes = event.message.data as ByteArray
                    val text = String(bytes, Charsets.UTF_8)
                    Log.e(TAG, "RTM RECEIVED TEXT = $text")
                    mainScope.launch { handleRtmMessage(text) }
                }
            })

            rtmClient?.login(currentRTMToken, object : ResultCallback<Void> {

                override fun onSuccess(responseInfo: Void?) {
                    // Subscribing only after login succeeds is what eventually sets rtmReady for a
                    // newly created client.
                    subscribeChannel(currentChannelId);
                    Log.e(TAG, "Successfully logged in to Signaling!")
                }

                override fun onFailure(errorInfo: ErrorInfo) {
                    rtmReady = false
                    Log.e(TAG, "Failed to log in to Signaling: $errorInfo")
                }
            })

            Log.e(TAG, "RTM LOGIN STARTED")

        } catch (e: Exception) {
            rtmReady = false
            Log.e(TAG, "RTM init error", e)
        }
    }

    /**
     * Subscribes to currentChannelId with message delivery turned on, which onMessageEvent depends
     * on. Success sets rtmReady and force-flushes the local speaking state so peers learn it at
     * once. Failure, or an exception such as the !! on a null client, leaves rtmReady false.
     */
    private fun subscribeChannel(channelId: String) {
        try {
            val options = SubscribeOptions().apply {
                withMessage = true
            }

            rtmClient!!.subscribe(
                currentChannelId,
                options,
                object : ResultCallback<Void> {
                    override fun onSuccess(responseInfo: Void?) {
                        rtmReady = true
                        Log.e(TAG, "Successfully subscribed to the channel!")
                        flushLocalSpeakingToRtm(force = true)
                    }

                    override fun onFailure(errorInfo: ErrorInfo) {
                        rtmReady = false
                        Log.e(TAG, "Failed to subscribe to the channel: $errorInfo")
                    }
                }
            )
        } catch (e: Exception) {
            rtmReady = false
            Log.e(TAG, "RTM subscribe error", e)
        }
    }

    // Messages have the form "action|target|flag|senderUid"
    private fun handleRtmMessage(text: String) {
        // Messages with fewer than four fields are dropped, and fields after the fourth are
        // ignored.
        val parts = text.split("|")
        if (parts.size < 4) return

        val action = parts[0]
        // A speaking message carries an app user id, a flag and the sender's Agora uid. The flag
        // counts as true for "true" in any case or "1". The uid is recorded in
        // seatAgoraToAppUserId so volume reports for it can be matched; for example,
        // speaking|u7|1|42 maps 42 to u7 and adds u7 at once.
        if (action == "speaking") {
            val appUserId = parts[1]
            val isSpeaking = parts[2].equals("true", ignoreCase = true) || parts[2] == "1"
            val agoraUid = parts.getOrNull(3)?.toIntOrNull()
            if (appUserId.isBlank()) return

            if (agoraUid != null) {
                seatAgoraToAppUserId = seatAgoraToAppUserId + (agoraUid to appUserId)
            }

            if (isSpeaking) {
                // A true report cancels any pending clear, so a pause shorter than 700 ms never
                // removes the user.
                rtmSpeakingClearJobs.remove(appUserId)?.cancel()
                rtmSpeakingUserIds = rtmSpeakingUserIds + appUserId
                syncSpeakingUserIds()
            } else {
                rtmSpeakingClearJobs.remove(appUserId)?.cancel()
                // Keep the user marked as speaking for a short hold before clearing
                rtmSpeakingClearJobs[appUserId] = mainScope.launch {
                    delay(700L)
                    rtmSpeakingUserIds = rtmSpeakingUserIds - appUserId
                    rtmSpeakingClearJobs.remove(appUserId)
                    syncSpeakingUserIds()
                }
            }

            Log.e(
                TAG,
                "Speaking RTM user=$appUserId speaking=$isSpeaking agoraUid=$agoraUid" +
                        " rtmSpeaking=$rtmSpeakingUserIds map=$seatAgoraToAppUserId"
            )
            if (isSpeaking) {
                syncSpeakingUserIds()
            }
            return
        }

        // Any action other than speaking or mute is ignored.
        if (action != "mute") return

        // A mute message needs an integer target and an integer sender, or it is dropped. The flag
        // goes through toBoolean, so only "true" in any case mutes and "1" means unmuted, unlike
        // in speaking messages. For example, mute|42|true|7 marks uid 42 as muted.
        val targetUid = parts[1].toIntOrNull() ?: return
        val muted = parts[2].toBoolean()
        parts[3].toIntOrNull() ?: return

        applyLocalMuteState(targetUid, muted)

        // A mute removes the user from the RTM speaking set at once, under both the mapped app id
        // and the raw uid string, without the 700 ms hold.
        if (muted) {
            val mapped = seatAgoraToAppUserId[targetUid]
            listOfNotNull(mapped, targetUid.toString()).forEach { id ->
                rtmSpeakingClearJobs.remove(id)?.cancel()
                rtmSpeakingUserIds = rtmSpeakingUserIds - id
            }
            syncSpeakingUserIds()
        }

        // When this client is the target, the engine stream and _isMuted follow the message
        // directly. _userMicMuted and _forcedMuted keep their values, so the next
        // applyMicMuteState recomputes from those two flags.
        if (targetUid == currentUid) {
            rtcEngine?.muteLocalAudioStream(muted)
            _isMuted.value = muted
        }

        // Invoked for every mute message that parsed, whichever uid it targets.
        remoteMuteListener?.invoke(targetUid, muted)

        Log.e(TAG, "UPDATED MUTED USERS = ${_mutedUsers.value}")
    }

    /**
     * Recomputes speaking ids from the latest active set, the volumes, the seat mapping, the local
     * identity and desired state, and the RTM set. The result then passes through
     * mergeHeldSpeakingUserIds with speakingHold. Assigning an equal value to a StateFlow emits
     * nothing, so collectors see only changes, and the log fires only on change.
     */
    internal fun syncSpeakingUserIds() {
        val raw = deriveSpeakingUserIds(
            _activeSpeakers.value,
            _userVolumes.value,
            seatAgoraToAppUserId,
            speakingAppUserId,
            desiredLocalSpeaking,
            rtmSpeakingUserIds
        )
        val next = mergeHeldSpeakingUserIds(raw, rtmSpeakingUserIds, speakingHold)
        if (_speakingUserIds.value != next) {
            Log.e(TAG, "speakingUserIds -> $next (rtm=$rtmSpeakingUserIds active=${_activeSpeakers.value})")
        }
        _speakingUserIds.value = next
    }

    /**
     * A rising edge publishes at once. A falling edge starts one 700 ms timer, which any active
     * report inside the window cancels. For example, active at 0 ms and silent from 200 ms keeps
     * desiredLocalSpeaking true until about 900 ms, and then false is flushed and speaking ids are
     * recomputed.
     */
    internal fun applyLocalSpeakingFromVolume(localActive: Boolean) {
        if (localActive) {
            localSpeakingFalseJob?.cancel()
            localSpeakingFalseJob = null
            desiredLocalSpeaking = true
            flushLocalSpeakingToRtm()
        } else if (desiredLocalSpeaking && localSpeakingFalseJob == null) {
            // Report silence only after a short hold
            localSpeakingFalseJob = mainScope.launch {
                delay(700L)
                desiredLocalSpeaking = false
                localSpeakingFalseJob = null
                flushLocalSpeakingToRtm()
                syncSpeakingUserIds()
            }
        }
    }

    /**
     * Records the flag for uid in mutedUsers only. Callers handle the engine state and the
     * messages.
     */
    private fun applyLocalMuteState(uid: Int, muted: Boolean) {
        _mutedUsers.value = _mutedUsers.value + (uid to muted)
    }

    /**
     * Publishes desiredLocalSpeaking only when an identity is set, RTM is subscribed and a channel
     * is known, and shouldPublishSpeakingState agrees given force, the last confirmed value and
     * the last attempt time. The timestamp is taken before sending, so a publish that later fails
     * still counts as an attempt.
     */
    internal fun flushLocalSpeakingToRtm(force: Boolean = false) {
        val appUserId = speakingAppUserId ?: return
        if (!rtmReady || rtmClient == null || currentChannelId.isBlank()) return
        if (!shouldPublishSpeakingState(
                force,
                desiredLocalSpeaking,
                lastPublishedLocalSpeaking,
                lastSpeakingPublishAtMs
            )
        ) return
        lastSpeakingPublishAtMs = System.currentTimeMillis()
        sendSpeakingMessage(appUserId, desiredLocalSpeaking)
    }

    /**
     * Sends "speaking|appUserId|isSpeaking|currentUid" as UTF-8 bytes. lastPublishedLocalSpeaking
     * is set only in the success callback, and reset to null on failure, a missing client or an
     * exception.
     */
    private fun sendSpeakingMessage(appUserId: String, isSpeaking: Boolean) {
        try {
            val options = PublishOptions().apply {
                setCustomType("")
            }
            val message = "speaking|$appUserId|$isSpeaking|$currentUid"
            val client = rtmClient
            if (client != null) {
                client.publish(
                    currentChannelId,
                    message.toByteArray(Charsets.UTF_8),
                    options,
                    object : ResultCallback<Void> {
                        override fun onSuccess(responseInfo: Void?) {
                            lastPublishedLocalSpeaking = isSpeaking
                            Log.e(TAG, "Speaking message sent: $message")
                        }

                        override fun onFailure(errorInfo: ErrorInfo) {
                            lastPublishedLocalSpeaking = null
                            Log.e(TAG, "Failed to send speaking message: $errorInfo")
                        }
                    }
                )
            } else {
                lastPublishedLocalSpeaking = null
            }
        } catch (e: Exception) {
            lastPublishedLocalSpeaking = null
            Log.e(TAG, "RTM speaking send error", e)
        }
    }

    /**
     * Sends "mute|targetUid|muted|currentUid" as UTF-8 bytes. A failure only logs; there is no
     * retry and no state change.
     */
    private fun sendMuteMessage(targetUid: Int, muted: Boolean) {
        try {
            val options = PublishOptions().apply {
                setCustomType("")
            }
            val message = "mute|$targetUid|$muted|$currentUid"
            rtmClient?.publish(
                currentChannelId,
                message.toByteArray(Charsets.UTF_8),
                options,
                object : ResultCallback<Void> {
                    override fun onSuccess(responseInfo: Void?) {
                        Log.e(TAG, "Message sent to channel $currentChannelId: $message")
                    }

                    override fun onFailure(errorInfo: ErrorInfo) {
                        Log.e(TAG, "Failed to send message to channel $currentChannelId: $errorInfo")
                    }
                }
            )
            Log.e(TAG, "RTM SENT = $message")
        } catch (e: Exception) {
            Log.e(TAG, "RTM send error", e)
        }
    }

    /**
     * Facade handed to other modules. It exposes the private mutable flows as read-only StateFlows
     * and routes commands to the engine and the RTM client.
     */
    val controller: VoiceCallController = object : VoiceCallController {
        override val isMuted: StateFlow<Boolean> = _isMuted
        override val isSpeakerOn: StateFlow<Boolean> = _isSpeakerOn
        override val activeUsers: StateFlow<List<String>> = _activeUsers
        override val callState: StateFlow<CallState> = _callState
        override val activeSpeakers: StateFlow<Set<Int>> = _activeSpeakers
        override val currentSpeaker: StateFlow<Int?> = _currentSpeaker
        override val userVolumes: StateFlow<Map<Int, Int>> = _userVolumes
        override val speakingUserIds: StateFlow<Set<String>> = _speakingUserIds
        override val isSoundEffectPlaying: StateFlow<Boolean> = _isSoundEffectPlaying
        override val userMicMuted: StateFlow<Boolean> = _userMicMuted

        // Saves the choice in VoiceRoomSessionManager so the next onJoinChannelSuccess restores
        // it. It then applies the choice together with the forced flag and broadcasts a mute
        // message naming this client's uid.
        override fun setUserMicMuted(muted: Boolean) {
            Log.e(TAG, "setUserMicMuted -> $muted")
            VoiceRoomSessionManager.rememberUserMicMuted(muted)
            _userMicMuted.value = muted
            applyMicMuteState()
            sendMuteMessage(currentUid, muted)
        }

        override fun setForcedMuted(forced: Boolean) {
            // Repeating the current value returns early, with no engine call and no log.
            if (_forcedMuted.value == forced) return
            Log.e(TAG, "setForcedMuted -> $forced")
            _forcedMuted.value = forced
            applyMicMuteState()
        }

        // Starting an effect stops any audio mixing, so background music started through the same
        // engine stops too. The effect is published to remote users once at the clamped volume.
        // The end is a fixed 1500 ms timer, not the clip's length. onComplete runs when the timer
        // ends or at once on failure, but not when stopSoundEffect cancels the timer.
        override fun playSoundEffect(url: String, volume: Int, onComplete: (() -> Unit)?) {
            // Stop any currently playing sound effect
            stopSoundEffect()

            val engine = rtcEngine

            if (engine != null) {
                engine.stopAudioMixing()
                _isSoundEffectPlaying.value = true

                // Play with loopback = false so remote users hear it too
                val loopCount = 1  // Play once
                // startAudioMixing returns 0 on success; any other value takes the failure branch.
                val result = engine.startAudioMixing(url, false, loopCount, 0)

                Log.e(TAG, "playSoundEffect result: $result, url: $url")

                if (result == 0) {
                    val clampedVolume = volume.coerceIn(0, 100)
                    engine.adjustAudioMixingPublishVolume(clampedVolume)  // Volume for publishing (others hear you)
                    engine.adjustAudioMixingPlayoutVolume(clampedVolume)  // Volume for local playback

                    // Auto-stop when done
                    soundEffectJob = mainScope.launch {
                        delay(1500)  // Approx duration
                        engine.stopAudioMixing()
                        _isSoundEffectPlaying.value = false
                        onComplete?.invoke()
                        Log.e(TAG, "Sound effect finished: $url")
                    }
                } else {
                    _isSoundEffectPlaying.value = false
                    onComplete?.invoke()
                    Log.e(TAG, "Failed to play sound effect: $result")
                }
            } else {
                _isSoundEffectPlaying.value = false
                onComplete?.invoke()
                Log.e(TAG, "RTC Engine is null, cannot play sound effect")
            }
        }

        // Cancelling the timer here means its onComplete is never called.
        override fun stopSoundEffect() {
            soundEffectJob?.cancel()
            soundEffectJob = null
            rtcEngine?.stopAudioMixing()
            _isSoundEffectPlaying.value = false
            Log.e(TAG, "Sound effect stopped")
        }

        // Blank ids count as null. Clearing lastPublishedLocalSpeaking and forcing a flush lets
        // peers learn the current state under the new id when the local user is speaking.
        override fun setSpeakingIdentity(appUserId: String?) {
            speakingAppUserId = appUserId?.takeIf { it.isNotBlank() }
            lastPublishedLocalSpeaking = null
            syncSpeakingUserIds()
            if (desiredLocalSpeaking) {
                flushLocalSpeakingToRtm(force = true)
            }
        }

        // Ignored when no speaking identity is set. Otherwise it overrides the volume-derived
        // state until the next volume report, and is published through the usual flush checks.
        override fun setLocalSpeaking(isSpeaking: Boolean) {
            if (speakingAppUserId == null) return
            desiredLocalSpeaking = isSpeaking
            syncSpeakingUserIds()
            flushLocalSpeakingToRtm()
        }

        // New mappings are merged over the existing ones, so a uid given again takes the new app
        // id. Entries are removed only by leaveChannel.
        override fun updateSeatAgoraMappings(agoraUidToAppUserId: Map<Int, String>) {
            seatAgoraToAppUserId = seatAgoraToAppUserId + agoraUidToAppUserId
            syncSpeakingUserIds()
        }

        override val isMusicPlaying: StateFlow<Boolean> = _isMusicPlaying
        override val currentMusicVolumeFlow: StateFlow<Int> = _currentMusicVolume

        override fun getMusicCurrentPosition(): Int {
            return rtcEngine?.getAudioMixingCurrentPosition() ?: 0
        }

        override fun getMusicDuration(): Int {
            return rtcEngine?.getAudioMixingDuration() ?: 0
        }

        // Playout drops to 0 around the seek and returns to _currentMusicVolume. The publish
        // volume is left unchanged.
        override fun seekMusicTo(position: Int) {
            // Mute playout temporarily to prevent audio glitch
            rtcEngine?.adjustAudioMixingPlayoutVolume(0)  // Mute briefly
            rtcEngine?.setAudioMixingPosition(position)
            // Restore volume
            rtcEngine?.adjustAudioMixingPlayoutVolume(_currentMusicVolume.value)
        }

        // Loopback true keeps the music local, with publish volume 0, and cycle -1 loops it until
        // it is stopped. The volume is clamped, so 150 becomes 100.
        override fun startBackgroundMusic(url: String, volume: Int) {
            val engine = rtcEngine ?: return
            engine.stopAudioMixing()

            val loopback = true
            val cycle = -1  // Loop indefinitely
            val startPos = 0

            val result = engine.startAudioMixing(url, loopback, cycle, startPos)
            Log.e(TAG, "startAudioMixing result: $result, url: $url, volume: $volume")
            if (result == 0) {
                engine.adjustAudioMixingPublishVolume(0)
                engine.adjustAudioMixingPlayoutVolume(volume.coerceIn(0, 100))
                _isMusicPlaying.value = true
                _currentMusicVolume.value = volume.coerceIn(0, 100)
            } else {
                _isMusicPlaying.value = false
            }
        }

        override fun stopBackgroundMusic() {
            val engine = rtcEngine ?: return
            engine.stopAudioMixing()
            _isMusicPlaying.value = false
        }

        // The flag changes without checking whether anything is mixing or what the engine call
        // returned.
        override fun pauseBackgroundMusic() {
            rtcEngine?.pauseAudioMixing()
            _isMusicPlaying.value = false
        }

        // As with pause, the flag is set without checking the engine's result.
        override fun resumeBackgroundMusic() {
            rtcEngine?.resumeAudioMixing()
            _isMusicPlaying.value = true
        }

        // Unlike the start paths, which publish at 0, this sets publish and playout to the same
        // clamped value.
        override fun setBackgroundMusicVolume(volume: Int) {
            val engine = rtcEngine ?: return
            val clampedVolume = volume.coerceIn(0, 100)
            engine.adjustAudioMixingPublishVolume(clampedVolume)
            engine.adjustAudioMixingPlayoutVolume(clampedVolume)
            _currentMusicVolume.value = clampedVolume
        }

        // Starts the track and pauses it at once, so resumeBackgroundMusic can play it later. The
        // volume is used as given for playout and stored in _currentMusicVolume. On failure, the
        // playing flag stays false from the stop above.
        override fun setBackgroundMusic(url: String, volume: Int) {
            val engine = rtcEngine ?: return

            // Stop any currently playing music
            engine.stopAudioMixing()
            _isMusicPlaying.value = false

            // Preload music so it can be played instantly later
            val loopback = true  // Played locally only
            val cycle = -1
            val startPos = 0

            val result = engine.startAudioMixing(url, loopback, cycle, startPos)
            Log.e(TAG, "setBackgroundMusic (preload) result: $result, url: $url")

            if (result == 0) {
                // Set initial volume
                engine.adjustAudioMixingPublishVolume(0)
                engine.adjustAudioMixingPlayoutVolume(volume)
                // Pause immediately so it's preloaded but not playing
                engine.pauseAudioMixing()
                _isMusicPlaying.value = false
                _currentMusicVolume.value = volume
                Log.e(TAG, "Music preloaded successfully: $url")
            } else {
                Log.e(TAG, "Failed to preload music: $url")
            }
        }

        override fun getCurrentMusicVolume(): Int = _currentMusicVolume.value

        override fun setOnRemoteMuteListener(listener: ((uid: Int, muted: Boolean) -> Unit)?) {
            remoteMuteListener = listener
        }

        override fun setOnRemoteUserListener(listener: ((uid: Int, joined: Boolean) -> Unit)?) {
            remoteUserListener = listener
        }

        override val mutedUsers: StateFlow<Map<Int, Boolean>> = _mutedUsers

        override fun muteRemoteUser(uid: Int) {
            applyLocalMuteState(uid, true)
            sendMuteMessage(uid, true)
            rtcEngine?.muteRemoteAudioStream(uid, true)
        }

        override fun unMuteRemoteUser(uid: Int) {
            applyLocalMuteState(uid, false)
            sendMuteMessage(uid, false)
            rtcEngine?.muteRemoteAudioStream(uid, false)
        }

        // The string "1" turns AI noise suppression on with mode 1. Any other string, including an
        // empty one, turns it off.
        override fun setDenoisingEnabled(quality: String) {
            if (quality == "1") {
                rtcEngine?.setAINSMode(true, 1)
            } else {
                rtcEngine?.setAINSMode(false, 0)
            }
        }

        // A repeated quality is skipped through currentAppliedQuality, which is updated before the
        // engine check. While joined, the local stream is muted during reconfiguration and then
        // restored to _isMuted after a 100 ms Thread.sleep that blocks the calling thread.
        override fun setAudioQuality(quality: AudioQuality) {
            if (currentAppliedQuality == quality) return
            currentAppliedQuality = quality

            val engine = rtcEngine ?: return
            val isInCall = isJoined  // يعني أنت موجود في روم أو في مكالمة فعلية


            if (isInCall) {
                engine.muteLocalAudioStream(true)
            }

            when (quality) {
                AudioQuality.LOW -> {
                    engine.setAudioProfile(1, 5)
                    engine.setParameters("{\"che.audio.enc.bitrate\":20000}")
                    engine.setParameters("{\"che.audio.rec.sampleRate\":16000}")
                    engine.setParameters("{\"che.audio.enc.sampleRate\":16000}")
                }
                AudioQuality.HIGH -> {
                    engine.setAudioProfile(4)

                    engine.setParameters("{\"che.audio.enc.bitrate\":48000}")
                    engine.setParameters("{\"che.audio.rec.sampleRate\":48000}")
                    engine.setParameters("{\"che.audio.enc.sampleRate\":48000}")
                }
            }

            if (isInCall) {
                Thread.sleep(100)
                engine.muteLocalAudioStream(_isMuted.value)
            }

        }


        // The effect is recorded before the engine check. getCurrentVoiceEffect and
        // isVoiceEffectEnabled therefore report it even when no engine exists to apply it.
        override fun setVoiceEffect(effect: VoiceEffect) {
            currentVoiceEffect = effect
            val engine = rtcEngine ?: return

            when (effect) {
                VoiceEffect.ORIGINAL -> {
                    // Disable voice effects - Original voice
                    engine.setAudioEffectPreset(Constants.AUDIO_EFFECT_OFF)
                    Log.e(TAG, "Voice effect disabled (Original voice)")
                }
                VoiceEffect.LITTLE_GIRL -> {
                    // Little Girl = High-pitched female voice
                    engine.setAudioEffectPreset(33686784)
                    Log.e(TAG, "Voice effect set to: Little Girl")
                }
                VoiceEffect.OLD_MAN -> {
                    // Old Man = Deep male voice
                    engine.setAudioEffectPreset(33686016)
                    Log.e(TAG, "Voice effect set to: Old Man")
                }
                VoiceEffect.HULK -> {
                    // Hulk = Heavy booming beast voice
                    engine.setAudioEffectPreset(33687296)
                    Log.e(TAG, "Voice effect set to: Hulk/Beast")
                }
            }
        }

        override fun isVoiceEffectEnabled(): Boolean {
            return currentVoiceEffect != VoiceEffect.ORIGINAL
        }

        override fun getCurrentVoiceEffect(): VoiceEffect {
            return currentVoiceEffect
        }


        // Right after a successful joinChannel, isJoined is already true while callState is
        // CONNECTING. This stays false until onJoinChannelSuccess.
        override fun isInChannel(): Boolean {
            return isJoined && _callState.value == CallState.CONNECTED
        }

        override fun getCurrentChannelId(): String {
            return currentChannelId
        }


        /**
         * Keeps playback routed to the speaker while the app is in the background.
         */
        override fun setAppInBackground(isInBackground: Boolean) {
            // Passing false changes nothing, so the routing set for the background stays in place.
            if (isInBackground) {
                // Ensure audio keeps playing from speaker
                rtcEngine?.setEnableSpeakerphone(true)
                rtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
                // Keep all remote streams playing even in background
                rtcEngine?.muteAllRemoteAudioStreams(false)
                // Set playback signal volume to ensure audio is audible
                rtcEngine?.adjustPlaybackSignalVolume(100)
            }
        }

        // The steps run in a fixed order. First the engine is rebuilt if needed. Then a connected
        // join to the same channel only re-enables playback, and any other join first leaves the
        // old channel. uid, channel and RTM token are stored before initializeRtm because it reads
        // them. Here a 0 result only sets isJoined; onJoinChannelSuccess later sets CONNECTED, and
        // any other result or an exception sets ERROR.
        override fun joinChannel(
            channelId: String,
            sharedAgoraRtmToken: String,
            token: String?,
            uid: Int
        ) {
            try {
                // 🔥 SAFETY: إذا بعد الأوديو خدم shutdown أو null → نرجع نبنيه
                if (AgoraSharedEngineCoordinator.consumeNeedsVoiceReclaim() || rtcEngine == null) {
                    Log.e(TAG, "Reclaiming Agora engine for voice room after live / null engine")
                    reclaimEngineForVoiceRoom()
                }

                // 🔥 Critical safety check
                if (rtcEngine == null) {
                    Log.e(TAG, "rtcEngine NULL")
                    return
                }

                // VIDEO INTENTIONALLY DISABLED FOR VOICE
                rtcEngine?.disableVideo()
                rtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION)
                rtcEngine?.setClientRole(Constants.CLIENT_ROLE_BROADCASTER)

                // Prevent joining duplicate channel
                if (isJoined) {
                    // A join to the same channel while still CONNECTING is not treated as a
                    // duplicate, so it leaves and joins again.
                    if (currentChannelId == channelId && _callState.value == CallState.CONNECTED) {
                        Log.e(TAG, "Already in channel $channelId")
                        ensurePlaybackEnabled(forceSpeaker = false)
                        return
                    } else {
                        Log.e(TAG, "Leaving previous channel $currentChannelId before joining $channelId")
                        leaveChannel()
                    }
                }

                sessionListener?.onConnecting()

                // save session state
                this@VoiceCallEngine.currentUid = uid
                currentChannelId = channelId
                currentRTMToken = sharedAgoraRtmToken

                // update state
                initializeRtm(uid)
                _callState.value = CallState.CONNECTING

                // join channel
                val result = rtcEngine?.joinChannel(
                    token,
                    channelId,
                    "",
                    uid
                )

                Log.e(TAG, "join result = $result channel=$channelId uid=$uid")

                isJoined = result == 0

                // 🔥 FAILURE HANDLING (IMPORTANT)
                if (result != 0) {
                    _callState.value = CallState.ERROR
                    isJoined = false
                }

            } catch (e: Exception) {
                Log.e(TAG, "join exception", e)
                _callState.value = CallState.ERROR
                isJoined = false
            }
        }

        // Resets the per-session state to defaults and cancels every pending speaking hold. The
        // RTM client stays, but rtmReady false blocks publishes until the next subscribe.
        // mutedUsers and currentSpeaker keep their values here. The route returns to the
        // speakerphone, while the speaker choice remembered in VoiceRoomSessionManager is left
        // untouched.
        override fun leaveChannel() {

            rtcEngine?.leaveChannel()
            _isSpeakerOn.value = true
            runCatching {
                rtcEngine?.setEnableSpeakerphone(true)
                rtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
            }
            _activeUsers.value = emptyList()
            _speakingUserIds.value = emptySet()
            desiredLocalSpeaking = false
            lastPublishedLocalSpeaking = null
            lastSpeakingPublishAtMs = 0L
            rtmReady = false
            seatAgoraToAppUserId = emptyMap()
            rtmSpeakingUserIds = emptySet()
            speakingHold.clear()
            localSpeakingFalseJob?.cancel()
            localSpeakingFalseJob = null
            rtmSpeakingClearJobs.values.forEach { it.cancel() }
            rtmSpeakingClearJobs.clear()
            _activeSpeakers.value = emptySet()
            _userVolumes.value = emptyMap()
            _isMuted.value = false
            _userMicMuted.value = false
            _forcedMuted.value = false
            _callState.value = CallState.IDLE
            isJoined = false
            sessionListener?.onDisconnected()

        }

        override fun setLocalAudioMuted(muted: Boolean) = setUserMicMuted(muted)

        override fun toggleMute() {
            // Toggles the user flag, not the effective mute, so a forced mute stays in place.
            setUserMicMuted(!_userMicMuted.value)
        }

        override fun toggleSpeaker() {
            // Toggles from the current flow value and stores the new choice through
            // applySpeakerOn.
            setSpeakerOn(!_isSpeakerOn.value)
        }

        override fun setSpeakerOn(on: Boolean) {
            applySpeakerOn(on)
        }

        // Uses the remembered speaker choice instead of forcing the speakerphone.
        override fun ensureRemoteAudioPlayback() {
            ensurePlaybackEnabled(forceSpeaker = false)
        }
    }

    init {
        // Kotlin runs initializers in declaration order, so this runs after every property above
        // it. initializeAgora relies on those flows and on mainScope already existing.
        initializeAgora()
    }

    /**
     * Tears down both clients and resets the join state. Unlike leaveChannel, it leaves the
     * speaking and mute flows as they are. Cancelling the scope's children also drops pending
     * speaking holds and the sound-effect timer, so no onComplete is called for an effect that is
     * playing.
     */
    fun release() {
        // Stop sound effects
        soundEffectJob?.cancel()
        soundEffectJob = null
        _isSoundEffectPlaying.value = false

        // Cancel pending coroutines
        mainScope.coroutineContext.cancelChildren()
        localSpeakingFalseJob = null
        rtmSpeakingClearJobs.clear()

        // Leave the channel and stop preview
        rtcEngine?.leaveChannel()
        rtcEngine?.stopPreview()

        // Destroy the Agora engine and drop the reference
        runCatching { RtcEngine.destroy() }
        rtcEngine = null

        // Logout from RTM (Real-Time Messaging)
        rtmClient?.logout(null)
        rtmClient = null

        // Reset call state
        isJoined = false
        currentChannelId = ""
        _callState.value = CallState.IDLE
    }

    /** Leave the voice channel only, keep Agora engine alive for reuse. */
    internal fun leaveChannelOnly() {
        // Exceptions from leaveChannel are logged and not rethrown.
        try {
            controller.leaveChannel()
        } catch (e: Exception) {
            Log.e(TAG, "leaveChannelOnly error", e)
        }
    }

    /** Fully destroy Agora engine. */
    internal fun destroyEngine() {
        // Destroys the RTC engine but keeps the RTM client and the session fields. A later
        // joinChannel finds the engine null and rebuilds it.
        try {
            isJoined = false
            rtcEngine?.leaveChannel()
            RtcEngine.destroy()
            rtcEngine = null
            _callState.value = CallState.IDLE
        } catch (e: Exception) {
            Log.e(TAG, "destroyEngine error", e)
        }
    }

    /**
     * Rebuilds the engine after it was shared with live, so the voice room can join again.
     */
    private fun reclaimEngineForVoiceRoom() {
        // Each teardown step runs in runCatching, so initializeAgora always runs afterwards. The
        // RTM client is kept here, and the initializeRtm call in joinChannel replaces it.
        try {
            isJoined = false
            rtmReady = false
            lastPublishedLocalSpeaking = null
            runCatching { rtcEngine?.leaveChannel() }
            runCatching { RtcEngine.destroy() }
        } catch (e: Exception) {
            Log.e(TAG, "reclaim leave/destroy error", e)
        }
        rtcEngine = null
        _callState.value = CallState.IDLE
        initializeAgora()
    }

    /**
     * The choice is stored in VoiceRoomSessionManager before routing, so onJoinChannelSuccess and
     * ensurePlaybackEnabled can apply it again later.
     */
    private fun applySpeakerOn(on: Boolean) {
        VoiceRoomSessionManager.rememberSpeakerOn(on)
        rtcEngine?.setEnableSpeakerphone(on)
        if (on) {
            rtcEngine?.setDefaultAudioRoutetoSpeakerphone(true)
        } else {
            rtcEngine?.setDefaultAudioRoutetoSpeakerphone(false)
        }
        _isSpeakerOn.value = on
    }

    /**
     * Unmutes every remote stream and sets playback volume to 100. It then routes to the speaker
     * when forced, or otherwise by the remembered choice. When forced, _isSpeakerOn keeps its
     * previous value.
     */
    internal fun ensurePlaybackEnabled(forceSpeaker: Boolean = false) {
        rtcEngine?.apply {
            muteAllRemoteAudioStreams(false)
            adjustPlaybackSignalVolume(100)
            val useSpeaker = if (forceSpeaker) true else VoiceRoomSessionManager.getPendingSpeakerOn()
            setEnableSpeakerphone(useSpeaker)
            if (useSpeaker) {
                setDefaultAudioRoutetoSpeakerphone(true)
            } else {
                setDefaultAudioRoutetoSpeakerphone(false)
            }
        }
        if (!forceSpeaker) {
            _isSpeakerOn.value = VoiceRoomSessionManager.getPendingSpeakerOn()
        }
    }

}
