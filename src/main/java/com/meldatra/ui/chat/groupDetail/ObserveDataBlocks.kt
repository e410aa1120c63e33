package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

// The six collector blocks observeDataLaunches starts. Each observe* call suspends while its flow
// keeps emitting, so a block holding two of them gives each its own coroutine.

/** Group info: name, avatar, members, type and the rows the user's role allows. */
internal suspend fun observeGroupInfoBlock(fragment: GroupDetailFragment) = fragment.observeGroupInfo()

internal suspend fun observeLoadingBlock(fragment: GroupDetailFragment) = fragment.observeLoading()

/** Top and do-not-disturb switches follow the session state. */
internal suspend fun observeSwitchesBlock(fragment: GroupDetailFragment) = coroutineScope {
    launch { fragment.observeTopSwitch() }
    launch { fragment.observeDisturbSwitch() }
}

/** Results of the group type and do-not-disturb updates. */
internal suspend fun observeUpdateResultsBlock(fragment: GroupDetailFragment) = coroutineScope {
    launch { fragment.observeGroupType() }
    launch { fragment.observeDisturb() }
}

/** Quit and dissolve results; success goes back to the news list. */
internal suspend fun observeQuitAndDissolveBlock(fragment: GroupDetailFragment) = coroutineScope {
    launch { observeQuitGroup(fragment) }
    launch { observeDissolveGroup(fragment) }
}

/** Avatar upload result and progress. */
internal suspend fun observeAvatarUploadBlock(fragment: GroupDetailFragment) = coroutineScope {
    launch { observeUploadAvatar(fragment) }
    launch { observeUploadingAvatar(fragment) }
}
