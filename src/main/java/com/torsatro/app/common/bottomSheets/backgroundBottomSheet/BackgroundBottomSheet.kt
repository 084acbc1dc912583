/*
 * Shows a modal sheet where the user picks or uploads a background, reporting the choice back
 * through two callbacks. The backgrounds response is flattened into sheet items, with an upload
 * tile always first, and the background that matches the current one is marked as used. The list
 * is laid out two tiles per row, and a locally remembered id decides which tile is highlighted.
 * Tapping a tile only moves that highlight. The Use button passes the background's image value
 * upward, and the image picker on the upload tile passes file bytes and a file name upward. Both
 * the dismiss gesture and the close icon call `commonInterface.closeSheet()`.
 */
package com.torsatro.app.common.bottomSheets.backgroundBottomSheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.torsatro.app.common.LocalNetworkImageWithoutPlaceholder
import com.torsatro.app.common.MainButtonSmall
import com.torsatro.app.common.RejectedButtonSmall
import com.torsatro.app.common.bottomSheets.BottomSheetCommonInterface
import com.torsatro.app.common.extensionFunctions.LocalImagePicker
import com.torsatro.app.models.room.GetBackgroundsResponse
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize10
import com.torsatro.app.theme.TextSize22
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import com.torsatro.app.theme.white
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.background
import torsatro.composeapp.generated.resources.ic_close_new
import torsatro.composeapp.generated.resources.ic_gradient_back
import torsatro.composeapp.generated.resources.ic_uploads
import torsatro.composeapp.generated.resources.upload
import torsatro.composeapp.generated.resources.use
import torsatro.composeapp.generated.resources.used

/**
 * Id of the synthetic upload tile. Selection compares ids as plain strings, so this value shares
 * one id space with the ids that come from the server.
 */
