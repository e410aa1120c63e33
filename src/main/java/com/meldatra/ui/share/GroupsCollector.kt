/*
 * Merges a successful group-list response into the view model's target map, keyed by group id with
 * the group flag set, and publishes the whole map at once; a failed response, or one without data,
 * posts an empty groups list instead.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ResponseGroupList
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.entity.kotlin.TargetId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class GroupsCollector(private val viewModel: UnifiedShareViewModel) : FlowCollector<ResponseGroupList> {
    // Merged on the main thread, as the contacts are: posting a copy made on IO could drop a selection made meanwhile.
    override suspend fun emit(value: ResponseGroupList) = withContext(Dispatchers.Main) {
        if (value.data != null && value.isSuccess) {
            val tmp = viewModel._targetsMap.value?.toMutableMap() ?: mutableMapOf()
            value.data?.forEach { item ->
                val tKey = TargetId(item.id, true)
                // Selected and isRecentChat are carried over from any earlier entry with the same
                // key, so a group already picked stays picked after a refresh; a new id starts
                // with both false.
                tmp[tKey] = ShareTarget(
                    item.id,
                    item.groupName ?: "",
                    item.groupImg ?: "",
                    true,
                    item.groupName ?: "",
                    tmp.get(tKey)?.selected ?: false,
                    tmp.get(tKey)?.isRecentChat ?: false,
                )
            }
            viewModel._targetsMap.value = tmp
        } else {
            viewModel._groups.postValue(listOf())
        }
    }
}
