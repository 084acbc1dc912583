package com.torsatro.app.common.extensionFunctions

/**
 * The upload type the chat file upload sends; the same value as uploadTypeString.
 */
fun MediaType.getUploadTypeString(): String = uploadTypeString

@JvmName("getUploadTypeStringOf")
fun getUploadTypeString(mediaType: MediaType): String = mediaType.uploadTypeString
