/*
 * A single shared callback that ignores its invocation.
 */
package com.meldatra.ui.chat.groupDetail

object InviteCancelNoOp : Function0<Unit> {
    override fun invoke() {}
}
