/*
 * Shows a group's management settings and edits them through the view model. After
 * super.onViewCreated, the fragment starts loading the group named by the navigation argument and
 * wires the listeners. It then collects three view-model flows while the view is at least STARTED.
 * Group values set the two switches, loading changes are only logged, and API results appear as
 * success or error snackbars. Switch changes go back to the view model, and the admin bar opens
 * the admin screen with the same group id.
 */
package com.meldatra.ui.chat.groupDetail.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.databinding.FragmentGroupManagementBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class GroupManagementFragment : BaseFragment<FragmentGroupManagementBinding>() {
    /*------------------ inject params ------------------*/
    private val args: GroupManagementFragmentArgs by navArgs()            // 群组 ID
    private val viewModel: GroupManagementViewModel by viewModel()        // 注入 GroupManagementViewModel

    /*------------------ override methods ------------------*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The group id from the navigation arguments is the same id passed on to admin management
        // in setupListeners.
        viewModel.initGroupInfo(args.groupId)
        setupUI()           // 初始化 UI
        setupListeners()    // 设置事件监听器
        observeData()       // 观察数据变化
    }

    private fun observeData() {
        val groupData = viewModel.groupData
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so no updates reach a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null group is ignored, so the switches keep whatever state they last had.
                groupData.collect { group ->
                    group?.let {
                        updateGroupSettings(it)
                    }
                }
            }
        }

        val loading = viewModel.isLoading
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loading.collect { isLoading ->
                    Timber.d("Loading state: $isLoading")
                }
            }
        }

        val apiMessage = viewModel.apiMessage
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission is destructured into a success flag and a message; true picks
                // SnackType.SUCCESS and false picks SnackType.ERROR.
                apiMessage.collect { (isSuccess, message) ->
                    SnackbarHelper.show(
                        requireContext(),
                        message,
                        if (isSuccess) SnackType.SUCCESS else SnackType.ERROR
                    )
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ) = FragmentGroupManagementBinding.inflate(inflater, container, attachToRoot)

    /*------------------ private methods ------------------*/
    private fun setupUI() {
        bindings?.apply {
        }
    }

    /**
     * The forbid switch is the inverse of isCanAddFriend, so a group with isCanAddFriend = true
     * shows that switch off, while mute-all mirrors isAllBan directly.
     */
    fun updateGroupSettings(group: Group) {
        // If bindings is null, the update is dropped without retrying.
        bindings?.apply {
            // 更新禁止加好友开关
            cfbForbidAddFriend.setSwitchChecked(!group.isCanAddFriend)

            // 更新全员禁言开关
            cfbMuteAll.setSwitchChecked(group.isAllBan)

            Timber.d("Updated group settings for group: ${group.groupName}")
        }
    }

    private fun setupListeners() {
        // Listeners are attached only when bindings exists when this runs.
        bindings?.apply {
            viewTitleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }

            cfbGroupAdmin.setOnFunctionBarClickListener {
                findNavController().navigateSafely(
                    GroupManagementFragmentDirections.actionGroupManagementFragmentToGroupAdminManagementFragment(args.groupId)
                )
            }

            // 禁止加好友开关监听
            cfbForbidAddFriend.setOnSwitchChangeListener { checked ->
                viewModel.updateForbidAddFriend(checked)
            }

            // 全员禁言开关监听
            cfbMuteAll.setOnSwitchChangeListener { checked ->
                viewModel.updateMuteAll(checked)
            }
        }
    }
}
