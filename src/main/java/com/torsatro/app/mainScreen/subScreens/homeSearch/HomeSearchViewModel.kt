/*
 * Backs the home search screen by querying one paged search endpoint for either people or rooms,
 * chosen by the selected tab, and keeping the results in Compose state lists the screen observes.
 * homeGlobalSearch drives paging through currentPage and separate "has more" flags per tab, and
 * resetPagination returns both tabs to a first-page state. toggleFollowUser flips a listed user's
 * follow flag through updateFollowStateForUser once the server reports success. joinRoom sends the
 * roomId and password fields, which isFormValid can check first, and every network call reports
 * loading, success and alerts through commonLoading.
 */
package com.torsatro.app.mainScreen.subScreens.homeSearch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.torsatro.app.common.isValidPasswordRoom
import com.torsatro.app.common.base.ShareViewModelInterface
import com.torsatro.app.common.base.SharedBaseViewModel
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.di.CommonLoading
import com.torsatro.app.di.SharedPreferenceManager
import com.torsatro.app.extensionFunctions.checkForSuccess
import com.torsatro.app.extensionFunctions.handleNull
import com.torsatro.app.models.auth.SingleUserModel
import com.torsatro.app.models.createRoom.CreateRoomResponse
import com.torsatro.app.models.createRoom.JoinRoomResponse
import com.torsatro.app.models.search.HomeSearchResponse
import com.torsatro.app.network.ApiResult
import com.torsatro.app.network.ApiService
import kotlinx.coroutines.launch

/**
 * ScreenInterface is passed to the shared base view model as its type parameter.
 */
