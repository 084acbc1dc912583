/*
 * Runs a one-track preview from a room's music list, pausing the room's background music around
 * it, and commits a chosen track as room music. Preview state is held outside this class and is
 * only read or changed through the getPreviewMusicId, getIsPreviewPlaying and updatePreviewState
 * callbacks, while room flags live on MyRoomVm. startMusicPreview sets pauseRoomMusicForPreview
 * and wasAgoraMusicPlayingBeforePreview, and restoreRoomMusicAfterPreview or selectRoomMusic
 * resets them afterwards.
 */
package com.torsatro.app.common.bottomSheets.musicList

import com.torsatro.app.mainScreen.miniRoomScreen.VoiceRoomSessionManager
import com.torsatro.app.mainScreen.myRoomModule.musicList.MusicListVm
import com.torsatro.app.mainScreen.myRoomModule.myRoomName.MyRoomVm
import com.torsatro.app.models.music.MusicListResponse
import com.torsatro.app.models.music.listItemKey
import com.torsatro.app.models.music.withResolvedName
import com.torsatro.app.shared.voiceCallEngine.VoiceCallController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MusicPreviewHandler(
    private val scope: CoroutineScope,
    private val controller: VoiceCallController,
    private val myRoomVm: MyRoomVm,
    private val roomId: String,
    private val musicListVm: MusicListVm,
    private val onSetMusic: (MusicListResponse.Music, String) -> Unit,
    private val getPreviewMusicId: () -> String,
    private val getIsPreviewPlaying: () -> Boolean,
    private val updatePreviewState: (url: String?, id: String?, isPlaying: Boolean) -> Unit,
) {
    /**
     * With keepTrackId true the URL and playing flag are dropped but the current track id stays,
     * so the same row stays marked as the preview track.
     */
    fun clearPreviewPlayer(keepTrackId: Boolean = false) {
        val id = if (keepTrackId) getPreviewMusicId() else null
        updatePreviewState(null, id, false)
    }

    fun restoreRoomMusicAfterPreview() {
        clearPreviewPlayer()
        myRoomVm.pauseRoomMusicForPreview = false
        // Background music resumes only if the preview was the thing that paused it.
        if (myRoomVm.wasAgoraMusicPlayingBeforePreview) {
            controller.resumeBackgroundMusic()
            myRoomVm.wasAgoraMusicPlayingBeforePreview = false
        }
    }

    fun startMusicPreview(music: MusicListResponse.Music) {
        val url = music.musicFileUrl?.trim().orEmpty()
        if (url.isEmpty()) return
        val trackId = music.listItemKey()
        val currentId = getPreviewMusicId()

        // Tapping the track that is already previewed toggles it: a playing preview is stopped,
        // and a stopped one is cleared and then given its URL again after 50 ms.
        if (currentId == trackId) {
            if (getIsPreviewPlaying()) {
                clearPreviewPlayer(keepTrackId = true)
            } else {
                scope.launch {
                    clearPreviewPlayer(keepTrackId = true)
                    delay(50)
                    updatePreviewState(url, trackId, false)
                }
            }
            return
        }

        scope.launch {
            clearPreviewPlayer()
            delay(50)
            // Pause room music for the preview, remembering whether it was playing.
            if (!myRoomVm.pauseRoomMusicForPreview) {
                // The guard means moving from one preview to another keeps the flag from before
                // the first preview, instead of recording the paused state the preview caused.
                myRoomVm.wasAgoraMusicPlayingBeforePreview = controller.isMusicPlaying.value
                if (myRoomVm.wasAgoraMusicPlayingBeforePreview) {
                    controller.pauseBackgroundMusic()
                }
                myRoomVm.pauseRoomMusicForPreview = true
            }
            updatePreviewState(url, trackId, false)
        }
    }

    fun selectRoomMusic(music: MusicListResponse.Music) {
        // A track already marked as selected ("1") is ignored.
        if (music.isSelected == "1") return
        clearPreviewPlayer()
        myRoomVm.pauseRoomMusicForPreview = false
        myRoomVm.wasAgoraMusicPlayingBeforePreview = false
        myRoomVm.isAgoraRoomMusicActive = false
        myRoomVm.isRoomMusicDisabled = false
        val resolved = music.withResolvedName()
        // musicFile is used when musicFileUrl is null or blank; for example "  " trims to empty
        // and falls through.
        val playUrl = resolved.musicFileUrl?.trim()?.takeIf { it.isNotEmpty() }
            ?: resolved.musicFile.orEmpty()
        // The raw musicFile and the resolved name are sent. The callback stores the resolved
        // track, updates the session only when playUrl is non-empty, reports "start" and reloads
        // the list.
        musicListVm.setMusics(roomId, music.musicFile.orEmpty(), resolved.name.orEmpty()) {
            myRoomVm.currentMusic = resolved
            if (playUrl.isNotEmpty()) {
                VoiceRoomSessionManager.updateMusic(playUrl, true)
            }
            onSetMusic(resolved, "start")
            musicListVm.getMusics(false)
        }
    }
}
