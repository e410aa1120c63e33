package com.meldatra.ui.my.chatsetting.broadcast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Collects the given Flow of sticker results while the Fragment's view lifecycle is at least STARTED
 * and updates the sticker list when data is successfully loaded.
 */
suspend fun Fragment.observeStickers(flow: Flow<Any?>, broadcast: BroadcastMessageFragment) {
    val viewLifecycleOwner = viewLifecycleOwner
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each restart uses a new StickerListCollector; results other than Success are dropped, so
        // the adapter keeps its last stickers.
        flow.collect(StickerListCollector(broadcast))
    }
}
