/*
 * A single shared callback that does nothing when invoked.
 */
package com.meldatra.ui.chat.groupDetail

object MemberSelectionCancelNoOp : Function0<Unit> {
    override fun invoke() {}
}
