/*
 * Wraps a single nullable registerCode, which Gson sends under the RegisterCode key; the class is
 * also Java-Serializable.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RequestApplyFriendByRegisterCode(
    @SerializedName("RegisterCode" ) var registerCode: String? = null
):BaseRequest(), Serializable
