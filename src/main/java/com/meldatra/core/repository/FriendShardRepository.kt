/*
 * Broadcasts a signal that a friend was added. Because replay is 1, a collector that subscribes
 * later still gets the latest signal. Overflow drops the oldest value, so tryEmit never fails.
 */
package com.meldatra.core.repository

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class FriendShardRepository {

    private val _addFriendEvent =
        MutableSharedFlow<Unit>(
            replay = 1,
            extraBufferCapacity = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )

    val addFriendEvent: SharedFlow<Unit> =
        _addFriendEvent.asSharedFlow()

    fun friendEvent() {
        _addFriendEvent.tryEmit(Unit)
    }
}
