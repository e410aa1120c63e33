/*
 * A singleton function whose invocation has no effect at all.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import kotlin.jvm.internal.Lambda

internal object StickerNoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