private const val UPLOAD_BACKGROUND_ID = "upload_background"

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BackgroundBottomSheet(
    commonInterface: BottomSheetCommonInterface,
    backgroundsData: GetBackgroundsResponse.OData?,
    currentBackgroundImage: String?,
    isArabic: Boolean,
    onUseBackground: (String) -> Unit,
    onUploadBackground: (ByteArray, String) -> Unit
) {
    // With partial expansion skipped, the sheet opens straight to its full height and has no
    // half-open resting state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on all three inputs, so the item list is rebuilt only when the data, the current
    // background or the language flag changes. Otherwise the same list instance survives
    // recomposition, and that also keeps the selection state in `BackgroundListUi`, which is keyed
    // on this list.
    val backgroundItems = remember(backgroundsData, currentBackgroundImage, isArabic) {
        buildBackgroundItems(
            backgroundsData = backgroundsData,
            currentBackgroundImage = currentBackgroundImage,
            isArabic = isArabic
        )
    }

    // The sheet's own container is transparent, has a rectangle shape and no drag handle, so the
    // rounded card drawn by the inner Box is all the user sees. A swipe or outside tap goes
    // through the same `closeSheet()` call as the close icon.
    ModalBottomSheet(
        onDismissRequest = {
            commonInterface.closeSheet()
        },
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding(),
        sheetState = sheetState,
        shape = RectangleShape,
        containerColor = Color.Transparent,
        tonalElevation = 10.dp,
        dragHandle = {}
    ) {
        // The clip comes before the background so the dark fill follows the 16dp corners, and the
        // gradient border is drawn with the same shape so it lines up with the clipped edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(Color(0xFF2F120B))
                .border(
                    width = 1.dp,
                    brush = mainButtonGradient,
                    shape = RoundedCornerShape(16.dp)
                )
        ) {
            // `matchParentSize` makes this decorative image take the size the Column gives the Box
            // instead of adding to it. `Crop` fills that area without distortion.
            Image(
                painter = painterResource(Res.drawable.ic_gradient_back),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
            ) {

                Spacer(
                    modifier = Modifier.height(10.dp)
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Text(
                        text = stringResource(Res.string.background),
                        modifier = Modifier.weight(1f),
                        color = white,
                        style = bold(
                            fontSize = TextSize22()
                        )
                    )

                    // The close icon is clickable with no indication, so tapping it shows no
                    // ripple.
                    Image(
                        painter = painterResource(Res.drawable.ic_close_new),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null
                            ) {
                                commonInterface.closeSheet()
                            }
                    )
                }

                Spacer(
                    modifier = Modifier.height(10.dp)
                )


                // The whole grid is a single lazy item, so every row is composed together. The
                // LazyColumn only adds vertical scrolling once the grid is taller than the sheet.
                LazyColumn {
                    item {
                        // The sheet passes up a tile's `backgroundImage` rather than its id or
                        // URL. When that value is null or blank, `onUseBackground` is never called
                        // and the tap has no effect.
                        BackgroundListUi(
                            backgroundItems = backgroundItems,
                            onUploadBackground = onUploadBackground,
                            onUseBackground = { item ->
                                item.backgroundImage
                                    ?.takeIf { it.isNotBlank() }
                                    ?.let(onUseBackground)
                            }
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun BackgroundListUi(
    backgroundItems: List<BackgroundSheetItem>,
    onUploadBackground: (ByteArray, String) -> Unit = { _, _ -> },
    onUseBackground: (BackgroundSheetItem) -> Unit = {}
) {
    // The starting highlight is the first used item, otherwise the first item, otherwise an empty
    // string. Because `buildBackgroundItems` always puts the upload tile first, items [upload, A,
    // B(used)] start on B's id, and [upload, A] start on the upload tile. Being keyed on the list,
    // the highlight resets whenever a new list arrives.
    var selectedId by remember(backgroundItems) {
        mutableStateOf(
            backgroundItems.firstOrNull { it.isUsed }?.id
                ?: backgroundItems.firstOrNull()?.id
                ?: ""
        )
    }

    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // `chunked(2)` splits the items into rows of at most two. With five items, the
                // rows hold items 0–1, 2–3 and then item 4 alone.
                backgroundItems.chunked(2).forEach { rowItems ->
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // `width(0.dp)` together with `weight(1f)` gives each cell an equal share
                        // of the row whatever its content, so both columns stay the same width.
                        rowItems.forEach { item ->
                            Box(
                                modifier = Modifier
                                    .width(0.dp)
                                    .weight(1f)
                            ) {
                                BackgroundUi(
                                    item = item,
                                    isSelected = selectedId == item.id,
                                    onClick = {
                                        selectedId = item.id
                                    },
                                    onUploadBackground = onUploadBackground,
                                    onUseBackground = {
                                        onUseBackground(item)
                                    }
                                )
                            }
                        }

                        // A short last row is filled with weighted spacers so its single tile
                        // stays half width instead of stretching. For example, a row of 1 adds 2 −
                        // 1 = 1 spacer.
                        repeat(2 - rowItems.size) {
                            Spacer(
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }

            Spacer(
                modifier = Modifier.height(17.dp)
            )
        }
    }
}

@Composable
private fun BackgroundUi(
    item: BackgroundSheetItem,
    isSelected: Boolean,
    onClick: () -> Unit,
    onUploadBackground: (ByteArray, String) -> Unit,
    onUseBackground: () -> Unit
) {
    // Every tile is 200dp tall and has the same translucent fill. Only the selected tile adds the
    // gradient border. The tile-wide click changes the local highlight only; it never calls a use
    // or upload callback.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
            .then(
                if (isSelected) {
                    Modifier
                        .border(1.dp, mainButtonGradient, RoundedCornerShape(8.dp))
                        .background(
                            color = Color.White.copy(alpha = 0.4f),
                            shape = RoundedCornerShape(8.dp)
                        )
                } else {
                    Modifier.background(
                        color = Color.White.copy(alpha = 0.4f),
                        shape = RoundedCornerShape(8.dp)
                    )
                }
            )
            .clickable(onClick = onClick)
    ) {

        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // The upload tile shows an icon, a label and a button. Its button has an empty click
            // handler, because the picker composed after this content lies over the whole tile.
            if (item.isUpload) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(10.dp)
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter)
                                    .padding(horizontal = 10.dp)
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Box(
                                        modifier = Modifier.size(54.dp)
                                    ) {
                                        Image(
                                            painter = painterResource(Res.drawable.ic_uploads),
                                            contentDescription = "",
                                            modifier = Modifier.fillMaxSize()
                                        )
                                    }

                                    Spacer(
                                        modifier = Modifier.height(8.dp)
                                    )

                                    Text(
                                        text = "Upload Background",
                                        color = white,
                                        style = Medium(
                                            fontSize = TextSize10()
                                        )
                                    )

                                    Spacer(
                                        modifier = Modifier.height(6.dp)
                                    )

                                    // Taps are handled by the image picker laid over this box.
                                    MainButtonSmall(
                                        heading = stringResource(Res.string.upload),
                                        clicked = {}
                                    )
                                }
                            }
                        }
                    }

                    // Composed last with `matchParentSize`, the picker is drawn on top of the
                    // upload content and covers the whole tile. The first callback argument is
                    // ignored, and the file name and bytes are forwarded in the order
                    // `onUploadBackground` expects: bytes first, then name.
                    LocalImagePicker(
                        modifier = Modifier.matchParentSize(),
                        onImageSelected = { _, fileName, fileBytes ->
                            onUploadBackground(fileBytes, fileName)
                        }
                    )
                }
            } else {
                // A null `imageUrl` becomes an empty URL. Clipping to 8dp keeps the cropped image
                // inside the tile's rounded background.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(8.dp))
                ) {
                    LocalNetworkImageWithoutPlaceholder(
                        modifier = Modifier.fillMaxSize(),
                        url = item.imageUrl.orEmpty(),
                        contentScale = ContentScale.Crop
                    )
                }

                // The button is aligned to the bottom of the fillMaxSize Box and drawn over the
                // image, inset by 10dp on every side.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(
                            vertical = 10.dp,
                            horizontal = 10.dp
                        )
                ) {
                    // A background that is already in use gets a "used" button with a no-op click,
                    // so only unused backgrounds can send a use request.
                    if (item.isUsed) {
                        RejectedButtonSmall(
                            heading = stringResource(Res.string.used),
                            clicked = {}
                        )
                    } else {
                        // This call goes to `BackgroundListUi`'s lambda for this item, and then to
                        // the sheet's filter on `backgroundImage`.
                        MainButtonSmall(
                            heading = stringResource(Res.string.use),
                            clicked = {
                                onUseBackground()
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The upload tile always comes first, so the result is never empty. Null data gives a list with
 * just that tile. Server backgrounds follow: uploaded ones first, then system ones, each group in
 * its original order.
 */
private fun buildBackgroundItems(
    backgroundsData: GetBackgroundsResponse.OData?,
    currentBackgroundImage: String?,
    isArabic: Boolean
): List<BackgroundSheetItem> {
    val apiBackgrounds = buildList {
        // `orEmpty()` treats a missing list as empty, and `filterNotNull()` drops null entries, so
        // only real background objects are mapped below.
        addAll(backgroundsData?.uploadedBackgrounds.orEmpty().filterNotNull())
        addAll(backgroundsData?.systemBackgrounds.orEmpty().filterNotNull())
    }

    return buildList {
        add(
            BackgroundSheetItem(
                id = UPLOAD_BACKGROUND_ID,
                name = "",
                isUpload = true
            )
        )

        // A missing id becomes an empty id, so several backgrounds without ids would compare equal
        // in the selection check.
        addAll(
            apiBackgrounds.map { background ->
                BackgroundSheetItem(
                    id = background.id.orEmpty(),
                    name = if (isArabic) {
                        background.arabicTitle ?: background.name.orEmpty()
                    } else {
                        background.name.orEmpty()
                    },
                    imageUrl = background.backgroundImageUrl,
                    backgroundImage = background.backgroundImage,
                    isUsed = background.isBackgroundInUse(currentBackgroundImage)
                )
            }
        )
    }
}

/**
 * A background counts as in use when the current value equals either its `backgroundImage` or its
 * id. For example, a current value "x" matches a background whose id is "x" even if its image
 * value differs.
 */
private fun GetBackgroundsResponse.Background.isBackgroundInUse(
    currentBackgroundImage: String?
): Boolean {
    // A null or blank current value means nothing is marked used. Selection then falls back to the
    // upload tile in `BackgroundListUi`.
    if (currentBackgroundImage.isNullOrBlank()) return false

    return backgroundImage == currentBackgroundImage ||
        id == currentBackgroundImage
}
