/*
 * Maps a type string to UpdateButtonTypes. Matching is exact and case-sensitive, so "PDF" becomes
 * unKnown.
 */
package com.torsatro.app.authFlow.cmsPages

fun String.createLocalType(): UpdateButtonTypes {
    return when {
        this == "pdf" -> {
            UpdateButtonTypes.pdf
        }
        this == "video" -> {
            UpdateButtonTypes.video
        }
        else -> {
            UpdateButtonTypes.unKnown
        }
    }
}
