/*
 * Builds MultimediaFileViewModel for a ViewModelProvider, taking ChatRepository from Koin's global
 * root scope and the IO dispatcher; any other class raises IllegalArgumentException.
 */
package com.meldatra.ui.chat.room.multimedia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.meldatra.core.repository.ChatRepository

import kotlinx.coroutines.Dispatchers

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext

class MultimediaFileViewModelFactory : ViewModelProvider.Factory {
    @OptIn(KoinInternalApi::class)
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for any supertype too, so a request for ViewModel itself also gets a
        // MultimediaFileViewModel.
        if (modelClass.isAssignableFrom(MultimediaFileViewModel::class.java)) {
            // Koin must be started before this runs, or GlobalContext.get() throws.
            val repository = GlobalContext.get()
                .scopeRegistry.rootScope.get<ChatRepository>()
            @Suppress("UNCHECKED_CAST")
            return MultimediaFileViewModel(repository, Dispatchers.IO) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
