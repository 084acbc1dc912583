/*
 * Android stubs: the connectivity flow completes without emitting, and opening settings does
 * nothing.
 */
package com.torsatro.app.shared.network

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

fun platformObserveNetworkConnectivity(): Flow<Boolean> = emptyFlow()

fun platformOpenNetworkSettings() {}
