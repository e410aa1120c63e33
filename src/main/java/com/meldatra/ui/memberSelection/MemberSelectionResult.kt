package com.meldatra.ui.memberSelection

import com.meldatra.core.entity.kotlin.ShareTarget

/**
 * 成员选择结果模型
 *
 * @param action 选择动作类型
 * @param selectedTargets 选中的目标列表
 * @param extraData 额外的数据
 */
data class MemberSelectionResult(
    val action: MemberSelectionAction,
    val selectedTargets: List<ShareTarget>,
    val extraData: Map<String, Any> = emptyMap()
)
