/*
 * Shows a scrolling list of musics above a fixed 100dp bottom bar that holds an add button. On
 * first composition the screen asks MusicListVm to fetch musics and collects its response flow
 * into local state, so each emission redraws the list. SimpleListMusic draws each row and passes
 * row taps and play taps out through callbacks. A row whose isSelected equals "1" gets a gradient
 * border and an overlaid "using" label.
 */
package com.torsatro.app.mainScreen.myRoomModule.musicList

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.flow.collectLatest
import com.torsatro.app.common.MainButton
import com.torsatro.app.mainScreen.DashboardViewModel
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.MusicListResponse.Music
import com.torsatro.app.models.music.allMusics
import com.torsatro.app.models.music.listItemKey
import com.torsatro.app.theme.Medium
import com.torsatro.app.theme.TextSize11
import com.torsatro.app.theme.TextSize16
import com.torsatro.app.theme.black
import com.torsatro.app.theme.bold
import com.torsatro.app.theme.mainButtonGradient
import torsatro.composeapp.generated.resources.Res
import torsatro.composeapp.generated.resources.add_music
import torsatro.composeapp.generated.resources.ic_bottom_bg
import torsatro.composeapp.generated.resources.ic_music_play
import torsatro.composeapp.generated.resources.ic_music_resume
import torsatro.composeapp.generated.resources.using

@Composable
fun MusicListScreen(
    dashboardViewModel: DashboardViewModel,
    newRoute: (String) -> Unit,
) {
    // koinViewModel resolves the instance from Koin, scoped to the current ViewModelStoreOwner, so
    // recompositions reuse the same view model and its flow.
    val musicListVm = koinViewModel<MusicListVm>()
    
    // Fetch music data when screen loads
    LaunchedEffect(Unit) {
        // Keyed on Unit, the fetch runs once each time the screen enters composition, not on every
        // recomposition.
        musicListVm.getMusics()
    }
    
    // Collect music list response
    var musicData by remember { mutableStateOf<MusicListResponse.MusicOData?>(null) }
    // This is a separate effect so the flow is collected for as long as the screen stays composed,
    // whatever getMusics does.
    LaunchedEffect(Unit) {
        // Each emission replaces musicData, and a null result or a null oData sets it back to
        // null, which empties the list.
        musicListVm.musicListResponse.collectLatest { result ->
            musicData = result?.oData
        }
    }
    // The inner Box pads by the navigation bar insets so the bottom bar is not drawn under the
    // system navigation.
    Box(Modifier.fillMaxSize()) {
        Box(
            modifier = Modifier.fillMaxSize().padding(WindowInsets.navigationBars.asPaddingValues())
        ) {
            Column(Modifier.fillMaxSize()) {
                val list = List(3) { index ->
                    index
                }
                // weight(1f) gives the list only the height left over once the 100dp bar is
                // measured, which keeps the bar pinned at the bottom while the list scrolls.
                LazyColumn(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(bottom = 0.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // With no data the list falls back to empty, so nothing is drawn and no
                    // placeholder appears.
                    val musicItems = musicData?.let { it.allMusics() } ?: emptyList()
                    if (musicItems.isNotEmpty()) {
                        // Keys from listItemKey let rows keep their state when the data is
                        // replaced. LazyColumn throws if two items share a key, so keys must be
                        // unique across everything allMusics returns.
                        items(
                            musicItems,
                            key = { music ->
                                music.listItemKey()
                            }
                        ) { music ->
                            SimpleListMusic(isPlaying = false, item = music)
                        }

                    }
                }
                // The background image is cropped to fill the bar, and the button is centred on
                // top of it with 14dp padding.
                Box(
                    Modifier.fillMaxWidth().height(100.dp).align(Alignment.CenterHorizontally)
                ) {
                    Image(
                        painter = painterResource(Res.drawable.ic_bottom_bg),
                        contentDescription = null,
                        modifier = Modifier.matchParentSize(),
                        contentScale = ContentScale.Crop
                    )
                    Row(
                        modifier = Modifier.fillMaxSize().padding(14.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        MainButton(heading = stringResource(Res.string.add_music), clicked = {})

                    }

                }


            }

        }

    }
}

/**
 * Draws one 80dp gradient row with the music's name and a play or pause icon. isSelected is
 * compared with the string "1", so any other value, including null, draws an unselected row.
 */
@Composable
fun SimpleListMusic(
    isPlaying: Boolean,
    item: Music,
    onPlayClick: (Music) -> Unit = {},
    onClick: (Music) -> Unit = {}
) {

    Box(
        Modifier
            .fillMaxWidth()
            .then( if (item.isSelected == "1") { Modifier.border(1.dp, mainButtonGradient, shape = RoundedCornerShape(10.dp)) } else { Modifier })


    ) {
        // Both clickables here pass their own interaction source with a null indication, so taps
        // show no ripple.
        val interactionSource = remember { MutableInteractionSource() }
        // Selected rows get 22dp of top padding so the text and icon sit below the label that is
        // drawn over the top-left corner.
        Row(
            modifier = Modifier.fillMaxWidth().height(80.dp)

                .clip(RoundedCornerShape(10.dp))
                .background(mainButtonGradient).clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick(item) }).padding(start = 12.dp, top = if(item.isSelected == "1") { 22.dp } else { 0.dp }, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Texts
            Column(Modifier.weight(1f)) {
                // When both name and musicName are null, the row shows an empty string.
                Text(
                    // Falls back to musicName when name is missing
                    text = (item.name ?: item.musicName ?: ""),
                    color = Color.Black,
                    fontSize = 20.sp,
                    style = bold(TextSize16())
                )

            }

            // Play button
            val icon = if (isPlaying) Res.drawable.ic_music_resume else Res.drawable.ic_music_play
            // This text becomes the icon's accessibility description and follows the same
            // isPlaying switch as the icon.
            val desc = if (isPlaying) "Pause" else "Play"
            // This shadows the row's interactionSource. The icon's clickable takes the tap, so
            // tapping the icon calls onPlayClick and not onClick.
            val interactionSource = remember { MutableInteractionSource() }
            Image(
                painter = painterResource(icon),
                contentDescription = desc,
                modifier = Modifier.size(36.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = {
                            onPlayClick(item)

                        }),

                )
        }
        // The label is placed after the Row in the Box, so it draws on top of the row at TopStart,
        // inside the space left by the 22dp padding.
        if (item.isSelected == "1") {
            Text(
                text = stringResource(Res.string.using),
                modifier = Modifier.padding(start = 7.dp, top = 7.dp).background(mainButtonGradient, RoundedCornerShape(6.dp)).padding(horizontal = 5.dp, vertical = 2.dp).align(
                    Alignment.TopStart),
                color = black,
                style = Medium(TextSize11()),
                )

        }
    }
}
