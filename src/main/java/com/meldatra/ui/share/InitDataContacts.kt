package com.meldatra.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

//取得聯絡人加入Map
fun UnifiedShareViewModel.loadContacts() {
    viewModelScope.launch {
        // Collection lasts until the flow completes or viewModelScope is cancelled.
        // The member of the same name does the work (a member wins over this extension).
        this@loadContacts.loadContacts()
    }
}
