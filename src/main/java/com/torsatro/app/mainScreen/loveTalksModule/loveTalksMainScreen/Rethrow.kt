package com.torsatro.app.mainScreen.loveTalksModule.loveTalksMainScreen

// Rethrows the given throwable unchanged.
private fun rethrow(thrown: Throwable): Nothing {
    // The same instance is thrown, so its original stack trace survives.
    throw thrown
}
