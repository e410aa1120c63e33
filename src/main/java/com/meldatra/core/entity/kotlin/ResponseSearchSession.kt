/*
 * Gson-mapped response holding session search results under "Data", which defaults to an empty
 * list.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseSearchSession(
    @SerializedName("Data") var data: List<SearchSession> = emptyList(),
) : BaseResponseData()
