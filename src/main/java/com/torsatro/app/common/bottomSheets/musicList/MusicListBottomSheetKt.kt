/*
 * Each function takes a Compose MutableState holder for one piece of bottom sheet state and reads
 * or assigns its value, covering the preview URL, id and playing flag, the disable-music dialog
 * flag, the music data, and the selected id and music; private ones serve this file only, internal
 * ones the module.
 */
package com.torsatro.app.common.bottomSheets.musicList

import androidx.compose.runtime.MutableState
import com.torsatro.app.models.music.MusicListResponse

// Read and write helpers for the music list bottom sheet's preview and selection state.
private fun getPreviewMusicUrl(previewMusicUrl: MutableState<String>): String =
    previewMusicUrl.value

private fun setPreviewMusicUrl(previewMusicUrl: MutableState<String>, value: String) {
    // Assigning value goes through the Compose snapshot system, so composables that read this
    // state are scheduled to recompose.
    previewMusicUrl.value = value
}

/**
 * Internal visibility lets other files in the module read the preview id.
 */
internal fun getPreviewMusicId(previewMusicId: MutableState<String>): String =
    previewMusicId.value

private fun setPreviewMusicId(previewMusicId: MutableState<String>, value: String) {
    previewMusicId.value = value
}

internal fun getIsPreviewPlaying(isPreviewPlaying: MutableState<Boolean>): Boolean =
    isPreviewPlaying.value

private fun setIsPreviewPlaying(isPreviewPlaying: MutableState<Boolean>, value: Boolean) {
    isPreviewPlaying.value = value
}

private fun getShowDisableMusicDialog(showDisableMusicDialog: MutableState<Boolean>): Boolean =
    showDisableMusicDialog.value

private fun setShowDisableMusicDialog(showDisableMusicDialog: MutableState<Boolean>, value: Boolean) {
    showDisableMusicDialog.value = value
}

private fun getMusicData(musicData: MutableState<MusicListResponse.MusicOData>): MusicListResponse.MusicOData =
    musicData.value

internal fun setMusicData(
    musicData: MutableState<MusicListResponse.MusicOData>,
    value: MusicListResponse.MusicOData
) {
    // Replaces the whole MusicOData object held by the state rather than changing its fields.
    musicData.value = value
}

internal fun getSelectedId(selectedId: MutableState<String>): String =
    selectedId.value

/**
 * Only the id holder changes here; selectedMusic is a separate holder set through
 * setSelectedMusic.
 */
internal fun setSelectedId(selectedId: MutableState<String>, value: String) {
    selectedId.value = value
}

private fun getSelectedMusic(selectedMusic: MutableState<MusicListResponse.Music>): MusicListResponse.Music =
    selectedMusic.value

internal fun setSelectedMusic(
    selectedMusic: MutableState<MusicListResponse.Music>,
    value: MusicListResponse.Music
) {
    selectedMusic.value = value
}
