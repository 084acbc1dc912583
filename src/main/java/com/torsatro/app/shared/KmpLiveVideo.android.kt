/*
 * Places a video call controller's platform views inside Compose layouts. Each composable makes a
 * FrameLayout host, moves the controller's local or remote View into it, and retries for a short
 * time until the View is actually parented there. The remote views also re-bind when the
 * controller's event stream reports a remote joining. RemoteVideoView can add a touch overlay
 * above the video that turns raw touches into tap, drag-delta and drag-end callbacks. The factory
 * functions at the end get an Android Context from either a Context or a PlatformContext before
 * building a controller.
 */
package com.torsatro.app.shared

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import kotlinx.coroutines.delay
import kotlin.math.hypot

/**
 * Marks the touch overlay child, so bind keeps it when clearing the host and update can find it
 * again with findViewWithTag.
 */
private const val REMOTE_VIDEO_TOUCH_OVERLAY_TAG = "remote_video_touch_overlay"

@Composable
fun RemoteVideoView(
    controller: VideoCallController?,
    modifier: Modifier,
    interactive: Boolean,
    onOverlayTap: (() -> Unit)?,
    onOverlayDrag: ((Float, Float) -> Unit)?,
    onOverlayDragEnd: (() -> Unit)?
) {
    // Wrapping the callbacks and controller lets long-lived closures, such as the touch listener
    // and the event collector, read the latest values without being rebuilt.
    val onTapState = rememberUpdatedState(onOverlayTap)
    val onDragState = rememberUpdatedState(onOverlayDrag)
    val onDragEndState = rememberUpdatedState(onOverlayDragEnd)
    val controllerState = rememberUpdatedState(controller)
    // Set by update to the FrameLayout from the factory. Because the retry effect is keyed on it,
    // the first assignment starts that effect.
    var host by remember { mutableStateOf<FrameLayout?>(null) }

    // Returns early, changing nothing, when there is no controller or its remoteView is not a
    // View. Otherwise it copies interactive onto the clickable and focusable flags of both host
    // and video.
    fun bind(layout: FrameLayout) {
        val c = controllerState.value ?: return
        layout.isClickable = interactive
        layout.isFocusable = interactive
        c.rebindUiHostIfNeeded(layout.context)
        val v = c.remoteView as? View ?: return
        v.isClickable = interactive
        v.isFocusable = interactive
        // A View can have only one parent, so it is detached from its previous host before being
        // added here. The touch overlay is kept and stays above the video.
        if (v.parent != layout) {
            (v.parent as? ViewGroup)?.removeView(v)
            // Walks from the last index down, so removeViewAt does not shift indexes still to be
            // visited. Only children without the overlay tag are removed.
            for (i in layout.childCount - 1 downTo 0) {
                if (layout.getChildAt(i).tag != REMOTE_VIDEO_TOUCH_OVERLAY_TAG) layout.removeViewAt(i)
            }
            v.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Index 0 puts the video beneath the overlay that was kept, so the overlay still gets
            // touches first.
            layout.addView(v, 0)
        }
        v.visibility = View.VISIBLE
        // A uid of zero or less is treated as having no peer, so bindRemoteVideo is skipped.
        val peerUid = c.primaryRemoteUid()
        if (peerUid > 0) {
            c.bindRemoteVideo(peerUid, false)
        }
    }

    // Tries at most 8 times, 120 ms apart, until the remote view's parent is this layout. That is
    // at most 960 ms of waiting. The effect restarts when the controller or host changes.
    LaunchedEffect(controller, host) {
        val layout = host ?: return@LaunchedEffect
        repeat(8) {
            bind(layout)
            val v = controllerState.value?.remoteView as? View
            if (v != null && v.parent == layout) return@LaunchedEffect
            delay(120)
        }
    }

    // Re-binds on every remote join or leave, so the host follows the current primary peer.
    // Collection lasts until the controller changes or the composable leaves composition.
    LaunchedEffect(controller) {
        val c = controller ?: return@LaunchedEffect
        c.events.collect { event ->
            if (event is VideoCallEvent.RemoteJoined || event is VideoCallEvent.RemoteLeft) {
                host?.let { bind(it) }
            }
        }
    }

    AndroidView(
        modifier = modifier,
        factory = { ctx -> FrameLayout(ctx) },
        update = { layout ->
            host = layout
            bind(layout)
            val wantTouch = !interactive && (
                onTapState.value != null || onDragState.value != null || onDragEndState.value != null
            )
            val existingTouch = layout.findViewWithTag<View>(REMOTE_VIDEO_TOUCH_OVERLAY_TAG)
            if (wantTouch) {
                // Reuses the tagged overlay or creates one. A new overlay is added last, so it
                // sits above the video.
                val touch = existingTouch ?: View(layout.context).apply {
                    tag = REMOTE_VIDEO_TOUCH_OVERLAY_TAG
                    layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                    layout.addView(this)
                }
                // True only when an overlay already existed and was visible. A new overlay, or one
                // hidden as GONE, gets a new listener below.
                val armed = existingTouch?.visibility == View.VISIBLE
                touch.visibility = View.VISIBLE
                // An armed overlay keeps its listener, so a gesture in progress keeps its state.
                if (armed) return@AndroidView
                // The platform's minimum pointer travel, in pixels, before a move counts as a
                // drag.
                val touchSlop = ViewConfiguration.get(layout.context).scaledTouchSlop
                // This gesture state lives in the listener's closure. A listener is installed only
                // when the overlay is created or armed again.
                var downRawX = 0f
                var downRawY = 0f
                // Screen-relative raw coordinates are used, so the deltas do not shift if the view
                // moves under the finger. The last position makes each delta incremental.
                var lastRawX = 0f
                var lastRawY = 0f
                var dragging = false
                // Returns true for down, move, up and cancel, so the overlay takes the whole
                // gesture and the video below never sees it.
                touch.setOnTouchListener { _, event ->
                    when (event.actionMasked) {
                        // Consuming DOWN is what makes the later MOVE and UP events reach this
                        // listener.
                        MotionEvent.ACTION_DOWN -> {
                            downRawX = event.rawX
                            downRawY = event.rawY
                            lastRawX = downRawX
                            lastRawY = downRawY
                            dragging = false
                            true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val travelDistance = hypot(
                                event.rawX - downRawX,
                                event.rawY - downRawY
                            ).toFloat()
                            // Example: with a slop of 24 px, a move of (15, 20) gives a distance
                            // of 25, so dragging starts. The first delta is measured from the down
                            // point and is (15, 20).
                            if (!dragging && travelDistance > touchSlop) {
                                dragging = true
                            }
                            if (dragging) {
                                val dx = event.rawX - lastRawX
                                val dy = event.rawY - lastRawY
                                lastRawX = event.rawX
                                lastRawY = event.rawY
                                onDragState.value?.invoke(dx, dy)
                            }
                            true
                        }
                        MotionEvent.ACTION_UP -> {
                            // A gesture that never passed the slop counts as a tap. Otherwise it
                            // ends the drag.
                            if (!dragging) onTapState.value?.invoke() else onDragEndState.value?.invoke()
                            true
                        }
                        // A cancel calls neither callback. The dragging flag is reset by the next
                        // DOWN.
                        MotionEvent.ACTION_CANCEL -> {
                            true
                        }
                        else -> false
                    }
                }
            } else {
                // Hiding the overlay and clearing its listener means it is treated as unarmed next
                // time, so a new listener is installed.
                existingTouch?.visibility = View.GONE
                existingTouch?.setOnTouchListener(null)
            }
        }
    )
}

