/*
 * Runs a camera-to-RTC video pipeline. A Fenriro Player takes a CameraInput and renders to a
 * SurfaceOutput for the local preview and to a FrameOutput, whose RGBA buffers are pushed to an
 * Agora RtcEngine as external video frames. attach builds the views, copies the effect assets to
 * disk, creates the player and camera, and starts them; dispose stops the streams and releases the
 * Fenriro objects on the main thread. Overlay minimize detaches the surface output while frames
 * keep reaching RTC, and later relayouts, surface callbacks and a bounded retry loop put it back
 * once the surface is valid. Filter strings either clear the effect, load a named effect folder,
 * or edit the composite effect's config.json on one IO thread and then reload it on the main
 * thread after a short debounce.
 */
package com.torsatro.app.shared

import android.content.Context
import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.fenriro.sdk.frame.FramePixelBuffer
import com.fenriro.sdk.input.CameraDevice
import com.fenriro.sdk.input.CameraDeviceConfigurator
import com.fenriro.sdk.input.CameraInput
import com.fenriro.sdk.manager.FenriroSdkManager
import com.fenriro.sdk.output.FrameOutput
import com.fenriro.sdk.output.IOutput
import com.fenriro.sdk.output.SurfaceOutput
import com.fenriro.sdk.player.Player
import com.torsatro.app.network.NetworkLogs
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.AgoraVideoFrame
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The constructor only records the contexts and creates the runtime folders; the camera and player
 * start only in attach.
 */
class AndroidFenriroPublishPipeline(uiContext: Context) {
    /**
     * Falls back to the given context when applicationContext is null; this context is used for
     * the SDK, the camera, the assets and the files, while views are built from uiHostContext.
     */
    private val appContext: Context = uiContext.applicationContext ?: uiContext
    /**
     * Context that local views are created with; attach and rebind replace it so that new views
     * belong to the current host.
     */
    private var uiHostContext: Context = uiContext
    /**
     * Starts as the constructor context if that context is a LifecycleOwner; attach and rebind
     * overwrite it.
     */
    private var lifecycleOwner: LifecycleOwner? = uiContext as? LifecycleOwner
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Limited to one thread, so config.json edits and resets run one at a time and never write the
     * same file at once.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    /**
     * A single Runnable instance, so one removeCallbacks call drops every queued retry.
     */
    private val localPreviewRestoreRunnable = Runnable { retryLocalPreviewRestore() }

    private var engine: RtcEngine? = null

    private var player: Player? = null
    private var cameraDevice: CameraDevice? = null
    private var surfaceOutput: SurfaceOutput? = null
    private var frameOutput: FrameOutput? = null

    private var localSurfaceView: SurfaceView? = null
    private var localContainer: FrameLayout? = null

    /**
     * Set only after attach has started the player and camera; rebinding is gated on it.
     */
    private var attached = false
    @Volatile
    private var disposed = false
    /**
     * True while the preview surface output is detached, after a minimize, a rebind or a forced
     * relayout; the restore paths act only while it is set and clear it once the SurfaceOutput is
     * rebuilt.
     */
    private var isOverlayMinimized = false
    /**
     * Remembered lens, so a rebind can apply the same lens to the new CameraDevice.
     */
    private var lensSelector = CameraDeviceConfigurator.LensSelector.FRONT
    /**
     * Guards the check-and-set of disposed inside dispose.
     */
    private val releaseLock = Any()
    /**
     * Counts the delayed retries in the current restore run; scheduling and cancelling reset it to
     * zero.
     */
    private var localPreviewRestoreAttempt = 0
    /**
     * Kept so that detachAndClearViews can remove it from the old holder.
     */
    private var localSurfaceRestoreCallback: SurfaceHolder.Callback? = null

    /**
     * Each message goes to logcat and to NetworkLogs under the same tag.
     */
    private fun log(message: String) {
        Log.i(TAG, message)
        NetworkLogs(TAG, message)
    }

    /**
     * The throwable reaches logcat only; NetworkLogs gets the message with an ERROR prefix.
     */
    private fun logError(message: String, error: Throwable? = null) {
        if (error == null) Log.e(TAG, message) else Log.e(TAG, message, error)
        NetworkLogs(TAG, "ERROR: $message")
    }
    /**
     * Runtime folder under filesDir, created while the object is constructed.
     */
    private val fenriroWorkDir = File(appContext.filesDir, "fenriro_player_runtime").apply { mkdirs() }
    /**
     * Effect folders copied from the assets live here; filter names and the composite config path
     * resolve against it.
     */
    private val effectsRootDir = File(fenriroWorkDir, "effects").apply { mkdirs() }

    /**
     * Holds whatever loadAsync returned for the last load; it is cleared on "none" and on dispose.
     */
    @Volatile
    private var loadedEffect: Any? = null
    private var loadedEffectName: String? = null
    /**
     * Last value for each beauty key, clamped to 0..1; it appears in the logs and is cleared on
     * "none" and BEAUTY_RESET.
     */
    private val beautyValues = mutableMapOf<String, Float>()
    /**
     * The debounced composite reload waiting on mainHandler; scheduling replaces it, so at most
     * one is queued.
     */
    private var pendingReload: Runnable? = null

    val isDisposed: Boolean
        get() = disposed
    /**
     * Set after a composite edit; cleared on "none", BEAUTY_RESET and dispose.
     */
    private var hasPrefabBasedChanges = false

