/*
 * Provides a screen for editing a group remark name, backed by GroupRemarkUserNameViewModel. On
 * view creation it wires keyboard callbacks, sets the title, attaches listeners and starts
 * collecting two view-model flows. Only then does it ask the view model to load the group named by
 * the groupId navigation argument. Each keystroke is pushed into the view model, so submitting
 * only triggers the update. A successful load fills the input, a successful update shows a
 * snackbar and navigates back, and an update error is shown on the input field.
 */
package com.meldatra.ui.chat.groupDetail.remark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupRemarkUserNameBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * 群内备注名称编辑页面
 */
class GroupRemarkUserNameFragment : BaseFragment<FragmentGroupRemarkUserNameBinding>() {
    
    /**
     * Navigation safe-args holder; only groupId is read, in initData.
     */
    private val args: GroupRemarkUserNameFragmentArgs by navArgs()
    internal val viewModel: GroupRemarkUserNameViewModel by viewModel()
    
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentGroupRemarkUserNameBinding {
        return FragmentGroupRemarkUserNameBinding.inflate(inflater, container, attachToRoot)
    }

    /**
     * The observers are launched before initData requests the load. The keyboard lambdas use
     * bindings?., so they do nothing once the binding is gone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // 设置键盘状态保存
        setupKeyboardStatePreservation(
            showKeyboard = {
                bindings?.etGroupName?.requestEditFocusAndShowKeyboard()
            },
            hideKeyboard = {
                bindings?.etGroupName?.hideKeyboard()
                bindings?.etGroupName?.clearEditFocus()
            }
        )
        
        initView()
        initListener()
        initObserver()
        initData()
    }
    
    private fun initView() {
        bindings?.titleBar?.setTitle(StringResources.edit_group_nickname)
    }
    
    private fun initListener() {
        bindings?.let { binding ->
            // 返回按钮
            binding.titleBar.setOnBackClickListener {
                findNavController().navigateUp()
            }
            
            // 提交按钮
            binding.btnSubmit.setOnClickListener {
                updateGroupRemarkName()
            }
            
            // 备注名称输入
            binding.etGroupName.setOnTextChangedListener { text ->
                viewModel.setGroupRemarkName(text)
            }
        }
    }
    
    private fun initObserver() {
        // 观察加载状态
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED, is cancelled below that and
            // restarts on return. The bindings?.let inside skips any emission that arrives while
            // the binding is null.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadState.collect { state ->
                    bindings?.let { b ->
                        when (state) {
                            is UiResult.Idle -> {
                                // 初始状态，不显示任何内容
                            }
                            is UiResult.Loading -> {
                                // 加载中状态，不做处理
                            }
                            is UiResult.Success -> {
                                // 加载成功，更新EditText显示
                                val remarkName = viewModel.groupRemarkName.value
                                // The text comes from viewModel.groupRemarkName, not from the
                                // Success payload, so the view model must set that value before
                                // reporting Success.
                                b.etGroupName.setText(remarkName)
                                Timber.d("Setting group remark name in EditText: '$remarkName'")
                            }
                            is UiResult.Error -> {
                                SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                            }
                        }
                    }
                }
            }
        }

        // 观察更新状态
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.updateState.collect { state ->
                    bindings?.let { b ->
                        when (state) {
                            is UiResult.Idle -> {
                                // 初始状态，不显示任何内容
                            }
                            is UiResult.Loading -> {
                                // 加载中状态，不做处理
                            }
                            is UiResult.Success -> {
                                SnackbarHelper.show(requireContext(), getString(StringResources.success), SnackType.SUCCESS)
                                // Navigates up right after the snackbar, so a completed update
                                // always leaves this screen.
                                findNavController().navigateUp()
                            }
                            is UiResult.Error -> {
                                // Update failures keep the user on the screen with the message
                                // attached to the input, unlike load failures, which use a
                                // snackbar.
                                b.etGroupName.setError(state.message)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The group id is set before loadGroupInfo so that the load runs for the group passed in the
     * navigation arguments.
     */
    private fun initData() {
        // 设置群ID并加载群聊信息
        viewModel.setGroupId(args.groupId)
        Timber.d("Setting group ID: ${args.groupId}")
        viewModel.loadGroupInfo()
    }
    
    private fun updateGroupRemarkName() {
        // Passes no text; the view model submits whatever name it has received through
        // setGroupRemarkName from the text listener.
        viewModel.updateGroupRemarkName()
    }
}