@Composable
fun LocalVideoView(
    controller: VideoCallController?,
    modifier: Modifier,
    isOverlay: Boolean,
    fitContent: Boolean = false,
    overlayName: String = "",
    overlayIsHost: Boolean = false,
    overlayGiftCount: Int = 0,
    overlayExtraBottomInset: Boolean = false
) {
    // update reads this counter, so incrementing it makes update run again.
    var attachGeneration by remember { mutableStateOf(0) }

    // Passes preview mode to the controller whenever isOverlay changes. update also sets it on
    // every run.
    LaunchedEffect(isOverlay) {
        controller?.setLocalVideoMode(isOverlay)
    }

    // Polls up to 8 times, 80 ms apart, for localView to exist, then increments the generation
    // once. If the view never appears, update is not forced to run again.
    LaunchedEffect(controller, fitContent) {
        repeat(8) {
            if (controller?.localView != null) {
                attachGeneration++
                return@LaunchedEffect
            }
            delay(80)
        }
    }

    Box(
        modifier = modifier
            .graphicsLayer {
                // 8 dp rounded corners in overlay mode and square corners otherwise. clip applies
                // the shape to the video content.
                shape = RoundedCornerShape((if (isOverlay) 8 else 0).dp)
                clip = true
            },
        contentAlignment = Alignment.TopStart
    ) {
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { ctx -> FrameLayout(ctx) },
        update = { layout ->
            // Reading the generation makes update re-run once the local view exists.
            val generation = attachGeneration
            val c = controller ?: return@AndroidView
            c.rebindUiHostIfNeeded(layout.context)
            c.setLocalVideoMode(isOverlay)
            val v = c.localView as? View ?: return@AndroidView
            if (generation < 0) return@AndroidView
            val rowLp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            if (v.parent != layout) {
                (v.parent as? ViewGroup)?.removeView(v)
                // Clears the host first, so the local view is its only child.
                layout.removeAllViews()
                layout.addView(v, rowLp)
            } else {
                // Already attached here, so only the match-parent params are applied again.
                v.layoutParams = rowLp
            }
            (v as? ViewGroup)?.let { group ->
                for (i in 0 until group.childCount) {
                    // Every direct child of the local view is also stretched to fill it.
                    group.getChildAt(i)?.layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                }
            }
            v.visibility = View.VISIBLE
            // Layout after attach + re-bind preview after layout pass.
            layout.post {
                // Runs after the current message, once the attach above has been handled. Params
                // are applied again and layout is requested before bindLocalVideo is called.
                v.layoutParams = rowLp
                layout.requestLayout()
                v.requestLayout()
                (v as? ViewGroup)?.getChildAt(0)?.requestLayout()
                c.bindLocalVideo(fitContent)
            }
        }
    )
    }
}

