/*
 * Holds the broadcast recipient selection in a StateFlow, so every screen sharing this ViewModel
 * sees one list. Writers replace the whole list, and collectors get each new value.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import androidx.lifecycle.ViewModel
import com.meldatra.core.entity.kotlin.RecipientItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Shared ViewModel
 * Holds the selected broadcast recipients
 */
class BroadcastSharedViewModel : ViewModel() {
    
    private val _selectedRecipients = MutableStateFlow<List<RecipientItem>>(emptyList())
    val selectedRecipients: StateFlow<List<RecipientItem>> = _selectedRecipients.asStateFlow()

    /**
     * Set selected recipients
     */
    fun setSelectedRecipients(recipients: List<RecipientItem>) {
        _selectedRecipients.value = recipients
    }

    /**
     * Get recipient count
     */
    fun getRecipientCount(): Int {
        // Reads the current snapshot, so the count matches the last set or clear call rather than
        // a value a collector has yet to see.
        return _selectedRecipients.value.size
    }

    /**
     * Clear selected recipients
     */
    fun clearSelectedRecipients() {
        _selectedRecipients.value = emptyList()
    }
}
