/*
 * Handles a failed limit request by logging a warning and writing the default 500 to both the view
 * model and the cache.
 */
package com.meldatra.ui.memberSelection

import com.meldatra.core.utils.CacheUtils
import timber.log.Timber

internal class TagMemberLimitErrorHandler(
    private val viewModel: MemberSelectionViewModel
) {
    suspend fun handle(e: Throwable) {
        Timber.w(e, "Failed to get tag member limit from API, using default")
        viewModel._tagMemberLimit.value = 500
        CacheUtils.setTagMemberLimit(500)
    }
}
