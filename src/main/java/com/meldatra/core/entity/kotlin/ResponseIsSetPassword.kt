/*
 * Wraps the IsSetPwd integer flag; through isSetPassword, only the exact value 1 reads as set.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseIsSetPassword(
        @SerializedName("IsSetPwd") var isSetPwd: Int = 0
) : BaseResponseData() {

    fun isSetPassword(): Boolean {
        return isSetPwd == 1
    }

}
