package com.torsatro.app.shared.chat.group

import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.torsatro.app.common.dialogue.UiState
import com.torsatro.app.network.NetworkLogs
import kotlinx.coroutines.channels.ProducerScope

/**
 * Completion of the write of one message report: the report flow gets Success(true) once the
 * report is stored, or a Failure with the database's reason, and is then closed.
 */
internal class ReportMessageListener(
    private val reportKey: String,
    private val scope: ProducerScope<UiState<Boolean>>
) : DatabaseReference.CompletionListener {
    override fun onComplete(error: DatabaseError?, ref: DatabaseReference) {
        if (error == null) {
            NetworkLogs("ReportMessage", "report $reportKey stored")
            scope.trySend(UiState.Success(true))
        } else {
            scope.trySend(UiState.Failure(error.message))
        }
        scope.close()
    }
}
