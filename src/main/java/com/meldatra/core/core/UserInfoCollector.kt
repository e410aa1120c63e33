/*
 * Flow collector that saves the userInfo from a user info response under the cache key
 * SP_USER_INFO, using the app context.
 */
package com.meldatra.core.core

import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.FlowCollector

internal object UserInfoCollector : FlowCollector<ResponseUserInfo> {
    override suspend fun emit(value: ResponseUserInfo) {
        saveUserInfo(value)
    }

    private fun saveUserInfo(value: ResponseUserInfo) {
        // When a response is not a success, nothing is written, so a failed request never replaces
        // the cached value.
        if (value.isSuccess()) {
            CacheUtils.putObject(VChatCore.getAppContext(), "SP_USER_INFO", value.userInfo)
        }
    }
}
