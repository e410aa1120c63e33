/*
 * Response wrapping a VerifiedData object from the Data key, null when absent.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseVerifiedFriendSetting(@SerializedName("Data") var data: VerifiedData? = null) : BaseResponseData()
