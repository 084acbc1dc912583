package com.torsatro.app.shared.network

import kotlinx.coroutines.flow.Flow

/** Network connectivity observation, delegated to the platform implementation. */
fun observeNetworkConnectivity(): Flow<Boolean> = platformObserveNetworkConnectivity()

/** Opens the network settings screen, delegated to the platform implementation. */
fun openNetworkSettings() {
    // Adds no checks of its own, so behaviour depends entirely on the platform function.
    platformOpenNetworkSettings()
}
