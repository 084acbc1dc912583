package com.torsatro.app.localization

import com.torsatro.app.di.SharedPreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LocalizationManager(
    private val sharedPreferenceManager: SharedPreferenceManager
) {
    companion object {
        const val DEFAULT_LANGUAGE = "en"
    }

    /**
     * Seeded from storage so new collectors get the saved language at once.
     */
    private val _languageChanged = MutableStateFlow(sharedPreferenceManager.currentLanguage)
    val languageChanged: StateFlow<String> = _languageChanged.asStateFlow()

    init {
        startLanguageMonitor()
    }

    /**
     * Set the current language and notify listeners
     * @param languageCode The language code (e.g., "en", "ar")
     */
    fun setLanguage(languageCode: String) {
        // The poller will see this write too; StateFlow drops the repeated equal value.
        sharedPreferenceManager.currentLanguage = languageCode

        // Notify all observers that language has changed
        _languageChanged.value = languageCode
    }

    /**
     * Get the current language code
     * @return The current language code
     */
    fun getCurrentLanguage(): String = sharedPreferenceManager.currentLanguage

    /**
     * Check if current language is RTL (Right-to-Left)
     * @return true if current language is Arabic
     */
    fun isRTL(): Boolean {
        // Exact comparison: a stored "AR" is not treated as RTL.
        return getCurrentLanguage() == "ar"
    }

    /**
     * Poll the stored language once per second and emit it when it changes
     */
    private fun startLanguageMonitor() {
        // Catches writes made to storage elsewhere; this scope is never cancelled, so the loop
        // never ends.
        CoroutineScope(Dispatchers.Default).launch {
            var lastKnownLanguage = sharedPreferenceManager.currentLanguage
            while (true) {
                // Outside changes reach collectors up to one second late.
                delay(1000)
                val currentLanguage = sharedPreferenceManager.currentLanguage
                if (currentLanguage != lastKnownLanguage) {
                    _languageChanged.emit(currentLanguage)
                    lastKnownLanguage = currentLanguage
                }
            }
        }
    }
}
