/*
 * A shared MessageAdapter callback that ignores the Boolean it receives.
 */
package com.meldatra.ui.chat.room

/**
 * 不做任何事的 MessageAdapter 回呼
 */
object MessageAdapterBooleanCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }
}
