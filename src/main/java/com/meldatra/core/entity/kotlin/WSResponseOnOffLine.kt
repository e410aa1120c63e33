/*
 * Response command holding one FriendID, mapped from JSON through Gson's SerializedName.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class WSResponseOnOffLine(
    @SerializedName("FriendID")
    var friendID: Int = 0
) : WSBaseCmd()
