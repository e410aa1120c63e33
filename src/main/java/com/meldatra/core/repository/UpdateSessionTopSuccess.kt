/*
 * Defers a success callback, and each call to run invokes onSuccess.
 */
package com.meldatra.core.repository

class UpdateSessionTopSuccess(private val onSuccess: () -> Unit) {
    fun run() {
        onSuccess.invoke()
    }
}
