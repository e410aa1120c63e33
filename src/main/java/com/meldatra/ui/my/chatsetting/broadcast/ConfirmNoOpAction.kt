/*
 * A shared singleton function that does nothing when invoked.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import kotlin.jvm.internal.Lambda

internal object ConfirmNoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
