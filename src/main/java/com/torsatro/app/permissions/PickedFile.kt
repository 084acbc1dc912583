package com.torsatro.app.permissions

/** A picked file: its local path or uri until uploaded, then isUploaded is set. */
data class PickedFile(
    var fileUrl: Any? = null,
    var isUploaded: Boolean = false
)