class HomeSearchVM(
    val sharedPreferenceManager: SharedPreferenceManager,
    private val apiService: ApiService,
    private val commonLoading: CommonLoading
) : SharedBaseViewModel<HomeSearchVM.ScreenInterface>() {

    /**
     * Snapshot state lists make add, clear and index replacement recompose any reader, while only
     * read-only views are exposed.
     */
    private val _followingList = mutableStateListOf<HomeSearchResponse.User>()
    val followingList: List<HomeSearchResponse.User> get() = _followingList
    private val _roomList = mutableStateListOf<HomeSearchResponse.Room>()
    val roomList: List<HomeSearchResponse.Room> get() = _roomList
    var selectedTab by mutableStateOf(FollowingTab.People)
    var isFollowingEmptyScreen by mutableStateOf(false)
    var roomEmptyScreen by mutableStateOf(false)

    // Pagination state
    var isLoading by mutableStateOf(false)
    var currentPage by mutableStateOf(1)
    var hasMoreUsers by mutableStateOf(true)  // Separate for users
    var hasMoreRooms by mutableStateOf(true)  // Separate for rooms
    /**
     * Stays true from a reset until the first successful response, so the empty-screen flag
     * reflects only the first page and an empty later page does not show it.
     */
    private var isInitialLoad by mutableStateOf(true)
    private var currentSearchQuery by mutableStateOf("")
    val showPopUp = mutableStateOf(false)
    var message = mutableStateOf("")
    var userImage: Any by mutableStateOf("")
    var name: String by mutableStateOf("")
    var password: String by mutableStateOf("")
    var passwordError: String? by mutableStateOf(null)
    var showPassword by mutableStateOf(false)
    var roomId: String by mutableStateOf("")
    var roomName: String by mutableStateOf("")
    var roomImage: String by mutableStateOf("")

    fun fillUserDetails(userModel: SingleUserModel) {
        name = userModel.name.handleNull()
        userImage = userModel.userImage.handleNull()
    }

    /**
     * A plain call replaces the current tab's results with page 1, while loadMore appends the next
     * page, and only the selected tab's list and flags are touched.
     */
    fun homeGlobalSearch(search: String = "", loadMore: Boolean = false) {
        // Drops the call while a request is running, and isLoading is set true only once the
        // launched coroutine starts.
        if (isLoading) {
            return
        }
        if (loadMore) {
            // Check if we should load more based on current tab
            if (selectedTab == FollowingTab.People && !hasMoreUsers) return
            if (selectedTab == FollowingTab.Room && !hasMoreRooms) return
            // The page is advanced before the request and stepped back in the catch block when a
            // load-more request throws.
            currentPage++
        } else {
            // Reset pagination for new search
            currentPage = 1

            // Reset the flag of the current tab only
            if (selectedTab == FollowingTab.People) hasMoreUsers = true
            else hasMoreRooms = true

            isInitialLoad = true

            currentSearchQuery = search
            // Only the current tab is cleared, so switching tabs keeps the other tab's earlier
            // results.
            if (selectedTab == FollowingTab.People) _followingList.clear()
            else _roomList.clear()
        }

        // Captured so that a tab switch while the request runs still stores the results in the
        // list that was requested.
        val tab = selectedTab
        viewModelScope.launch {
            try {
                isLoading = true
                commonLoading.setApiCall(UiState.Loading)

                val filter = if (tab == FollowingTab.People) "user" else "room"
                // An Error result becomes null and the non-null assertion throws, so the catch
                // block below handles it like any other failure.
                val response = when (val result = apiService.homeGlobalSearch(
                    filter,
                    search,
                    currentPage.toString(),
                    "10"
                )) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!

                commonLoading.setApiCall(UiState.Success(response))

                if (response.status.checkForSuccess()) {
                    val rooms = response.oData?.rooms ?: emptyList()
                    val users = response.oData?.users ?: emptyList()

                    // The page size sent is "10", so a full page of 10 users leaves hasMoreUsers
                    // true, while 7 sets it false and later load-more calls return early.
                    if (tab == FollowingTab.People) {
                        if (loadMore) {
                            _followingList.addAll(users)
                        } else {
                            // Clears again here because items added between the earlier clear and
                            // this response would otherwise stay ahead of page 1.
                            _followingList.clear()
                            _followingList.addAll(users)
                        }
                        // Update hasMoreUsers separately
                        hasMoreUsers = users.size >= 10

                        // Set empty screen only on initial load or regular search
                        if (isInitialLoad) {
                            isFollowingEmptyScreen = users.isEmpty()
                            isInitialLoad = false
                        }
                    } else {
                        if (loadMore) {
                            _roomList.addAll(rooms)
                        } else {
                            _roomList.clear()
                            _roomList.addAll(rooms)
                        }
                        // Update hasMoreRooms separately
                        hasMoreRooms = rooms.size >= 10

                        // Set empty screen only on initial load or regular search
                        if (isInitialLoad) {
                            roomEmptyScreen = rooms.isEmpty()
                            isInitialLoad = false
                        }
                    }
                } else {
                    // Handle empty state only for regular search
                    if (tab == FollowingTab.People) {
                        // A non-success status while loading more leaves the lists as they are and
                        // shows no alert.
                        if (!loadMore) {
                            _followingList.clear()
                            isFollowingEmptyScreen = true
                        }
                    } else {
                        if (!loadMore) {
                            _roomList.clear()
                            roomEmptyScreen = true
                        }
                    }
                    if (!loadMore) {
                        commonLoading.setAlertMessage(response.message.handleNull())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed first page clears the list and shows the empty screen with a fixed
                // alert.
                if (!loadMore) {
                    if (tab == FollowingTab.People) {
                        _followingList.clear()
                        isFollowingEmptyScreen = true
                    } else {
                        _roomList.clear()
                        roomEmptyScreen = true
                    }
                    commonLoading.setAlertMessage("Failed to load data")
                } else {
                    // For example, if page 3 fails, currentPage drops back to 2 and the next
                    // load-more asks for page 3 again.
                    currentPage--
                }
            } finally {
                isLoading = false
            }
        }
    }

    /**
     * Unlike a new search, this resets both tabs at once, including their lists, flags and empty
     * screens.
     */
    fun resetPagination() {
        currentPage = 1
        isLoading = false
        isInitialLoad = true
        hasMoreUsers = true
        hasMoreRooms = true
        _followingList.clear()
        _roomList.clear()
        isFollowingEmptyScreen = false
        roomEmptyScreen = false
        currentSearchQuery = ""
    }

    /**
     * Works only on users already in followingList, and an empty id or an id not in the list
     * returns without a request.
     */
    fun toggleFollowUser(userId: String, onSuccess: () -> Unit = { }) {
        if (userId.isEmpty()) return

        val userIndex = _followingList.indexOfFirst { it.id == userId }
        if (userIndex == -1) return

        val currentUser = _followingList[userIndex]
        // A value of "1" means followed, and the state is captured before the request so that
        // success stores the opposite value.
        val wasFollowing = currentUser.isFollowing == "1"

        // Make API call
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)

                val response: CreateRoomResponse = when (val result = apiService.getToggleUserApi(userId)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!

                commonLoading.setApiCall(UiState.Success(response))

                if (response.status.checkForSuccess()) {
                    // Update follow state in the list
                    updateFollowStateForUser(userId, !wasFollowing)
                    onSuccess()
                } else {
                    // Status "2" shows its message in the screen's popup instead of the shared
                    // alert.
                    if (response.status == "2") {
                        message.value = response.message ?: ""
                        showPopUp.value = true
                    } else {
                        commonLoading.setAlertMessage(response.message ?: "")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                commonLoading.setAlertMessage("Failed to toggle follow")
            }
        }
    }

    /**
     * Looks the index up again because the list may have changed while the request ran, and a
     * missing user is ignored.
     */
    private fun updateFollowStateForUser(userId: String, isFollowing: Boolean) {
        val index = _followingList.indexOfFirst { it.id == userId }
        if (index != -1) {
            val currentUser = _followingList[index]

            // Replacing the element with a copy gives the state list a new value at that index,
            // which triggers recomposition.
            val updatedUser = currentUser.copy(
                isFollowing = if (isFollowing) "1" else "0"
            )
            _followingList[index] = updatedUser
        }
    }

    /**
     * Sends the current roomId and password fields, and on success passes roomId to the callback.
     */
    fun joinRoom(
        onSuccess: ((String) -> Unit)? = null
    ) {
        viewModelScope.launch {
            try {
                commonLoading.setApiCall(UiState.Loading)
                val response: JoinRoomResponse = when (val result = apiService.joinRoom(roomId, password)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> null
                }!!
                commonLoading.setApiCall(UiState.Success(response))
                if (response.status.checkForSuccess()) {
                    onSuccess?.invoke(roomId)
                } else commonLoading.setAlertMessage(response.message.handleNull())
            } catch (e: Exception) {
                e.printStackTrace()
                // The exception message is shown as the alert, passed through handleNull first.
                commonLoading.setAlertMessage(e.message.handleNull())
            }
        }
    }

    /**
     * Blank input gets requiredMsg and input failing isValidPasswordRoom gets invalidMsg, and a
     * valid password leaves any earlier passwordError unchanged.
     */
    fun isFormValid(requiredMsg: String, invalidMsg: String): Boolean {
        if (password.isBlank()) {
            passwordError = requiredMsg
            return false
        }
        if (!password.isValidPasswordRoom()) {
            passwordError = invalidMsg
            return false
        }
        return true
    }

    interface ScreenInterface : ShareViewModelInterface
}
