/*
 * Keeps a foreground service alive that checks the first page of orders and loops a beep while any
 * request is pending and unmuted. A 15-second timer posts to the main thread, creates the media
 * player if it is missing and asks for a page load. Page loads from the timer and from the refresh
 * stream go through a replaying shared flow that is debounced before getPendingService runs. That
 * check starts or stops playback through two helpers that share the mp field. A stop-all stream or
 * onDestroy cancels the timer, handler callbacks, observers and coroutines.
 */
package com.torsatro.app.services.ringing

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.PowerManager
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData

import com.torsatro.app.data.orders.OrdersRepository
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNullList
import com.torsatro.app.mainScreen.MainActivity
import com.torsatro.app.shared.notifications.NotificationRepository

import java.util.Timer
import java.util.TimerTask

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

import org.koin.android.ext.android.inject

/**
 * Foreground service that periodically checks the orders and rings while
 * any pending, unmuted request exists.
 */
class RingingService : Service() {

    private val TAG = "BOOMBOOMTESTGPS2"
    private var userId: String? = null
    private lateinit var wakeLock: PowerManager.WakeLock
    private var timer = Timer()
    private val handler = Handler()
    private var doAsynchronousTask: TimerTask? = null
    private var mp: MediaPlayer? = null
    private val ordersRepository: OrdersRepository by inject()
    private val notificationRepository: NotificationRepository by inject()
    private val sharedPreferenceManager: SharedPreferenceManager by inject()
    private var updateInterval = 5.seconds
    /**
     * Undo actions for each forever-observer, run and cleared in onDestroy so no observer outlives
     * the service.
     */
    private val observerRemovals = mutableListOf<() -> Unit>()

    /**
     * A Service is not a LifecycleOwner, so observers are attached with observeForever and their
     * removal is queued in observerRemovals.
     */
    private fun <T> observeUntilDestroy(data: LiveData<T>, observer: Observer<T>) {
        data.observeForever(observer)
        observerRemovals.add { data.removeObserver(observer) }
    }

    override fun onCreate() {
        super.onCreate()

        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Partial wake lock with no timeout keeps the CPU running for the timer; it is held until
        // onDestroy releases it.
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "LocationTrackingService:WakeLock"
        )
        wakeLock.acquire()

