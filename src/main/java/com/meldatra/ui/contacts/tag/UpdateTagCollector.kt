/*
 * Relays the outcome of a tag rename into the model's _renameTag flow. Success and Error results
 * are rebuilt there, while Loading and Idle results are ignored.
 */
package com.meldatra.ui.contacts.tag

import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector

class UpdateTagCollector(private val model: TagViewModel) : FlowCollector<UiResult<*>> {
    override suspend fun emit(value: UiResult<*>) {
        when (value) {
            is UiResult.Error -> {
                // Only the message is carried over; the built Error holds just that message.
                model._renameTag.emit(UiResult.Error(value.message))
            }

            is UiResult.Loading, is UiResult.Idle -> {
                // do nothing
            }

            is UiResult.Success -> {
                model._renameTag.emit(UiResult.Success(value.data))
            }
        }
    }
}
