/*
 * Holds a callback and an exception, and run passes that exception to the callback.
 */
package com.meldatra.core.repository

class UpdateSessionDoNotDisturbError(private val onError: (Exception) -> Unit, private val e: Exception) {
    fun run() {
        onError.invoke(e)
    }
}
