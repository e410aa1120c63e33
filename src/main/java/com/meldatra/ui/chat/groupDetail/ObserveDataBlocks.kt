package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// The six collector blocks observeDataLaunches starts. Each observe* call suspends while its flow
// keeps emitting, so a block holding two of them gives each its own coroutine.

/** Group info: name, avatar, members, type and the rows the user's role allows. */
internal suspend fun observeDataBlock1(fragment: GroupDetailFragment) = fragment.observeGroupInfo()

internal suspend fun observeDataBlock2(fragment: GroupDetailFragment) = fragment.observeLoading()

/** Top and do-not-disturb switches follow the session state. */
internal suspend fun observeDataBlock3(fragment: GroupDetailFragment) = coroutineScope {
    launch { fragment.observeTopSwitch() }
    launch { fragment.observeDisturbSwitch() }
}

/** Results of the group type and do-not-disturb updates. */
internal suspend fun observeDataBlock4(fragment: GroupDetailFragment) = coroutineScope {
    launch { fragment.observeGroupType() }
    launch { fragment.observeDisturb() }
}

/** Quit and dissolve results; success goes back to the news list. */
internal suspend fun observeDataBlock5(fragment: GroupDetailFragment) = coroutineScope {
    launch { observeQuitGroup(fragment) }
    launch { observeDissolveGroup(fragment) }
}

/** Avatar upload result and progress. */
internal suspend fun observeDataBlock6(fragment: GroupDetailFragment) = coroutineScope {
    launch { observeUploadAvatar(fragment) }
    launch { observeUploadingAvatar(fragment) }
}
