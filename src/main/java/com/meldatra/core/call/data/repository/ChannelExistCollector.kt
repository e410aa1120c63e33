/*
 * Writes each channel-existence check response into a shared boolean ref, so the caller reads the
 * result after collection ends.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.entity.kotlin.ResponseCheckChannelExist
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ChannelExistCollector(
    private val found: Ref.BooleanRef
) : FlowCollector<ResponseCheckChannelExist> {
    override suspend fun emit(response: ResponseCheckChannelExist) {
        // A failed response forces false, overwriting any true left by an earlier emission.
        if (response.isSuccess) {
            found.element = response.data
            Timber.d("房間檢查結果: exists=${found.element}")
        } else {
            Timber.w("房間檢查 API 返回失敗")
            found.element = false
        }
    }
}
