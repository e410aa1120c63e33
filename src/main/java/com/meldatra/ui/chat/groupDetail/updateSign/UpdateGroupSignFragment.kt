/*
 * Shows a group's sign text and, for admins and owners only, lets them edit and submit it.
 * Navigation args supply the group id and the two role flags. onViewCreated sets up the views for
 * the role, attaches listeners only for editors, starts collectors on the view model's loadState
 * and updateState, and then loads the text. Loaded text goes into the edit box for editors or into
 * a read-only text view for everyone else. A successful update shows a snackbar and navigates up;
 * a failed one shows the error and resets the update state.
 */
package com.meldatra.ui.chat.groupDetail.updateSign

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentUpdateGroupSignBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.meldatra.ui.utils.hideKeyboard
import com.meldatra.ui.utils.showKeyboard

class UpdateGroupSignFragment :
    BaseFragment<FragmentUpdateGroupSignBinding>(){

    /**
     * The isAdmin/isOwner pair is checked in every role-dependent place, so changing who may edit
     * means updating each of those checks.
     */
    private val args: UpdateGroupSignFragmentArgs by navArgs()

    internal val viewModel: UpdateGroupSignViewModel by viewModel<UpdateGroupSignViewModel>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentUpdateGroupSignBinding = FragmentUpdateGroupSignBinding.inflate(
        inflater,
        container,
        attachToRoot,
    )

    /**
     * setGroupId must come before loadGroupAnnouncement so the load targets this group;
     * onViewCreated calls this only after the collectors have been launched.
     */
    private fun initData() {
        viewModel.setGroupId(args.groupId)
        viewModel.loadGroupAnnouncement()
    }

    private fun initListener() {
        bindings?.apply {
            viewTitleBar.setOnBackClickListener {
                findNavController().navigateUp()
            }
            // 只有管理员和群主才能编辑
            if (args.isAdmin || args.isOwner) {
                // Clearing the text and requesting focus leaves the user in the empty box, ready
                // to type new text.
                ivCloseCircle.setOnClickListener {
                    etGroupSign.setText("")
                    etGroupSign.requestFocus()
                }
                // No text is passed to the view model here; updateGroupSign is called with no
                // arguments.
                btSubmit.setOnClickListener {
                    updateGroupSign()
                }
                // The watcher receives both the binding and the fragment, and it is attached only
                // for editors, so read-only users never have it.
                etGroupSign.addTextChangedListener(
                    UpdateGroupSignTextWatcher(this, this@UpdateGroupSignFragment)
                )
            }
        }
    }

    private fun initObserver() {
        val loadState = viewModel.loadState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // repeatOnLifecycle cancels this collection when the view stops and restarts it on
                // start; the null check on bindings skips states that arrive without a view.
                loadState.collect { state ->
                    bindings?.let { binding ->
                        when (state) {
                            is UiResult.Loading -> {
                            }
                            is UiResult.Success -> {
                                val signText = state.data
                                // 根据权限显示不同的UI组件
                                if (args.isAdmin || args.isOwner) {
                                    // 管理员和群主显示编辑框
                                    binding.etGroupSign.setText(signText)
                                    // 设置光标到文本末尾
                                    if (signText.isNotEmpty()) {
                                        // For loaded text of 12 characters, the cursor goes to
                                        // position 12 and the counter reads "12/500". Empty text
                                        // skips this block, so the counter keeps the "0/500" set
                                        // in initView and the clear button is left as it was.
                                        binding.etGroupSign.setSelection(signText.length)
                                        binding.tvCharCount.text = "${signText.length}/$MAX_COUNT"
                                        // 如果有内容，显示清除按钮
                                        if (args.isAdmin || args.isOwner) {
                                            binding.ivCloseCircle.visibility = View.VISIBLE
                                            binding.ivCloseCircle.alpha = 1f
                                        }
                                    }
                                } else {
                                    // 普通用户显示只读文本
                                    binding.tvGroupSignReadonly.text = signText
                                }
                            }
                            is UiResult.Error -> {
                                // A load error is only shown here; loadState is not reset.
                                SnackbarHelper.show(
                                    requireContext(),
                                    state.message,
                                    SnackType.ERROR
                                )
                            }
                            UiResult.Idle -> {

                            }
                        }
                    }
                }
            }
        }

        val updateState = viewModel.updateState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updateState.collect { state ->
                    when (state) {
                        is UiResult.Loading -> {
                        }
                        is UiResult.Success -> {
                            // The success state is not reset here, because navigating up leaves
                            // this screen.
                            SnackbarHelper.show(
                                requireContext(),
                                getString(R.string.success),
                                SnackType.SUCCESS
                            )
                            // 更新成功，返回上一页
                            findNavController().navigateUp()
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(
                                requireContext(),
                                state.message,
                                SnackType.ERROR
                            )
                            // Collection restarts each time the view is started again; without
                            // the reset the same error would be shown again.
                            viewModel.resetUpdateState()
                        }
                        UiResult.Idle -> {

                        }
                    }
                }
            }
        }
    }

    private fun initView() {
        bindings?.apply {
            // This is the counter value until loaded text replaces it, and it stays this way when
            // the loaded text is empty.
            tvCharCount.text = "0/$MAX_COUNT"
            viewTitleBar.setTitle(R.string.group_announcement)

            // 设置最大输入字符数为 500
            etGroupSign.filters = arrayOf(InputFilter.LengthFilter(MAX_COUNT))

            // 根据权限显示或隐藏编辑框
            if (args.isAdmin || args.isOwner) {
                // 管理员和群主显示可编辑的输入框
                clEdit.visibility = View.VISIBLE
                tvGroupSignReadonly.visibility = View.GONE
                // 确保EditText可以获得焦点和编辑
                etGroupSign.isEnabled = true
                // Both focus flags are needed so requestFocus from the clear button, and the
                // keyboard callback in onViewCreated, can focus the box.
                etGroupSign.isFocusable = true
                etGroupSign.isFocusableInTouchMode = true
                // 恢复正常的背景（选择器）
                etGroupSign.background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.edit_text_background_selector
                )
                btSubmit.visibility = View.VISIBLE
            } else {
                // 普通用户显示只读的textview
                clEdit.visibility = View.GONE
                // Read-only users get just the text view; initListener also skips the clear,
                // submit and watcher wiring for them.
                tvGroupSignReadonly.visibility = View.VISIBLE
                btSubmit.visibility = View.GONE
            }
        }
    }

    private fun updateGroupSign() {
        viewModel.updateGroupSign()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView runs first so the views are configured by role before any listener or loaded
        // state can touch them; initData runs last so loading starts only after both collectors
        // exist.
        initView()
        initListener()
        initObserver()
        initData()
        
        // 管理员和群主保留键盘的弹出状态
        if (args.isAdmin || args.isOwner) {
            // The first callback shows the keyboard on the edit box only while the edit container
            // is visible; the second hides it from that box. Both go through bindings, so they do
            // nothing once the view is gone.
            setupKeyboardStatePreservation(
                {
                    bindings?.let { binding ->
                        if (binding.clEdit.visibility == View.VISIBLE) {
                            showKeyboard(binding.etGroupSign)
                        }
                    }
                },
                {
                    bindings?.etGroupSign?.let { editText ->
                        hideKeyboard(editText)
                    }
                }
            )
        }
    }

    companion object {
        /**
         * The same limit caps input through the length filter and forms the denominator of the
         * counter, so changing it updates both.
         */
        private const val MAX_COUNT = 500
    }
}
