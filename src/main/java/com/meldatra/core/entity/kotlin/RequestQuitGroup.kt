/*
 * Request body naming one group by its GroupID, which has no default.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestQuitGroup(
    @SerializedName("GroupID")
    val groupID: Long
) : BaseRequest()
