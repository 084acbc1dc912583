/*
 * Models a paginated achieved-tasks response decoded with kotlinx.serialization, where an outer
 * status and message wrap optional data holding a task list and its pagination. Every property has
 * a null default, so a missing key decodes to null instead of failing.
 */
package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AchievedTasksListResponse(

    val status: String? = null,

    val message: String? = null,

    val oData: AchievedTasksData? = null
) {

    @Serializable
    data class AchievedTasksData(
        val list: List<AchievedTask>? = null,

        val pagination: Pagination? = null
    )

    @Serializable
    data class AchievedTask(
        val id: Int? = null,

        val title: String? = null,

        @SerialName("title_ar")
        val titleAr: String? = null,

        @SerialName("task_type")
        val taskType: String? = null,

        @SerialName("target_value")
        val targetValue: Int? = null,

        @SerialName("current_value")
        val currentValue: Int? = null,

        @SerialName("token_reward")
        val tokenReward: Int? = null,

        @SerialName("is_daily")
        val isDaily: Boolean? = null,

        @SerialName("completed_date")
        val completedDate: String? = null,

        @SerialName("tokens_awarded")
        val tokensAwarded: Boolean? = null,
    )

    /**
     * perPage and currentPage are declared as String while total and lastPage are Int, so the JSON
     * must send each in the matching kind.
     */
    @Serializable
    data class Pagination(
        val total: Int? = null,

        @SerialName("per_page")
        val perPage: String? = null,

        @SerialName("current_page")
        val currentPage: String? = null,

        @SerialName("last_page")
        val lastPage: Int? = null
    )
}
