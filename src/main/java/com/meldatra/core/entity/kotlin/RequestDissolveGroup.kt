/*
 * Request body naming the group to dissolve, under JSON key GroupID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestDissolveGroup(
    @SerializedName("GroupID") val groupID: Long
): BaseRequest()