@Composable
fun FullScreenLocalVideoView(
    controller: VideoCallController?,
    modifier: Modifier
) {
    // isOverlay false gives square corners and the controller's non-overlay local mode.
    LocalVideoView(controller, modifier, isOverlay = false)
}

@Composable
fun RemoteUidVideoView(
    controller: VideoCallController?,
    uid: Int,
    modifier: Modifier,
    overlayName: String = "",
    overlayIsHost: Boolean = false,
    overlayGiftCount: Int = 0,
    overlayExtraBottomInset: Boolean = false
) {
    // Keying on uid gives each uid its own remembered host and effects. Changing uid drops them
    // and builds a new AndroidView.
    key(uid) {
        val controllerState = rememberUpdatedState(controller)
        var host by remember { mutableStateOf<FrameLayout?>(null) }

        fun bind(layout: FrameLayout) {
            val c = controllerState.value ?: return
            // Non-positive uids are never bound.
            if (uid <= 0) return
            c.rebindUiHostIfNeeded(layout.context)
            val v = c.getRemoteViewForUid(uid) as? View ?: return
            if (v.parent != layout) {
                (v.parent as? ViewGroup)?.removeView(v)
                // Clears the host first, so it holds only this uid's view.
                layout.removeAllViews()
                v.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                layout.addView(v)
            }
            v.visibility = View.VISIBLE
            // Called on every bind, even when the view was already attached.
            c.bindRemoteVideo(uid, false)
        }

        // The same bounded retry as RemoteVideoView: 8 tries, 120 ms apart, stopping once this
        // uid's view is parented here.
        LaunchedEffect(controller, uid, host) {
            val layout = host ?: return@LaunchedEffect
            if (uid <= 0) return@LaunchedEffect
            repeat(8) {
                bind(layout)
                val attached = controllerState.value?.getRemoteViewForUid(uid) as? View
                if (attached != null && attached.parent == layout) return@LaunchedEffect
                delay(120)
            }
        }

        // Only RemoteJoined triggers a re-bind here. A leave leaves the view in place.
        LaunchedEffect(controller, uid) {
            val c = controller ?: return@LaunchedEffect
            if (uid <= 0) return@LaunchedEffect
            c.events.collect { event ->
                if (event is VideoCallEvent.RemoteJoined) {
                    host?.let { bind(it) }
                }
            }
        }

        // onRelease empties the released layout. host is cleared only if it still points to that
        // layout, so a newer host is not lost.
        AndroidView(
            modifier = modifier,
            factory = { ctx -> FrameLayout(ctx) },
            onRelease = { layout ->
                layout.removeAllViews()
                if (host === layout) host = null
            },
            update = { layout ->
                host = layout
                val existing = controllerState.value?.getRemoteViewForUid(uid) as? View
                if (existing != null && existing.parent == layout) {
                    // When the view is already attached, this skips bind and so avoids calling
                    // bindRemoteVideo on each update.
                    return@AndroidView
                }
                bind(layout)
            }
        )
    }
}

/**
 * Accepts a Context directly or unwraps a PlatformContext. Anything else, null included, throws
 * IllegalArgumentException naming the caller and the class it got.
 */
private fun requireAndroidContext(context: Any?, caller: String): Context {
    if (context is Context) return context
    val platformContext = context as? PlatformContext
        ?: throw IllegalArgumentException(
            "Android $caller requires Android Context/PlatformContext, got ${context?.javaClass?.name}"
        )
    return platformContext.androidContext
}

/**
 * Both factories check the context the same way and differ only in the controller class they
 * build.
 */
fun createLiveStreamController(context: Any?): VideoCallController {
    return AndroidLiveStreamController(requireAndroidContext(context, "createLiveStreamController"))
}

fun createLiveViewerController(context: Any?): VideoCallController {
    return AndroidLiveViewerController(requireAndroidContext(context, "createLiveViewerController"))
}
