/*
 * Sets the selected flag of one share target by writing fresh copies into the view model's state.
 * Tags are matched by id alone in _oringinalTags, and other targets by TargetId(id, isGroup) in
 * _targetsMap.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.entity.kotlin.TargetId

/**
 * 更新目標選中狀態
 */
internal fun updateTargetSelection(
    target: ShareTarget,
    model: UnifiedShareViewModel,
    selected: Boolean
) {
    if (target.isTag) {
        // 更新標籤列表
        val oldTags = model._oringinalTags.value ?: emptyList<ShareTarget>()
        val updatedTags = oldTags.map { tag ->
            if (tag.id == target.id) tag.copy(selected = selected) else tag
        }
        model._oringinalTags.value = updatedTags
    } else {
        // 更新非標籤目標（按 id + isGroup 查找）
        val targetId = TargetId(target.id, target.isGroup)
        val currentTargetsMap = model._targetsMap.value?.toMutableMap() ?: mutableMapOf()
        val targetToUpdate = currentTargetsMap[targetId]
        // A target missing from the map leaves _targetsMap unassigned, so its observers receive no
        // new value.
        targetToUpdate?.let {
            currentTargetsMap[targetId] = it.copy(selected = selected)
            model._targetsMap.value = currentTargetsMap
        }
    }
}
