/*
 * Collects the view model's loading state into the shared LoadingCollector, suspending while it
 * collects.
 */
package com.meldatra.ui.chat.groupDetail

suspend fun GroupDetailFragment.observeLoading() {
     viewModel.isLoading.collect(LoadingCollector)
}
