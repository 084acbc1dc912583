/*
 * Models a decoded JSON reply for a paged task list. The outer object carries status and message,
 * and oData nests the task items with their pagination block. Each field is nullable with a null
 * default, so a missing key decodes to null.
 */
package com.torsatro.app.models.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DailyTaskListResponse(
    @SerialName("status")
    val status: String? = null,
    @SerialName("message")
    val message: String? = null,

    @SerialName("oData")
    val oData: TaskOData? = null
) {

    /**
     * per_page and current_page are strings while total and last_page are ints, so page values
     * must be converted before they can be compared.
     */
    @Serializable
    data class Pagination(
        @SerialName("total")
        val total: Int? = null,

        @SerialName("per_page")
        val perPage: String? = null,
        @SerialName("current_page")
        val currentPage: String? = null,
        @SerialName("last_page")
        val lastPage: Int? = null
    )

    /**
     * tokenReward arrives as a string, unlike the integer targetValue and currentValue.
     */
    @Serializable
    data class TaskItem(
        @SerialName("id")
        val id: Int? = null,

        @SerialName("title")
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
        val tokenReward: String? = null,

        @SerialName("is_daily")
        val isDaily: Boolean? = null,

        @SerialName("is_completed")
        val isCompleted: Boolean? = null,

        @SerialName("tokens_awarded")
        val tokensAwarded: Boolean? = null
    )

    /**
     * list can be null as well as empty, so callers handle both.
     */
    @Serializable
    data class TaskOData(
        @SerialName("list")
        val list: List<TaskItem>? = null,

        @SerialName("pagination")
        val pagination: Pagination? = null
    )
}
