/*
 * Replaces the whole target map at once; assigning value requires the main thread.
 */
package com.meldatra.ui.share

import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.entity.kotlin.TargetId

internal fun UnifiedShareViewModel.publishTargets(map: MutableMap<TargetId, ShareTarget>){
    _targetsMap.value = map
}
