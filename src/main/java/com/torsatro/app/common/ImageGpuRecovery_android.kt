/*
 * Provides an invalidation hook that ignores its callback and never invokes it.
 */
package com.torsatro.app.common

/**
 * Returns an empty lambda, so the caller's uninstall call does nothing.
 */
fun installImageGpuRecovery(onInvalidate: () -> Unit): () -> Unit = {}
