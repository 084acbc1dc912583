/*
 * Horizontal pagers for onboarding drawables, product media strings and a media gallery, where
 * each string page shows a video player or an image depending on whether it ends in ".mp4".
 * SliderWithIndicator creates its own PagerState, while the product and media sliders take one
 * from the caller, who then owns the current page. In the media gallery, MediaPagerWithIndicator
 * holds a userScrollEnabled flag that ZoomableImageNewLocal turns off while an image is zoomed
 * past 1x and back on when it returns, so dragging pans the image instead of changing page.
 * Indicator draws one square per page and fills the current one.
 */
package com.torsatro.app.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculatePan
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.shared.videoPlayer.VideoPlayerView
import com.torsatro.app.theme.primaryColor
import com.torsatro.app.theme.white
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.empty_place_holder

@Composable
fun SliderWithIndicator(onboardingList: ArrayList<DrawableResource>) {
    // The page count is a lambda that reads the list size, so the pager sees the list's current
    // size; an empty list gives a pager with zero pages and no content.
    val pagerState = rememberPagerState(pageCount = { onboardingList.size })
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(260.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PagerWithIndicator(pagerState, onboardingList, Modifier)
    }
}

@Composable
fun ProductSliderWithIndicator(
    onboardingList: ArrayList<String>,
    selectedIndex: Int,
    itemClicked: Boolean,
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit,clicked : () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // An empty list shows only the placeholder drawable instead of a zero-page pager.
        if (onboardingList.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize().fillMaxHeight(), contentAlignment = Alignment.TopStart) {
                Image(
                    painter = painterResource(Res.drawable.empty_place_holder),
                    contentDescription = "",
                    contentScale = ContentScale.Crop
                )
            }
        } else {
            // The pager is given an unmodified Modifier here; ProductPagerWithIndicator adds the
            // fill sizing itself.
            ProductPagerWithIndicator(pagerState, onboardingList, itemClicked, Modifier,clicked)
        }
    }
}

@Composable
fun ProductPagerWithIndicator(
    pagerState: PagerState,
    onboardingList: ArrayList<String>,
    itemClicked: Boolean,
    modifier: Modifier,
    clicked :() -> Unit
){
    Box(modifier = modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().fillMaxHeight()
        ) { page ->
            Box(modifier = Modifier.fillMaxSize().pointerInput(Unit) {
                // A tap anywhere on the page box calls clicked, and the same callback is also
                // passed to the item view below, which has its own clickable area.
                detectTapGestures(onTap = { clicked() })
            },
                contentAlignment = Alignment.TopStart){
            // Indexing by page relies on the caller's PagerState having a page count no larger
            // than the list size; a larger count would throw for pages past the end of the list.
            SingleProductItemView(
                onboardingList[page],
                itemClicked,clicked
            )}

        }
    }
}
@Composable
fun PagerWithIndicator(
    pagerState: PagerState,
    onboardingList: ArrayList<DrawableResource>,
    modifier: Modifier
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxWidth().fillMaxHeight()
        ) { page ->
            SingleOnboardingItemView(
                onboardingList[page]
            )
        }
    }
}

@Composable
fun SingleProductItemView(
    onBoardingScreenDataModel : String,itemClicked: Boolean,
    callBack: (() -> Unit)? = null
){
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().clickable {
        callBack?.invoke()
    }, contentAlignment = Alignment.TopStart) {
        // The suffix check is case-sensitive, so "clip.mp4" is routed to the video player but
        // "clip.MP4" falls through to the image branch.
        if(onBoardingScreenDataModel.endsWith(".mp4")){
            VideoPlayerView(onBoardingScreenDataModel,"",itemClicked, modifier = Modifier.fillMaxSize())
        }else {
            LocalNetworkImage(
                modifier = Modifier.fillMaxWidth().align(Alignment.Center),
                onBoardingScreenDataModel,
                ContentScale.Crop
            )
        }
    }

}
@Composable
fun SingleOnboardingItemView(
    onBoardingScreenDataModel : DrawableResource,
    callBack: (() -> Unit)? = null
){
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight().clickable {
        callBack?.invoke()
    }, contentAlignment = Alignment.TopStart) {
    Image(
        painter = painterResource(onBoardingScreenDataModel), "HomeBanner",
        modifier = Modifier.fillMaxWidth().align(Alignment.Center)
        , contentScale = ContentScale.Crop
    )
}
    }

/**
 * Draws a row with size squares, each 12dp with 2dp of horizontal padding, 3dp rounded corners and
 * a 1dp primaryColor border. Only the square at currentPage is filled with primaryColor; for
 * example, size 3 and currentPage 1 fill the middle one. With size 0 the row is empty, and a
 * currentPage outside 0 until size leaves every square white.
 */
@Composable
fun Indicator(size: Int, currentPage: Int, modifier: Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        for (index in 0 until size) {
            val color = if (currentPage == index) primaryColor else white
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(12.dp)
                    .background(color, RoundedCornerShape(3.dp))
                    .border(1.dp, primaryColor, RoundedCornerShape(3.dp))
            )
        }
    }
    }
}



@Composable
fun MediaSliderWithIndicator(
    onboardingList: ArrayList<String>,
    pagerState: PagerState,
    isAppInForeground: Boolean,
    isMuted: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        MediaPagerWithIndicator(pagerState, onboardingList, Modifier.fillMaxWidth().fillMaxHeight(),isAppInForeground,isMuted)
    }
}

