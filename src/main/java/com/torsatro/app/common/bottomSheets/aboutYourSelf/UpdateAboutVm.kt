/*
 * Keeps the about text for a bottom sheet as Compose state, so the sheet recomposes on each edit,
 * and checks it before use. A failed check records its message in nameError for the sheet to show.
 */
package com.torsatro.app.common.bottomSheets.aboutYourSelf

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.network.ApiService

class UpdateAboutVm(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<UpdateAboutVm.ScreenInterface>() {

    var name by mutableStateOf("")
    var nameError by mutableStateOf<String?>(null)
    var apiError by mutableStateOf<String?>(null)

    interface ScreenInterface : ShareViewModelInterface

    /**
     * Fails and sets nameError to the caller's message when name is empty or only whitespace, e.g.
     * "  ". A passing check returns true and leaves nameError as it was.
     */
    fun isValidAbout(requiredMsg: String): Boolean {
        if (name.isBlank()) {
            nameError = requiredMsg; return false
        }
        return true
    }

}
