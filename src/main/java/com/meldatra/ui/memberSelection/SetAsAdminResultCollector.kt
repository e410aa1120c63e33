/*
 * Forwards the server's success flag and message to _apiResponse for each response, with an empty
 * message when msg is null.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

internal class SetAsAdminResultCollector(
    private val viewModel: MemberSelectionViewModel
) : FlowCollector<BaseResponseData> {

    override suspend fun emit(response: BaseResponseData) {
        viewModel._apiResponse.emit(response.isSuccess to (response.msg ?: ""))
    }
}
