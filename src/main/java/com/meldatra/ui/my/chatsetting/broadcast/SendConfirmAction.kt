/*
 * Wraps another no-argument action and runs it each time this one is invoked.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import kotlin.jvm.internal.Lambda

internal class SendConfirmAction(
    private val action: () -> Unit
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.action.invoke()
    }
}
