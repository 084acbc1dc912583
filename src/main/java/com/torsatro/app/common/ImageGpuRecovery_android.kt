package com.torsatro.app.common

/**
 * Installs the platform hook that calls [onInvalidate] when decoded images should be reloaded.
 * Returns a function that removes the hook. Android has no hook: onInvalidate never fires;
 * removal does nothing.
 */
fun installImageGpuRecovery(onInvalidate: () -> Unit): () -> Unit = {}
