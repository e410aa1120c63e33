package com.meldatra.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun UnifiedShareViewModel.loadGroups() {
    viewModelScope.launch {
        // Collection lasts until the flow completes or viewModelScope is cancelled.
        // The member of the same name does the work (a member wins over this extension).
        this@loadGroups.loadGroups()
    }
}
