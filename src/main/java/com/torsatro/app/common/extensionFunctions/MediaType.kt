/*
 * Enumerates media kinds: image, audio, video, pdf, uploaded and dummyAdded.
 */
package com.torsatro.app.common.extensionFunctions

enum class MediaType {
    image, audio, video,pdf,uploaded,dummyAdded
}
