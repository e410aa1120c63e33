/*
 * Mirrors emote class lists from a flow into the chat's class adapter, logging each one and
 * collecting only while the fragment's view is at least STARTED.
 */
package com.meldatra.ui.chat.room

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.meldatra.core.entity.kotlin.EmoteClass
import kotlinx.coroutines.flow.Flow
import timber.log.Timber

suspend fun observeEmoteClasses(fragment: Fragment, _flow: Flow<List<EmoteClass>?>, _chat: BaseChatFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        _flow.collect {
            Timber.d("emoteClasses update: $it")

            // A null emission clears the adapter's list.
            _chat.classAdapter.submitList(it)
        }
    }

}
