package com.torsatro.app.network

/**
 * Progress of an action reported as a flow: loading, then success with a title or an error.
 */
sealed class ApiResultStatus {
    data object Loading : ApiResultStatus()
    data class Success(val title: String? = null) : ApiResultStatus()
    data class Error(val errorMessage: String? = null) : ApiResultStatus()
}
