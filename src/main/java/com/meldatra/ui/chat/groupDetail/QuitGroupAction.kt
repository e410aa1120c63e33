/*
 * Acts as a callback that asks the view model to quit the fragment's group.
 */
package com.meldatra.ui.chat.groupDetail

class QuitGroupAction(
    private val fragment: GroupDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.quitGroup(fragment.args.groupId)
    }
}
