/*
 * Gson-mapped response command pairing a GroupID with its MaxReadID; both default to zero.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSResponseReadAllGroupData(
    @SerializedName("GroupID")
    var groupID: Long = 0,
    @SerializedName("MaxReadID")
    var maxReadID: Long = 0
) : WSBaseCmd()
