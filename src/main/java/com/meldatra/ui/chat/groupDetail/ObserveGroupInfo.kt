/*
 * Collects the view model's group info into a GroupInfoCollector, suspending while it collects.
 */
package com.meldatra.ui.chat.groupDetail

suspend fun GroupDetailFragment.observeGroupInfo() {
     viewModel.groupInfo.collect(GroupInfoCollector(this))
}
