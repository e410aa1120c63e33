package com.meldatra.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun UnifiedShareViewModel.loadTags() {
    viewModelScope.launch {
        // Collection lasts until the flow completes or viewModelScope is cancelled.
        tags.collect(TagsCollector(this@loadTags))
    }
}
