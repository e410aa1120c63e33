/*
 * Starts the contact, group and tag loads as three child coroutines in viewModelScope.
 */
package com.meldatra.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * 同時載入聯絡人、群組與標籤
 */
fun UnifiedShareViewModel.initData() {
    // The loads run at the same time and none waits for another.
    viewModelScope.launch {
        launch { loadContacts() }
        launch { loadGroups() }
        launch { loadTags() }
    }
}
