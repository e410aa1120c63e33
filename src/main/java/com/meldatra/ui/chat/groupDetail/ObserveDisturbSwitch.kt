/*
 * Collects the view model's do-not-disturb state into a DisturbSwitchCollector, suspending while
 * it collects.
 */
package com.meldatra.ui.chat.groupDetail

suspend fun GroupDetailFragment.observeDisturbSwitch() {
     viewModel.isNotDisturb.collect(DisturbSwitchCollector(this))
}
