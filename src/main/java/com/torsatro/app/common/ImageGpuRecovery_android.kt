package com.torsatro.app.common

/**
 * Android has no hook: onInvalidate never fires; removal does nothing.
 */
actual fun installImageGpuRecovery(onInvalidate: () -> Unit): () -> Unit = {}