    /**
     * The engine is replaced even when already attached, and a new lifecycle owner is then rebound
     * through rebindUiHostIfNeeded. attached is set only after everything has started, so a failed
     * attach can be tried again.
     */
    fun attach(engine: RtcEngine, lifecycleOwner: LifecycleOwner) {
        if (disposed) {
            logError("attach skipped — pipeline disposed")
            return
        }
        // The engine is stored before the attached check, so a second attach switches the RTC
        // target for frames without rebuilding the pipeline.
        this.engine = engine
        if (attached) {
            log("attach skipped — already attached")
            rebindUiHostIfNeeded(lifecycleOwner)
            return
        }
        this.lifecycleOwner = lifecycleOwner
        // Views take the owner as their context when the owner is a Context; otherwise the
        // previous host context stays.
        this.uiHostContext = lifecycleOwner as? Context ?: this.uiHostContext

        // Views and effect files must exist before the player starts, because SurfaceOutput needs
        // the holder and filters read from effectsRootDir.
        ensureViews()
        prepareEffectsOnDisk()

        try {
            // Initialization is recorded in the companion, so later pipelines in the same process
            // skip it.
            if (!fenriroSdkInitialized) {
                log("Initializing FenriroSdkManager…")
                FenriroSdkManager.initialize(appContext, FENRIRO_TOKEN)
                markFenriroSdkInitialized()
            }

            val player = Player()
            log("Player created")
            this.player = player

            val cameraDevice = CameraDevice(appContext, lifecycleOwner)
            this.cameraDevice = cameraDevice

            val sv = requireNotNull(localSurfaceView)
            // Starts in full-screen mode, with no media overlay and no rounded clip.
            applyLocalPreviewZOrder(isOverlay = false)
            val sOut = SurfaceOutput(sv.holder)
            this.surfaceOutput = sOut

            // The provider runs for each rendered frame; frames that arrive after dispose are
            // dropped.
            val fOut = FrameOutput(
                FrameOutput.IFramePixelBufferProvider { _, pb ->
                    if (disposed) return@IFramePixelBufferProvider
                    if (pb != null) processFrame(pb)
                },
            )
            this.frameOutput = fOut

            // Both outputs share one CameraInput, so the preview and RTC get the same processed
            // frames.
            player.use(CameraInput(cameraDevice), arrayOf<IOutput>(sOut, fOut))
            this.player?.play()
            this.cameraDevice?.start()
            attached = true
            log("Fenriro pipeline attached and started")
        } catch (t: Throwable) {
            logError("attach failed: ${t.message}", t)
            // A failure clears the player, the camera and the outputs so the next attach starts
            // fresh; the views are kept.
            runCatching { releaseFenriroPlayerSync() }
        }
    }

    /**
     * Resumes the player and then the camera; unlike stopPreview, exceptions from these calls
     * reach the caller.
     */
    fun startPreview() {
        if (disposed) return
        player?.play()
        cameraDevice?.start()
    }

    /**
     * Stops the camera before pausing the player; each call is wrapped so one failure does not
     * skip the other.
     */
    fun stopPreview() {
        if (disposed) return
        runCatching { cameraDevice?.stop() }
        runCatching { player?.pause() }
    }

    fun applyFilter(asset: String) {
        applyFilterInternal(asset)
    }

    /**
     * Returns the FrameLayout that holds the SurfaceView, or null before the first attach; the
     * container is never added to a parent here.
     */
    fun getLocalView(): Any? = localContainer

    /**
     * The lens is saved even when no camera exists yet, so a later rebind uses it; errors from the
     * configurator are swallowed.
     */
    fun switchCamera(isBack: Boolean) {
        lensSelector =
            if (isBack) CameraDeviceConfigurator.LensSelector.BACK else CameraDeviceConfigurator.LensSelector.FRONT
        runCatching {
            cameraDevice?.configurator
                ?.setLens(lensSelector)
                ?.commit()
        }
    }

    /**
     * true turns on media-overlay Z order and 18 dp rounded corners; false restores the
     * full-screen setup.
     */
    fun setLocalVideoMode(isOverlay: Boolean) {
        applyLocalPreviewZOrder(isOverlay)
    }

