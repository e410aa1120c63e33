/*
 * Pairs a group ID with its maximum read ID for Gson.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class GroupReadResult(
    @SerializedName("GroupId") val groupId: Long,
    @SerializedName("MaxReadId") val maxReadId: Long,
)