        // Only an explicit true stops everything; null or false are ignored, and the listed steps
        // run in order before stopSelf so no tick or queued post fires after teardown starts.
        observeUntilDestroy(notificationRepository.stopAllServices.asLiveData()) { value ->
            if (value != null && value) {
                try {
                    stopCurrentPlaying()
                    doAsynchronousTask?.cancel()
                    timer.cancel()
                    timer.purge()
                    handler.removeCallbacksAndMessages(null)
                    stopForeground(true)
                    stopSelf()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Any non-null value silences the current beep first, then requests a fresh check, which
        // restarts playback if pending requests remain.
        observeUntilDestroy(notificationRepository.refreshRingList.asLiveData()) { value ->
            value?.apply {
                stopCurrentPlaying()
                loadPage()
            }
        }


        // Runs on the Timer thread but posts its work through handler, so MediaPlayer creation and
        // loadPage calls happen on the thread that created the handler.
        val doAsynchronousTask: TimerTask = object : TimerTask() {
            override fun run() {
                handler.post {
                    // stopCurrentPlaying nulls mp after releasing it, so this re-creates the
                    // player on the next tick; if creation fails, mp stays null and the next tick
                    // tries again.
                    if (mp == null) {
                        try {
                            mp = MediaPlayer.create(
                                this@RingingService, com.torsatro.app.R.raw.beep_long
                            )
                            Log.e(
                                "CheckService",
                                "LocationPassingService  MediaPlayer init "
                            )
                        } catch (e1: Exception) {
                            Log.e(
                                "CheckService",
                                "LocationPassingService  receiveOrderLiveData catch 6 " + e1.message + " "
                            )
                            e1.printStackTrace()
                        }
                    }
                    try {
                        loadPage()
                    } catch (e1: Exception) {
                        Log.e(
                            "CheckService",
                            "LocationPassingService  receiveOrderLiveData catch 5 " + e1.message + " "
                        )
                        e1.printStackTrace()
                    }

                }
            }
        }

        // Stored in the field so the stop-all observer and onDestroy can cancel it.
        this.doAsynchronousTask = doAsynchronousTask
        try {
            // A fresh Timer is made here because a cancelled Timer cannot schedule again.
            timer = Timer();
            // schedule the task to run after 15 seconds and then every 15 seconds
            timer.schedule(doAsynchronousTask, 1000 * 15, 1000 * 15);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun createLocationRequest() {}


    // Rings while there is any pending, unmuted request; stays silent otherwise
    internal fun getPendingService() {
        // Always asks for page "1", whatever page value reached the debounced collector.
        ordersRepository.getAllOrder("1",
            callback = {
                try {

                    // Keeps requests whose displayStatus is "pending" and isMuted is "0"; e.g.
                    // three pending requests with one muted leave two, so the beep plays.
                    it.oData?.requests?.handleNullList()?.filter { it.displayStatus == "pending" && it.isMuted == "0" }?.apply {
                        if (this.isEmpty()) {
                            stopCurrentPlaying()
                        } else {
                            startCurrentPlaying()
                        }
                    } ?: stopCurrentPlaying()
                } catch (e: Exception) {
                    // Any error while evaluating the response falls back to silence.
                    try {
                        stopCurrentPlaying()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }, failed = {
                if (it) {
                    stopCurrentPlaying()
                }
            })
    }

    private fun stopCurrentPlaying() {
        try {
            mp?.apply {
                // A player that is not playing is kept, not released, so startCurrentPlaying can
                // reuse it.
                if (isPlaying) {
                    stop()
                    reset()
                    release()
                    // Clearing the field lets the next timer tick build a new player, because a
                    // released MediaPlayer cannot be started again.
                    mp = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun startCurrentPlaying() {
        try {

            // Does nothing while mp is null, so ringing waits until a timer tick has created the
            // player.
            mp?.apply {
                // A player that is already playing is rewound, so every positive check starts the
                // beep again from the beginning.
                if (isPlaying) {
                    pause()
                    seekTo(0)
                }
                start()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each start command posts the foreground notification and launches the debounced orders
     * collector.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForegroundService()
        debounceAPICaller()

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY
    }



    private fun startForegroundService() {

        val channelId = "RingingNotificationChannel"
        // Build the persistent notification and make foreground service
        val notification = NotificationCompat.Builder(this, channelId)
            .setContentTitle(getString(com.torsatro.app.R.string.app_name) + " ")
            .setContentText("Checking for new orders")
            .setSmallIcon(com.torsatro.app.R.drawable.firebase_logo_2)

            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(notificationIntent())
            .build()
        // Creating a channel that already exists with the same id has no effect, so repeated start
        // commands are harmless.
        val notificationChannel = NotificationChannel(
            channelId, "Foreground Service Channel ringing",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        val manager = getSystemService(NotificationManager::class.java)

        manager!!.createNotificationChannel(notificationChannel)

        try {

            // From API 33, the call passes the media playback foreground type; older versions use
            // the two-argument form.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Notification id 2 is reused, so later calls replace the same notification.
                startForeground(
                    2, notification
                )
            } else {
                startForeground(
                    2,
                    notification,
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


    }


    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onDestroy() {
        doAsynchronousTask?.cancel()
        timer.cancel()
        handler.removeCallbacksAndMessages(null)
        try {
            mp?.release()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mp = null
        observerRemovals.forEach { it() }
        observerRemovals.clear()
        // The isInitialized check covers a destroy before onCreate assigned the lock.
        if (::wakeLock.isInitialized && wakeLock.isHeld) {
            wakeLock.release()
        }

        super.onDestroy()
        // Cancelling serviceJob stops the flow collector and any pending emits launched by
        // loadPage.
        serviceScope.cancel()
    }

    /**
     * Wraps this intent in a PendingIntent that opens an activity.
     */
    fun Intent.getPendingIntent(): PendingIntent {

        // API 31 and above need an explicit mutability flag; this branch passes FLAG_MUTABLE, and
        // older versions use update-current with immutable.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Request code 0 is fixed, so each call resolves to the same PendingIntent slot for
            // this activity intent.
            PendingIntent.getActivity(
                this@RingingService,
                0, this,
                PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this@RingingService,
                0, this,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
        return pendingIntent
    }

    fun notificationIntent(): PendingIntent {
        val notificationIntent = Intent(this, MainActivity::class.java)
        return notificationIntent.getPendingIntent()
    }

    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.IO + serviceJob)

    /**
     * replay = 1 holds the latest page request, so an emit made before debounceAPICaller starts
     * collecting is still delivered.
     */
    private val callAPIChannel : MutableSharedFlow<String> = MutableSharedFlow<String>(replay = 1)


    // Collapses bursts of page requests into a single orders check
    private fun debounceAPICaller(debounceTime: Long = 1000L) {

        // Debounce waits until 1000 ms pass with no new emission; e.g. emits at 0, 400 and 900 ms
        // lead to a single orders check at about 1900 ms.
        serviceScope.launch {
            callAPIChannel
                .debounce(debounceTime)
                .collectLatest { loadPage ->
                    getPendingService()

                }
        }
    }


    fun loadPage(page: String = "1") {
        // Emission happens in a coroutine on the IO scope, so callers on the main thread never
        // wait for the collector.
        serviceScope.launch {
            callAPIChannel.emit(page)
        }
    }



    private fun hasLocationPermissions(context: Context): Boolean {
        // Fine and coarse location are both required, and background location is also required
        // only on API 29 and above.
        return (ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED))
    }


}