    fun prepareForOverlayMinimize() {
        // Runs the minimize teardown on the main thread; other threads wait briefly for it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            prepareForOverlayMinimizeSync()
        } else {
            // After 500 ms the caller goes on even if the posted teardown has not run yet; it
            // still runs later on the main thread.
            val latch = CountDownLatch(1)
            mainHandler.post {
                runCatching { prepareForOverlayMinimizeSync() }
                latch.countDown()
            }
            runCatching { latch.await(500, TimeUnit.MILLISECONDS) }
        }
    }

    /**
     * Uses the same handoff and 500 ms wait as the minimize. It only makes the views visible
     * again; the surface output comes back through the surface callbacks or a relayout.
     */
    fun restoreFromOverlayMinimize() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            restoreFromOverlayMinimizeSync()
        } else {
            val latch = CountDownLatch(1)
            mainHandler.post {
                runCatching { restoreFromOverlayMinimizeSync() }
                latch.countDown()
            }
            runCatching { latch.await(500, TimeUnit.MILLISECONDS) }
        }
    }

    /**
     * Delegates to softLocalPreviewRelayout, so it follows the same thread handoff and restore
     * logic.
     */
    fun restoreLocalPreviewIfNeeded() {
        softLocalPreviewRelayout()
    }

    /**
     * Relayouts the local preview to fill its parent and restores the preview output
     * if it was detached for an overlay minimize.
     */
    fun softLocalPreviewRelayout() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            softLocalPreviewRelayoutSync()
        } else {
            mainHandler.post { softLocalPreviewRelayoutSync() }
        }
    }

    /**
     * Same thread handoff as the soft relayout; posted work is not awaited.
     */
    fun forceLocalPreviewRelayout() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            forceLocalPreviewRelayoutSync()
        } else {
            mainHandler.post { forceLocalPreviewRelayoutSync() }
        }
    }

    /**
     * Forces match-parent sizes, asks the whole chain to lay out again, then tries to rebuild the
     * surface output and falls back to the retry loop.
     */
    private fun softLocalPreviewRelayoutSync() {
        if (disposed) return
        val container = localContainer ?: return
        val surfaceView = localSurfaceView

        // The container's layout params are rewritten only while it has a parent, since those
        // params belong to the parent.
        if (container.parent != null) {
            container.layoutParams = matchParentLp(container.layoutParams)
        }
        if (surfaceView != null) {
            surfaceView.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }

        container.requestLayout()
        surfaceView?.requestLayout()
        (container.parent as? View)?.requestLayout()
        // A false result, for example because the surface is not valid yet, starts the retry loop;
        // that loop does nothing unless the preview is marked detached.
        if (!restoreLocalPreviewOutputIfNeededSync()) {
            scheduleLocalPreviewRestoreRetries()
        }
    }

    /**
     * Reuses the existing params object, keeping its type and margins, and only forces the width
     * and height.
     */
    private fun matchParentLp(existing: ViewGroup.LayoutParams?): ViewGroup.LayoutParams {
        val params = existing ?: FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.MATCH_PARENT
        return params
    }

    /**
     * Toggles the SurfaceView between INVISIBLE and VISIBLE so it drops and recreates its surface,
     * then rebuilds the surface output on it.
     */
    private fun forceLocalPreviewRelayoutSync() {
        if (disposed) return
        softLocalPreviewRelayoutSync()

        val container = localContainer ?: return
        val surfaceView = localSurfaceView ?: return

        surfaceView.visibility = View.INVISIBLE
        // Posted to the container, so it runs on a later main-loop pass after the INVISIBLE change
        // has been handled.
        container.post {
            if (disposed) return@post
            softLocalPreviewRelayoutSync()
            surfaceView.visibility = View.VISIBLE
            container.requestLayout()
            surfaceView.requestLayout()
            // Forcing the flag makes the restore below close and rebuild the SurfaceOutput, even
            // if it was never detached.
            isOverlayMinimized = true
            if (!restoreLocalPreviewOutputIfNeededSync()) {
                scheduleLocalPreviewRestoreRetries()
            }
        }
    }

    /**
     * Any exception while querying the holder counts as having no valid surface.
     */
    private fun hasValidSurface(surfaceView: SurfaceView): Boolean =
        runCatching { surfaceView.holder.surface.isValid }.getOrElse { false }

    /**
     * Accepts a Context, or a PlatformContext through its androidContext; anything else is
     * ignored. The work runs on the main thread, posted without waiting when called from another
     * thread.
     */
    fun rebindUiHostIfNeeded(hostContext: Any?) {
        val context = (hostContext as? Context)
            ?: (hostContext as? PlatformContext)?.androidContext
            ?: return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            rebindUiHostIfNeededSync(context)
        } else {
            mainHandler.post { rebindUiHostIfNeededSync(context) }
        }
    }

    /**
     * Teardown order matters. Retries and the debounced reload are cancelled and engine is cleared
     * first, so no queued callback or frame reaches RTC during release. Streams stop before
     * disposed is set. The second check under releaseLock lets only one caller go on to release
     * the Fenriro objects.
     */
    fun dispose() {
        // The early exit keeps a repeat call from stopping the streams again.
        synchronized(releaseLock) {
            if (disposed) return
        }
        cancelLocalPreviewRestoreRetries()
        cancelPendingReload()
        // Clearing the engine first makes processFrame drop every frame from here on.
        engine = null
        attached = false
        // Stop streams, then release Fenriro on the main thread.
        runCatching { cameraDevice?.stop() }
        runCatching { player?.pause() }
        synchronized(releaseLock) {
            if (disposed) return
            disposed = true
        }
        runFenriroReleaseOnMainThread()
        loadedEffect = null
        loadedEffectName = null
        beautyValues.clear()
        hasPrefabBasedChanges = false
        isOverlayMinimized = false
    }

    /**
     * Release runs on the main thread; another caller waits up to 3 s and then goes on to clear
     * the effect state, even if the release is still queued.
     */
    private fun runFenriroReleaseOnMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            releaseFenriroPlayerSync()
            return
        }
        val latch = CountDownLatch(1)
        mainHandler.post {
            runCatching { releaseFenriroPlayerSync() }
            latch.countDown()
        }
        // Not on the main thread here, so waiting cannot deadlock it.
        runCatching { latch.await(3, TimeUnit.SECONDS) }
    }

    /**
     * The player field is cleared first, so other code sees no player during teardown. The order
     * is: stop the camera, pause and stop the player, close the camera, close the player, then
     * close the outputs. Each step is wrapped so one failure does not skip the rest.
     */
    private fun releaseFenriroPlayerSync() {
        val p = player
        player = null
        runCatching { cameraDevice?.stop() }
        runCatching { p?.pause() }
        runCatching { p?.stop() }
        runCatching { cameraDevice?.close() }
        cameraDevice = null
        runCatching { p?.close() }
        runCatching { surfaceOutput?.close() }
        surfaceOutput = null
        runCatching { frameOutput?.close() }
        frameOutput = null
    }

    /**
     * The view is never placed on top of the window; media-overlay ordering is used only in
     * overlay mode, so the preview surface sits above other media surfaces.
     */
    private fun applyLocalPreviewZOrder(isOverlay: Boolean) {
        localSurfaceView?.apply {
            setZOrderOnTop(false)
            setZOrderMediaOverlay(isOverlay)
        }
        applyLocalPreviewRoundClip(isOverlay)
    }

    private fun applyLocalPreviewRoundClip(isOverlay: Boolean) {
        val container = localContainer ?: return
        val surfaceView = localSurfaceView

        // Full-screen mode restores the default background outlines without clipping.
        if (!isOverlay) {
            container.clipToOutline = false
            container.outlineProvider = ViewOutlineProvider.BACKGROUND
            surfaceView?.clipToOutline = false
            surfaceView?.outlineProvider = ViewOutlineProvider.BACKGROUND
            return
        }

        // 18 dp in pixels; for example, density 2.75 gives 49.5 px.
        val radiusPx = 18f * container.resources.displayMetrics.density
        // The outline is computed from the view's current size on each query, so it follows
        // resizes.
        val roundProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radiusPx)
            }
        }
        // The container and the SurfaceView get the same provider and both clip to it.
        container.outlineProvider = roundProvider
        container.clipToOutline = true
        surfaceView?.let {
            it.outlineProvider = roundProvider
            it.clipToOutline = true
        }
    }

    /**
     * Acts only after attach, and only when the new context is a LifecycleOwner that differs from
     * the current host or owner.
     */
    private fun rebindUiHostIfNeededSync(hostContext: Context) {
        if (disposed || !attached) return
        val owner = hostContext as? LifecycleOwner ?: return
        // An identity match on both the context and the owner means there is nothing to rebind.
        if (uiHostContext === hostContext && lifecycleOwner === owner) return

        log("Rebinding UI host ${uiHostContext::class.java.simpleName} -> ${hostContext::class.java.simpleName}")
        uiHostContext = hostContext
        lifecycleOwner = owner

        // The old camera and surface output are tied to the old owner and views, so both are
        // closed before the new views are made.
        runCatching { cameraDevice?.stop() }
        runCatching { cameraDevice?.close() }
        cameraDevice = null
        runCatching { surfaceOutput?.close() }
        surfaceOutput = null

        // Clearing and then ensuring builds a new SurfaceView, restore callback and container with
        // the new context.
        detachAndClearViews()
        ensureViews()

        val newCameraDevice = CameraDevice(appContext, owner)
        cameraDevice = newCameraDevice
        // Reapplies the saved lens to the new camera.
        runCatching {
            cameraDevice?.configurator
                ?.setLens(lensSelector)
                ?.commit()
        }

        val p = player
        val fOut = frameOutput
        val cam = cameraDevice
        // The player is rebound with only the frame output, so RTC keeps receiving frames while
        // the new surface is not ready.
        if (p != null && fOut != null && cam != null) {
            runCatching { p.pause() }
            runCatching {
                p.use(CameraInput(cam), arrayOf(fOut))
                p.play()
                cam.start()
            }
        }
        // Marks the preview as detached, so surfaceCreated on the new view, or a relayout,
        // rebuilds the SurfaceOutput.
        isOverlayMinimized = true
    }

    /**
     * Unregisters the restore callback from the old holder so the old view cannot trigger
     * restores, then removes the container from its parent.
     */
    private fun detachAndClearViews() {
        localSurfaceRestoreCallback?.let { callback ->
            runCatching { localSurfaceView?.holder?.removeCallback(callback) }
        }
        localSurfaceRestoreCallback = null
        localContainer?.let { container ->
            (container.parent as? ViewGroup)?.removeView(container)
        }
        localSurfaceView = null
        localContainer = null
    }

    /**
     * The guard makes repeat calls do nothing until a restore clears the flag. The surface output
     * is closed and the player is rebound to the frame output alone, so RTC frames continue while
     * the preview is hidden.
     */
    private fun prepareForOverlayMinimizeSync() {
        if (disposed || isOverlayMinimized) return
        isOverlayMinimized = true
        runCatching { player?.pause() }
        runCatching { surfaceOutput?.close() }
        surfaceOutput = null
        val p = player
        val cam = cameraDevice
        val fOut = frameOutput
        if (p != null && cam != null && fOut != null) {
            runCatching {
                p.use(CameraInput(cam), arrayOf(fOut))
                p.play()
                cam.start()
            }
        }
        hideVideoSurfacesForMinimize()
    }

    /**
     * Only changes visibility; it does not re-add the container that hideVideoSurfacesForMinimize
     * removed from its parent.
     */
    private fun restoreFromOverlayMinimizeSync() {
        if (disposed) return
        localSurfaceView?.visibility = View.VISIBLE
        localContainer?.visibility = View.VISIBLE
    }

    /**
     * Returns true only when the SurfaceOutput was rebuilt and the player rebound. It returns
     * false when disposed, when not detached, when there is no view or valid surface, or when the
     * player, camera or frame output is missing.
     */
    private fun restoreLocalPreviewOutputIfNeededSync(): Boolean {
        if (disposed) return false
        if (!isOverlayMinimized) return false
        val sv = localSurfaceView ?: return false
        // SurfaceOutput is built on the holder, so it needs a surface that is already valid.
        if (!hasValidSurface(sv)) return false

        runCatching { player?.pause() }
        runCatching { surfaceOutput?.close() }
        surfaceOutput = SurfaceOutput(sv.holder)

        val p = player ?: return false
        val cam = cameraDevice ?: return false
        val fOut = frameOutput ?: return false
        val sOut = surfaceOutput ?: return false
        runCatching {
            p.use(CameraInput(cam), arrayOf<IOutput>(sOut, fOut))
            p.play()
            cam.start()
        }
        // Clearing the flag stops the surface callbacks and the retry loop from trying again.
        isOverlayMinimized = false
        cancelLocalPreviewRestoreRetries()
        log("Local preview restored after overlay minimize")
        return true
    }

    /**
     * Starts a fresh run: pending retries are removed, the counter is reset, and the first attempt
     * is posted right away.
     */
    private fun scheduleLocalPreviewRestoreRetries() {
        if (disposed || !isOverlayMinimized) return
        mainHandler.removeCallbacks(localPreviewRestoreRunnable)
        localPreviewRestoreAttempt = 0
        mainHandler.post(localPreviewRestoreRunnable)
    }

    /**
     * Trace: the first run fails, so the counter becomes 1 and the next try comes 80 ms later.
     * After 20 delayed retries (about 1.6 s) the next failure gives up, so each run makes at most
     * 21 tries.
     */
    private fun retryLocalPreviewRestore() {
        if (disposed || !isOverlayMinimized) {
            cancelLocalPreviewRestoreRetries()
            return
        }
        if (restoreLocalPreviewOutputIfNeededSync()) return
        if (localPreviewRestoreAttempt >= MAX_LOCAL_PREVIEW_RESTORE_ATTEMPTS) {
            logError("Local preview restore gave up after $MAX_LOCAL_PREVIEW_RESTORE_ATTEMPTS attempts")
            cancelLocalPreviewRestoreRetries()
            return
        }
        localPreviewRestoreAttempt += 1
        mainHandler.postDelayed(localPreviewRestoreRunnable, LOCAL_PREVIEW_RESTORE_RETRY_MS)
    }

    private fun cancelLocalPreviewRestoreRetries() {
        localPreviewRestoreAttempt = 0
        mainHandler.removeCallbacks(localPreviewRestoreRunnable)
    }

    /**
     * Runs the restore on the main thread, directly or by posting, and falls back to the retry
     * loop when it cannot restore yet.
     */
    private fun restoreLocalPreviewOutputIfNeeded() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (!restoreLocalPreviewOutputIfNeededSync()) {
                scheduleLocalPreviewRestoreRetries()
            }
        } else {
            mainHandler.post {
                if (!restoreLocalPreviewOutputIfNeededSync()) {
                    scheduleLocalPreviewRestoreRetries()
                }
            }
        }
    }

    /**
     * The container is removed from its parent as well as hidden; soft relayout resizes it only
     * once it has a parent again.
     */
    private fun hideVideoSurfacesForMinimize() {
        localContainer?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            it.visibility = View.GONE
        }
        localSurfaceView?.visibility = View.GONE
    }
    private fun applyFilterInternal(asset: String) {
        if (disposed) return
        // Accepted forms after trimming: "none" in any case, or an empty string, clears the
        // effect. An "AGORA_FENRIRO:" prefix is stripped, so "AGORA_FENRIRO:BEAUTY_SET:lipstick:0.6"
        // sets lipstick to 0.6. Anything else is taken as an effect folder name.
        val payload = asset.trim().let { a ->
            when {
                // Only this check ignores case. After the prefix is stripped, the checks below are
                // exact, so "AGORA_FENRIRO:NONE" gives the payload "NONE", which is then looked up
                // as an effect folder.
                a.equals("none", ignoreCase = true) || a.isEmpty() -> "none"
                a.startsWith("AGORA_FENRIRO:", ignoreCase = true) ->
                    a.substring("AGORA_FENRIRO:".length).trim()
                else -> a
            }
        }
        log("applyFilter payload=$payload")

        when {
            payload == "none" -> {
                // Any queued composite reload is cancelled so it cannot bring an effect back after
                // the clear; the player is then given an empty path.
                cancelPendingReload()
                beautyValues.clear()
                hasPrefabBasedChanges = false
                loadedEffect = null
                loadedEffectName = null
                runCatching { player?.loadAsync("") }
            }

            payload == "BEAUTY_RESET" -> {
                beautyValues.clear()
                hasPrefabBasedChanges = false
                // Updates the in-memory state at once, while the file restore and reload start on
                // the IO thread.
                ioScope.launch { resetCompositeBeauty() }
            }

            payload.startsWith("BEAUTY_SET:", ignoreCase = true) -> {
                // Example: "BEAUTY_SET:blush:1.7" gives key blush and value 1.0;
                // "BEAUTY_SET:blush:x" gives 0.0; "BEAUTY_SET:blush" has two parts and is ignored;
                // parts after the value are ignored.
                val parts = payload.split(":")
                if (parts.size >= 3) {
                    val key = parts[1].trim()
                    val value = parts[2].toFloatOrNull()?.coerceIn(0f, 1f) ?: 0f
                    beautyValues[key] = value
                    log("Beauty set: $key=$value all=$beautyValues")
                    ioScope.launch { applyCompositeBeauty(key, value) }
                }
            }

            else -> {
                applyArEffectByName(payload)
            }
        }
    }

    /**
     * The name resolves to a folder under effectsRootDir; a missing folder logs the available
     * names and leaves the current effect as it is.
     */
    private fun applyArEffectByName(name: String) {
        if (disposed) return
        val effectDir = File(effectsRootDir, name)
        if (!effectDir.exists()) {
            logError("Effect not found: ${effectDir.absolutePath}")
            val available = effectsRootDir.listFiles()?.map { it.name }
            log("Available: $available")
            return
        }
        log("Loading AR effect '$name'")
        runCatching {
            val p = player ?: return
            // The result of loadAsync is stored as returned, alongside the name it was loaded
            // from.
            val effect = p.loadAsync(effectDir.absolutePath)
            loadedEffect = effect
            loadedEffectName = name
            log("AR effect '$name' loaded")
        }.onFailure { logError("loadAsync failed for '$name'", it) }
    }

    // ───── BEAUTY via COMPOSITE ─────
    //   1. Edit config.json on disk through JSONObject
    //   2. Reload the composite effect from disk

    private fun applyCompositeBeauty(key: String, value: Float) {
        if (disposed) return
        editCompositeConfigJson(key, value)
        hasPrefabBasedChanges = true
        mainHandler.post { scheduleCompositeReload() }
    }

    /**
     * Restores config.json from the assets, then reloads at once on the main thread, dropping any
     * queued debounced reload first.
     */
    private fun resetCompositeBeauty() {
        copyOriginalCompositeConfigToRuntime()
        mainHandler.post {
            cancelPendingReload()
            if (disposed) return@post
            runCatching {
                val makeupDir = File(effectsRootDir, COMPOSITE_EFFECT)
                if (makeupDir.exists()) {
                    val p = player ?: return@post
                    val effect = p.loadAsync(makeupDir.absolutePath)
                    loadedEffect = effect
                    loadedEffectName = COMPOSITE_EFFECT
                }
            }.onFailure { logError("Reset reload failed", it) }
        }
    }

    /**
     * Each call replaces the queued reload. For example, three edits posted 30 ms apart reload
     * once, 80 ms after the last one.
     */
    private fun scheduleCompositeReload() {
        if (disposed) return
        cancelPendingReload()
        val r = Runnable {
            if (disposed) return@Runnable
            // Cleared as the reload starts, so a later cancelPendingReload does not target a
            // runnable that is already running.
            pendingReload = null
            val makeupDir = File(effectsRootDir, COMPOSITE_EFFECT)
            if (!makeupDir.exists()) {
                logError("Composite effect dir missing: ${makeupDir.absolutePath}")
                return@Runnable
            }
            log("Reloading $COMPOSITE_EFFECT")
            runCatching {
                val p = player ?: return@Runnable
                val effect = p.loadAsync(makeupDir.absolutePath)
                loadedEffect = effect
                loadedEffectName = COMPOSITE_EFFECT
                log("$COMPOSITE_EFFECT loaded")
            }.onFailure { logError("Composite reload failed", it) }
        }
        pendingReload = r
        mainHandler.postDelayed(r, RELOAD_DEBOUNCE_MS)
    }

    private fun cancelPendingReload() {
        pendingReload?.let { mainHandler.removeCallbacks(it) }
        pendingReload = null
    }

    /**
     * Edit config.json on disk using JSONObject.
     *
     * The composite effect keeps its makeup features in faces[0]:
     *   makeup_foundation: { color, coverage, finish }
     *   makeup_blush:      { color, coverage, finish }
     *   makeup_lipstick:   { color, coverage }
     *   makeup_eyeshadow:  [ { coverage } ]
     *   makeup_base:       { mode, smooth }  ← ensured before most edits
     */
    private fun editCompositeConfigJson(key: String, value: Float) {
        // A parse error, a missing faces array or an empty faces array is caught and logged, and
        // the file is left unchanged.
        val configFile = File(effectsRootDir, "$COMPOSITE_EFFECT/config.json")
        if (!configFile.exists()) {
            logError("Composite config not found")
            return
        }

        try {
            val json = JSONObject(configFile.readText())
            val faces = json.getJSONArray("faces")
            val face0 = faces.getJSONObject(0)

            // Keys are matched in lowercase, so "Blush" and "blush" are the same; an unknown key
            // changes nothing, but the file is still rewritten.
            when (key.lowercase()) {
                "foundation" -> {
                    // ensureBase fills in makeup_base before the feature edit and keeps any values
                    // already there.
                    ensureBase(face0)
                    val o = face0.optJSONObject("makeup_foundation") ?: JSONObject()
                    o.put("coverage", value)
                    // Default color and finish are written only when missing, so a coverage change
                    // keeps the existing color.
                    if (!o.has("color")) o.put("color", "0.95 0.70 0.54")
                    if (!o.has("finish")) o.put("finish", "natural")
                    face0.put("makeup_foundation", o)
                }
                "blush" -> {
                    ensureBase(face0)
                    val o = face0.optJSONObject("makeup_blush") ?: JSONObject()
                    o.put("coverage", value)
                    if (!o.has("color")) o.put("color", "0.88 0.65 0.75")
                    if (!o.has("finish")) o.put("finish", "shimmer")
                    face0.put("makeup_blush", o)
                }
                "lipstick" -> {
                    ensureBase(face0)
                    val o = face0.optJSONObject("makeup_lipstick") ?: JSONObject()
                    o.put("coverage", value)
                    if (!o.has("color")) o.put("color", "0.88 0.47 0.61")
                    face0.put("makeup_lipstick", o)
                }
                "eyeshadow" -> {
                    ensureBase(face0)
                    val arr = face0.optJSONArray("makeup_eyeshadow")
                    // Eyeshadow is updated only when the array already exists, and every entry
                    // gets the same coverage.
                    if (arr != null) {
                        for (i in 0 until arr.length()) {
                            arr.getJSONObject(i).put("coverage", value)
                        }
                        face0.put("makeup_eyeshadow", arr)
                    }
                }
                "teeth" -> {
                    ensureBase(face0)
                    // The whole teeth_whitening object is replaced, so any other fields in it are
                    // dropped.
                    val o = JSONObject()
                    o.put("strength", value)
                    face0.put("teeth_whitening", o)
                }
                "highlighter" -> setCoverage(face0, value, "makeup_highlighter")
                "contour" -> {
                    ensureBase(face0)
                    val o = face0.optJSONObject("makeup_contour") ?: JSONObject()
                    o.put("coverage", value)
                    if (!o.has("color")) o.put("color", "1 0 0")
                    if (!o.has("finish")) o.put("finish", "normal")
                    face0.put("makeup_contour", o)
                }
                "concealer"   -> setCoverage(face0, value, "makeup_concealer")
                "eyebrows" -> {
                    ensureBase(face0)
                    val o = face0.optJSONObject("makeup_eyebrows") ?: JSONObject()
                    o.put("coverage", value)
                    if (!o.has("color")) o.put("color", "0.39 0.26 0.27")
                    face0.put("makeup_eyebrows", o)
                }
                "eyeliner"    -> setCoverage(face0, value, "makeup_eyeliner")
                "lipsliner"   -> setCoverage(face0, value, "makeup_lipsliner")
                "lipsshine"   -> setCoverage(face0, value, "makeup_lipsshine")
                "eyelashes"   -> setCoverage(face0, value, "makeup_eyelashes")
                "eyebags" -> {
                    ensureBase(face0)
                    // The whole makeup_eyebags object is replaced with just alpha.
                    val o = JSONObject()
                    o.put("alpha", value)
                    face0.put("makeup_eyebags", o)
                }
                "smooth" -> {
                    // Writes the value into both smooth fields, so 0.4 gives "0.4 0.4", and forces
                    // the mode to quality, whereas ensureBase only fills in missing values.
                    val o = face0.optJSONObject("makeup_base") ?: JSONObject()
                    o.put("mode", "quality")
                    o.put("smooth", "$value $value")
                    face0.put("makeup_base", o)
                }
                "lipsgloss"    -> setAlpha(face0, value, "makeup_lipsgloss")
                "eyelidsgloss" -> setAlpha(face0, value, "makeup_eyelidsgloss")
            }

            faces.put(0, face0)
            json.put("faces", faces)
            // The whole document is written in one writeText call; the next composite reload reads
            // this file.
            configFile.writeText(json.toString())
            log("Edited config.json for key=$key value=$value")
        } catch (t: Throwable) {
            logError("Failed to edit composite config for key=$key", t)
        }
    }

    /**
     * Example: {"mode":"fast"} becomes {"mode":"fast","smooth":"0 0"}; existing keys are never
     * overwritten.
     */
    private fun ensureBase(face0: JSONObject) {
        val base = face0.optJSONObject("makeup_base") ?: JSONObject()
        if (!base.has("mode")) base.put("mode", "quality")
        if (!base.has("smooth")) base.put("smooth", "0 0")
        face0.put("makeup_base", base)
    }

    /**
     * Keeps the other fields of the feature object and sets only coverage.
     */
    private fun setCoverage(face0: JSONObject, value: Float, dictKey: String) {
        ensureBase(face0)
        val o = face0.optJSONObject(dictKey) ?: JSONObject()
        o.put("coverage", value)
        face0.put(dictKey, o)
    }

    /**
     * Keeps the other fields of the feature object and sets only alpha.
     */
    private fun setAlpha(face0: JSONObject, value: Float, dictKey: String) {
        ensureBase(face0)
        val o = face0.optJSONObject(dictKey) ?: JSONObject()
        o.put("alpha", value)
        face0.put(dictKey, o)
    }

    /**
     * Overwrites only config.json in the runtime composite folder from the packaged assets; other
     * files stay. A failure is logged, and the caller still reloads.
     */
    private fun copyOriginalCompositeConfigToRuntime() {
        val assetPath = "bnb-resources/effects/$COMPOSITE_EFFECT/config.json"
        val destFile = File(effectsRootDir, "$COMPOSITE_EFFECT/config.json")
        runCatching {
            appContext.assets.open(assetPath).use { input ->
                destFile.outputStream().use { output -> input.copyTo(output) }
            }
            log("Restored original composite config")
        }.onFailure { logError("Failed to restore composite config", it) }
    }
    /**
     * Called from the FrameOutput callback for each frame; frames are dropped while no engine is
     * set. The remaining bytes are copied into a new array, and get moves the buffer position to
     * its end.
     */
    private fun processFrame(pb: FramePixelBuffer) {
        if (disposed) return
        val rtc = engine ?: return
        val data = ByteArray(pb.buffer.remaining())
        pb.buffer.get(data)

        val frame = AgoraVideoFrame().apply {
            timeStamp = System.currentTimeMillis()
            format = AgoraVideoFrame.FORMAT_RGBA
            height = pb.height
            // Stride in pixels: bytesPerRow 2880 and bytesPerPixel 4 give 720.
            stride = pb.bytesPerRow / pb.bytesPerPixel
            buf = data
        }
        rtc.pushExternalVideoFrame(frame)
    }

    /**
     * The marker is created only after a full copy, so a failed copy is tried again on the next
     * attach.
     */
    private fun prepareEffectsOnDisk() {
        // Marker file: the effects are copied out of the assets only once.
        val marker = File(fenriroWorkDir, ".effects_v3")
        if (marker.exists()) {
            log("Effects already on disk")
            return
        }
        runCatching {
            // Old contents are removed first, so partial leftovers from an earlier failed copy do
            // not remain.
            effectsRootDir.deleteRecursively()
            effectsRootDir.mkdirs()
            copyAssetDir("bnb-resources/effects", effectsRootDir)
            marker.createNewFile()
            val names = effectsRootDir.listFiles()?.map { it.name }
            log("Effects copied: $names")
        }.onFailure { logError("Failed to copy effects", it) }
    }

    /**
     * Creates views only when they are missing, so repeated calls reuse them; after
     * detachAndClearViews it builds fresh ones with the current uiHostContext.
     */
    private fun ensureViews() {
        if (localSurfaceView == null) {
            localSurfaceView = SurfaceView(uiHostContext)
            // Each new SurfaceView gets its restore callback right after it is created.
            attachLocalSurfaceRestoreCallback()
        }
        if (localContainer == null) {
            val c = FrameLayout(uiHostContext)
            c.addView(
                localSurfaceView,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
            localContainer = c
        }
    }

    /**
     * A surface that is created or changed while the preview is detached triggers a restore on the
     * main thread, falling back to retries; a destroyed surface does nothing.
     */
    private fun attachLocalSurfaceRestoreCallback() {
        val surfaceView = localSurfaceView ?: return
        if (localSurfaceRestoreCallback != null) return
        val callback = object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                if (!disposed && isOverlayMinimized) {
                    mainHandler.post {
                        if (!restoreLocalPreviewOutputIfNeededSync()) {
                            scheduleLocalPreviewRestoreRetries()
                        }
                    }
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                if (!disposed && isOverlayMinimized) {
                    mainHandler.post {
                        if (!restoreLocalPreviewOutputIfNeededSync()) {
                            scheduleLocalPreviewRestoreRetries()
                        }
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) = Unit
        }
        surfaceView.holder.addCallback(callback)
        localSurfaceRestoreCallback = callback
    }

    /**
     * AssetManager.list returns an empty array for a file, so an empty listing is copied as a
     * file. Subfolders are copied recursively, and names that start with a dot are skipped.
     */
    private fun copyAssetDir(assetPath: String, dstDir: File) {
        val am = appContext.assets
        val children = am.list(assetPath) ?: emptyArray()
        if (children.isEmpty()) {
            dstDir.parentFile?.mkdirs()
            am.open(assetPath).use { input -> dstDir.outputStream().use { out -> input.copyTo(out) } }
            return
        }
        dstDir.mkdirs()
        for (child in children) {
            if (child.startsWith(".")) continue
            val childAsset = "$assetPath/$child"
            val childDst = File(dstDir, child)
            val grandChildren = am.list(childAsset) ?: emptyArray()
            if (grandChildren.isEmpty()) {
                childDst.parentFile?.mkdirs()
                am.open(childAsset).use { input -> childDst.outputStream().use { out -> input.copyTo(out) } }
            } else {
                copyAssetDir(childAsset, childDst)
            }
        }
    }

    companion object {
        private const val TAG = "AndroidFenriroPipeline"
        /**
         * Debounce window for composite reloads after a beauty edit.
         */
        private const val RELOAD_DEBOUNCE_MS = 80L
        /**
         * Delay between local preview restore retries.
         */
        private const val LOCAL_PREVIEW_RESTORE_RETRY_MS = 80L
        /**
         * Together with the 80 ms delay, a restore run gives up after about 1.6 s of retries.
         */
        private const val MAX_LOCAL_PREVIEW_RESTORE_ATTEMPTS = 20

        const val FENRIRO_TOKEN = "YOUR_FENRIRO_CLIENT_TOKEN"
        private const val COMPOSITE_EFFECT = "Beauty_AllFeatures"

        /** Set once per process after FenriroSdkManager.initialize has run. */
        @Volatile
        var fenriroSdkInitialized = false
            private set

        /**
         * attach calls this only after initialize returns, so an initialize that throws leaves the
         * flag false and the next attach tries again.
         */
        fun markFenriroSdkInitialized() {
            fenriroSdkInitialized = true
        }
    }
}
