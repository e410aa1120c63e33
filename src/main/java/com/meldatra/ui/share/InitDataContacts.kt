package com.meldatra.ui.share

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

//取得聯絡人加入Map
fun UnifiedShareViewModel.loadContacts() {
    viewModelScope.launch {
        // Collection lasts until the flow completes or viewModelScope is cancelled.
        contacts.collect(ContactsCollector(this@loadContacts))
    }
}
