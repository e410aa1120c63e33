package com.meldatra.ui.common.popupWindow

import android.content.Context
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import com.meldatra.sdk.databinding.LayoutPopupAddMenuBinding
import com.meldatra.ui.utils.extension.navigateSafely

class AddMenuPopupWindow(
    context: Context,
    private val navController: NavController
) : BindingPopupWindow<LayoutPopupAddMenuBinding>(context, LayoutPopupAddMenuBinding::inflate) {

    // Navigation actions configuration.
    data class NavigationActions(
        val addFriendAction: NavDirections? = null,
        val scanAction: NavDirections? = null,
        val createGroupAction: NavDirections? = null
    )

    /**
     * Defaults to no actions, so until setActions is called a tap on any item only
     * dismisses the popup.
     */
    private var navigationActions: NavigationActions = NavigationActions()

    fun setActions(actions: NavigationActions) {
        /**
         * Replaces all three actions at once; any action left null hides its item.
         */
        navigationActions = actions
        // Adjust the visibility of each menu item based on the existence of actions.
        binding.clAddFriend.isVisible = actions.addFriendAction != null
        binding.clAddGroup.isVisible = actions.scanAction != null
        binding.clCreateGroup.isVisible = actions.createGroupAction != null
    }

    override fun initListeners() {
        // Navigate to the add friend screen.
        binding.clAddFriend.setOnClickListener {
            // Read at tap time, so a later setActions call takes effect without
            // registering the listeners again.
            navigationActions.addFriendAction?.let { action ->
                navController.navigateSafely(action)
            }
            // Dismisses even when the action is null.
            dismiss()
        }

        // Navigate to the scan screen (a group is joined by scanning its QR code).
        binding.clAddGroup.setOnClickListener {
            navigationActions.scanAction?.let { action ->
                navController.navigateSafely(action)
            }
            dismiss()
        }

        // Navigate to the create group screen.
        binding.clCreateGroup.setOnClickListener {
            navigationActions.createGroupAction?.let { action ->
                navController.navigateSafely(action)
            }
            dismiss()
        }
    }
}
