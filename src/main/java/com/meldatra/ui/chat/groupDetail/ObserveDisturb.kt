/*
 * Collects the view model's disturb update results into an UpdateDisturbCollector, suspending
 * while it collects.
 */
package com.meldatra.ui.chat.groupDetail

suspend fun GroupDetailFragment.observeDisturb() {
     viewModel.updateDisturbResponse.collect(UpdateDisturbCollector(this))
}
