/*
 * Shows two switches, for manual verification of friend requests and of group joins, and a link to
 * the blacklist screen. Each switch sends its new value to
 * SettingMyPrivacyViewModel.updateVerifiedFriendSetting with a VerifiedType. The view model's
 * myPrivacySetting flow sets the switches from the stored setting. Two collections run while the
 * view is STARTED: one shows the stored setting and one reports failed updates, and both show
 * errors as snackbars.
 */
package com.meldatra.ui.my.privacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import com.meldatra.core.entity.kotlin.VerifiedType
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSettingMyPrivacyBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 个人隐私：加好友验证、入群验证、黑名单
 */
class SettingMyPrivacyFragment : BaseFragment<FragmentSettingMyPrivacyBinding>() {

    /**
     * Resolved through Koin and scoped to the fragment, so it outlives view recreation and keeps
     * its flows across it.
     */
    private val settingMyPrivacyViewModel: SettingMyPrivacyViewModel by viewModel()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSettingMyPrivacyBinding {
        return FragmentSettingMyPrivacyBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        uiInit()
        observe()
    }

    private fun uiInit() {
        // Nothing is wired if the binding is absent.
        bindings?.apply {
            titleBar.setOnBackClickListener { findNavController().popBackStack() }
            // Both rows use the same included layout, so each row's label is set here in code.
            includeVerFriend.textView.text = resources.getString(StringResources.add_friend_verify)
            includeVerFriend.materialSwitch.setOnCheckedChangeListener {
                // One setter serves both switches; only the VerifiedType argument, FRIEND here and
                // GROUP below, tells the view model which setting changes.
                settingMyPrivacyViewModel.updateVerifiedFriendSetting(it, VerifiedType.FRIEND)
            }
            includeVerGroup.textView.text = resources.getString(StringResources.join_group_verify)
            includeVerGroup.materialSwitch.setOnCheckedChangeListener {
                settingMyPrivacyViewModel.updateVerifiedFriendSetting(it, VerifiedType.GROUP)
            }
            tvBlack.setOnClickListener {
                findNavController().navigateSafely(
                    ActionOnlyNavDirections(ResourceIds.action_settingMyPrivacyFragment_to_myBlackListFragment)
                )
            }
        }
    }

    private fun observe() {
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and never
        // writes to a stale binding.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                settingMyPrivacyViewModel.myPrivacySetting.collect { state ->
                    when (state) {
                        is UiResult.Success -> {
                            // A success with a null payload leaves the switches as they are
                            // instead of clearing them.
                            val data = state.data.data ?: return@collect
                            // Silent, so showing the saved setting sends no update back.
                            bindings?.includeVerFriend?.materialSwitch?.setChecked(data.isManualVerifiedFriend == 1, true)
                            bindings?.includeVerGroup?.materialSwitch?.setChecked(data.isManualVerifiedGroup == 1, true)
                        }
                        is UiResult.Error -> SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                        else -> Unit
                    }
                }
            }
        }
        // A second coroutine is needed because collect on the first flow suspends until cancelled,
        // so code after it in the same block would never run.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only failures are reported here; a successful update shows nothing, and the
                // switch stays where the user put it.
                settingMyPrivacyViewModel.updateVerifiedFriendSetting.collect { state ->
                    if (state is UiResult.Error) {
                        SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                    }
                }
            }
        }
    }
}