@Composable
fun MediaPagerWithIndicator(
    pagerState: PagerState,
    onboardingList: ArrayList<String>,
    modifier: Modifier,
    isAppInForeground: Boolean,
    isMuted: Boolean
) {

    // Shared between the pager and every page: a zoomed image sets this to false through
    // enableUserScroll, so horizontal drags pan the image instead of swiping to another page.
    var userScrollEnabled by remember { mutableStateOf(true) }
    Box(modifier = modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)), contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth().fillMaxHeight(),
                userScrollEnabled = userScrollEnabled // dynamically controlled
            ) { page ->
                MediaSingleOnboardingItemView(
                    onboardingList[page],
                    isAppInForeground,
                    page, pagerState.currentPage, isMuted = isMuted,
                    enableUserScroll = { enable -> userScrollEnabled = enable }

                )
            }
        }
    }
}

/**
 * The third VideoPlayerView argument is true only for the page the pager is on, and only while
 * isAppInForeground is true; for example, with page 2 and currentPage 1 it is false.
 */
@Composable
fun MediaSingleOnboardingItemView(
    onBoardingScreenDataModel: String?,
    isAppInForeground: Boolean,
    page: Int,
    currentPage: Int = 0,
    isMuted: Boolean,
    enableUserScroll: (Boolean) -> Unit
) {
    Box(
        modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        val data = onBoardingScreenDataModel?.handleNull()
        // The same case-sensitive ".mp4" suffix test as in the product view decides between video
        // and the zoomable image.
        if (data!!.endsWith(".mp4")) {
            VideoPlayerView(data, "", page == currentPage && isAppInForeground)
        } else {
            ZoomableImageNewLocal(
                modifier = Modifier.fillMaxSize(),
                bitmap = data,
                canUserScroll = {
                    enableUserScroll(it)
                }
            )
        }
    }
}

/**
 * Pinch and double-tap zoom over an async-loaded image. The gesture code writes a raw scale, and
 * graphicsLayer clamps it when drawing. When isZoomable is false, no gestures are installed and
 * the image draws unscaled, but a double tap still changes scale.
 */
@Composable
fun ZoomableImageNewLocal(
    modifier: Modifier = Modifier,
    bitmap: String,
    maxScale: Float = 1f,
    minScale: Float = 3f,
    contentScale: ContentScale = ContentScale.Fit,
    isRotation: Boolean = false,
    isZoomable: Boolean = true,
    canUserScroll: (enable: Boolean) -> Unit,
) {
    // The raw accumulated zoom factor, which can go below 1 or above 3; only the value drawn in
    // graphicsLayer is clamped.
    val scale = remember { mutableStateOf(1f) }
    val rotationState = remember { mutableStateOf(1f) }
    // Pan offsets in pixels, added to the image's translation and reset to 1f whenever the zoom
    // drops back to 1x or lower.
    val offsetX = remember { mutableStateOf(1f) }
    val offsetY = remember { mutableStateOf(1f) }
    val coroutineScope = rememberCoroutineScope()
    Box(
        modifier = modifier
            .clip(RectangleShape)
            .background(color = Color.Transparent)
            .combinedClickable(interactionSource =  remember { MutableInteractionSource()},
                indication = null, onDoubleClick = {
                if (scale.value >= 2f) {
                    scale.value = 1f
                    offsetX.value = 1f
                    offsetY.value = 1f
                } else {
                    scale.value = 3f // Default zoom level
                }
            }
            ) {
                // No action on single tap
            }
            .pointerInput(Unit) {
                // isZoomable is read once when the pointer input block starts, because the key is
                // Unit; a later change to it does not install or remove the gesture loop.
                if (isZoomable) {
                    // Pinch zoom, pan and rotation; pager scrolling is blocked while zoomed in
                    forEachGesture {
                        awaitPointerEventScope {
                            // Each gesture begins at the first finger down and processes events
                            // until no pointer is pressed, then forEachGesture waits for the next
                            // gesture.
                            awaitFirstDown()
                            do {
                                val event = awaitPointerEvent()
                                // Zoom is multiplied in on every event. For example, spreading two
                                // fingers to double their distance gives a zoom near 2, taking
                                // scale from 1 to about 2.
                                scale.value *= event.calculateZoom()
                                // Above 1x the pager is locked and the pan is applied. At 1x or
                                // lower the offsets are cleared and paging is re-enabled, so a
                                // single-finger drag on an unzoomed image still reaches the pager.
                                if (scale.value > 1f) {
                                    canUserScroll(false)
                                    val pan = event.calculatePan()
                                    val rotation = event.calculateRotation()
                                    // The pan and rotation deltas are read before the launch, so
                                    // the coroutine only adds captured values to the state.
                                    coroutineScope.launch {
                                        offsetX.value += pan.x
                                        offsetY.value += pan.y
                                        rotationState.value += rotation
                                    }
                                } else {
                                    offsetX.value = 1f
                                    offsetY.value = 1f
                                    canUserScroll(true)
                                }
                            } while (event.changes.any { it.pressed })
                        }
                    }
                }
            },
    ) {
        // The same placeholder drawable is shown while the image loads and if loading fails.
        AsyncImage( model = bitmap, contentDescription = null, modifier = Modifier.fillMaxSize().graphicsLayer {
            if (isZoomable) {
                // The raw scale is clamped to the range from maxScale to minScale; with the
                // defaults of 1 and 3, a raw scale of 0.5 draws at 1 and a raw scale of 5 draws at
                // 3.
                scaleX = max(maxScale, min(minScale, scale.value))
                scaleY = max(maxScale, min(minScale, scale.value))
                if (isRotation) {
                    // Rotation is still accumulated during gestures but is only drawn when
                    // isRotation is true.
                    rotationZ = rotationState.value
                }
                translationX = offsetX.value
                translationY = offsetY.value
            }
        }, placeholder = painterResource(Res.drawable.empty_place_holder),
            error = painterResource(Res.drawable.empty_place_holder), contentScale = contentScale)
    }
}
