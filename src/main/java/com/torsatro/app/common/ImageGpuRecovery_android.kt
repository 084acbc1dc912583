package com.torsatro.app.common

/**
 * Installs the platform hook that calls onInvalidate when decoded images should be reloaded, and
 * returns a function that removes it. Android has no hook: onInvalidate never fires; removal does
 * nothing.
 */
fun installImageGpuRecovery(onInvalidate: () -> Unit): () -> Unit = {}
