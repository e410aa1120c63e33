/*
 * Collects the view model's group type update results into an UpdateGroupTypeCollector, suspending
 * while it collects.
 */
package com.meldatra.ui.chat.groupDetail

suspend fun GroupDetailFragment.observeGroupType() {
     viewModel.updateGroupTypeResponse.collect(UpdateGroupTypeCollector(this))
}
