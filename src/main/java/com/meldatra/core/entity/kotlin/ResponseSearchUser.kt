/*
 * Gson-mapped response holding user search results under "Data", a list that may be null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSearchUser(
    @SerializedName("Data") val `data`: List<UserInfo>?
) : BaseResponseData()
