/*
 * Collects the view model's pin-to-top state into a TopSwitchCollector, suspending while it
 * collects.
 */
package com.meldatra.ui.chat.groupDetail

suspend fun GroupDetailFragment.observeTopSwitch(){
    viewModel.isTop.collect(TopSwitchCollector(this))
}
