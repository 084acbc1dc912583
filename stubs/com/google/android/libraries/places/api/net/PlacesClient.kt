// Stand-in for com.google.android.libraries.places.api.net.PlacesClient (Google Places SDK, not served):
// the app only holds it.
package com.google.android.libraries.places.api.net

interface PlacesClient
