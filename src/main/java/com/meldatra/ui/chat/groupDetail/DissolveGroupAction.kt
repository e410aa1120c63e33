/*
 * Acts as a callback that asks the view model to dissolve the fragment's group.
 */
package com.meldatra.ui.chat.groupDetail

class DissolveGroupAction(
    private val fragment: GroupDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.dissolveGroup(fragment.args.groupId)
    }
}
