/*
 * Defers an error so that run hands the stored exception to onError.
 */
package com.meldatra.core.repository

class UpdateSessionTopError(private val onError: (Exception) -> Unit, private val e: Exception) {
    fun run() {
        onError.invoke(e)
    }
}
