/*
 * Keeps account screen state in Compose snapshot properties, which fillUserDetails fills from a
 * user model, and defines a ScreenInterface that adds moveToLogin for the screen.
 */
package com.torsatro.app.mainScreenAgent.subScreens.account

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.network.ApiService

class AgentAccountVM(
    private val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading,
) : SharedBaseViewModel<AgentAccountVM.ScreenInterface>() {

    var name by mutableStateOf("")
    var isSocial by mutableStateOf("")
    /**
     * Typed Any, so any image value can be assigned; fillUserDetails stores
     * handleNull(userModel.userImage) here.
     */
    var userImage by mutableStateOf<Any>("")
    var showLogOutDialog by mutableStateOf(false)
    var isShowLanguage by mutableStateOf(false)
    /**
     * Private snapshot state behind a read-only getter, so only this class, through
     * fillUserDetails, replaces the stored user.
     */
    private var _currentUser by mutableStateOf<SingleUserModel?>(null)
    val currentUser: SingleUserModel? get() = _currentUser


     /**
      * Copies name, userImage and isSocial through handleNull, then keeps the whole model as
      * currentUser.
      */
     fun fillUserDetails(userModel: SingleUserModel) {
        name = handleNull(userModel.name)
        userImage = handleNull(userModel.userImage)
        isSocial = handleNull(userModel.isSocial)
        _currentUser = userModel
    }

    interface ScreenInterface : ShareViewModelInterface {
        fun moveToLogin()
    }
}
