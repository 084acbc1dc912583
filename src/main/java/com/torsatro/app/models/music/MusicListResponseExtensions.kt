package com.torsatro.app.models.music

/** Key for list items: source type plus the file URL, file name or id. */
fun MusicListResponse.Music.listItemKey(): String = buildString {
    append(if (isApp == "1") "uploaded" else "system")
    append("_")
    // Empty strings are skipped; items of one source with no URL, file or id all share one key.
    append(musicFileUrl?.takeIf { it.isNotEmpty() }
        ?: musicFile?.takeIf { it.isNotEmpty() }
        ?: id
        ?: "")
}

/** System musics followed by uploaded musics. */
fun MusicListResponse.MusicOData.allMusics(): List<MusicListResponse.Music> =
    (systemMusics ?: emptyList()) + (uploadedMusics ?: emptyList())

/**
 * Fills [MusicListResponse.Music.name] from [MusicListResponse.Music.musicName]
 * when the name is blank.
 */
fun MusicListResponse.Music.withResolvedName(): MusicListResponse.Music =
    if (name.isNullOrBlank() && !musicName.isNullOrBlank()) {
        copy(name = musicName)
    } else {
        this
    }

/**
 * Applies [withResolvedName] to every list; when there are no system musics,
 * splits [MusicListResponse.MusicOData.musics] into system and uploaded by isApp.
 */
fun MusicListResponse.normalize(): MusicListResponse {
    val o = this.oData ?: return this
    val normalizedSystem = o.systemMusics?.map { it.withResolvedName() }
    val normalizedUploaded = o.uploadedMusics?.map { it.withResolvedName() }
    val all = o.musics?.map { it.withResolvedName() }
    // When system musics are null or empty but musics has entries, this split replaces both lists,
    // so any uploadedMusics sent alongside are dropped.
    if (normalizedSystem.isNullOrEmpty() && !all.isNullOrEmpty()) {
        // Any isApp other than "1", null included, counts as system, as in listItemKey.
        val sys = all.filter { it.isApp != "1" }
        val up = all.filter { it.isApp == "1" }
        return copy(
            oData = o.copy(
                systemMusics = sys,
                uploadedMusics = up,
            ),
        )
    }
    return copy(
        oData = o.copy(
            systemMusics = normalizedSystem,
            uploadedMusics = normalizedUploaded,
        ),
    )
}
