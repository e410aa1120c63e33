/*
 * Keeps a response, and run shows its msg field as a toast through AppUtils.showToastMessage.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.utils.AppUtils

class UpdateSessionTopWithApiMessage(private val response: BaseResponseData) {
    fun run() {
        AppUtils.showToastMessage(response.msg)
    }
}
