/*
 * Gson-mapped response holding group search results under "Data", a list that may be null.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSearchGroupInfo(
    @SerializedName("Data") val data: List<SearchGroupInfo>?
) : BaseResponseData()
