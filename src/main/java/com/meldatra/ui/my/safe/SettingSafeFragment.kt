/*
 * Drives the password screen shown from the safety settings: it shows the phone number passed in
 * navigation arguments and switches between "change password" and "set password" mode from the
 * view model's isSetPassWord result. The isSetPassword field is shared by the result collector,
 * the button click handler and updateSendButtonState, so all three follow the last reported mode.
 * Clicking the button either checks the old password, whose success opens the reset password
 * screen, or submits the new password and its confirmation. Three result flows are collected only
 * while the view is at least STARTED.
 */
package com.meldatra.ui.my.safe

import android.content.res.ColorStateList
import android.os.Bundle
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
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentSettingSafeBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 安全设置 页面
 */
class SettingSafeFragment : BaseFragment<FragmentSettingSafeBinding>() {
    /**
     * Supplies telCode and phone, which are joined with a space for tvPhone.
     */
    private val args: SettingSafeFragmentArgs by navArgs()

    /**
     * Stays false until the first Success from isSetPassWord, so before that the button needs two
     * matching inputs and a click goes to updatePassword.
     */
    var isSetPassword: Boolean = false

    private val settingSafeViewModel: SettingSafeViewModel by viewModel()

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean,): FragmentSettingSafeBinding {
        return FragmentSettingSafeBinding.inflate(inflater, container, attachToRoot)
    }


    private fun initUI() {
        bindings?.run {
            titleBar.setOnBackClickListener { findNavController().popBackStack() }
            tvPhone.text = "${args.telCode} ${args.phone}"

            // Re-checks the button on every edit of the first input, in either mode.
            pivPwd.onVerifyTextChanged { updateSendButtonState() }

            btNext.setOnClickListener {
                bindings?.run {
                    // The mode is read at click time, so a click follows the latest isSetPassWord
                    // result.
                    if (isSetPassword) {
                           // 校验旧密码
                        settingSafeViewModel.checkPassword(pivPwd.getInputText())
                    } else {
                        // Both raw inputs are handed over; this class only checks that they match
                        // for enabling the button.
                        settingSafeViewModel.updatePassword(pivPwd.getInputText(),pivPwdAgain.getInputText())
                    }
                }
            }
        }
    }

    private fun observe() {
        // 监听密码状态
        val setPassWord = settingSafeViewModel.isSetPassWord
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again when it returns,
            // so no snackbar or view update runs while the screen is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                setPassWord.collect { value ->
                    when (value) {
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(),value.message,type = SnackType.ERROR)
                        }
                        UiResult.Idle,UiResult.Loading -> {  }
                        is UiResult.Success -> {
                            // Set before any view change below, because updateSendButtonState and
                            // the click handler read it.
                            isSetPassword = value.data.isSetPassword()
                            // The confirmation input is shown only when no password exists yet.
                            bindings?.pivPwdAgain?.visibility = if (!isSetPassword) View.VISIBLE else View.GONE

                            if (isSetPassword) {
                                // 已设置密码
                                bindings?.run {
                                    tvModifyPasswordTitle.text = getString(StringResources.modify_password)
                                    tvSubtitle.text = getString(StringResources.old_password)
                                    pivPwd.setHintText(getString(StringResources.please_enter_old_password))
                                    btNext.text = getString(StringResources.next)
                                }
                            } else {
                                // 未设置密码
                                bindings?.run {
                                    tvModifyPasswordTitle.text = getString(StringResources.set_password)
                                    tvSubtitle.text = getString(StringResources.password)
                                    btNext.text = getString(StringResources.confirm_ren)

                                    // 监听确认密码输入
                                    bindings?.pivPwdAgain?.onVerifyTextChanged {
                                        updateSendButtonState()
                                    }
                                }
                            }
                            // Runs after the mode switch because the validity rule depends on
                            // isSetPassword.
                            updateSendButtonState()

                        }
                    }
                }
            }
        }

        // 监听 checkPassword
        val checkPassword = settingSafeViewModel.checkPassword
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // collectLatest cancels handling of an older result if a newer one arrives first.
                checkPassword.collectLatest { result ->
                    when (result) {
                        is UiResult.Idle -> { }
                        is UiResult.Loading -> { }
                        is UiResult.Success -> {
                            // A successful old-password check leads straight to the reset password
                            // screen; Idle and Loading leave the view untouched.
                            findNavController().navigateSafely(
                                SettingSafeFragmentDirections.actionSettingSafeFragmentToResetPasswordFragment()
                            )
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(),result.message,type = SnackType.ERROR)
                        }
                    }
                }
            }
        }
        // 监听 updatePassword
        val updatePassword = settingSafeViewModel.updatePassword
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                updatePassword.collect { value ->
                    when (value) {
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(),value.message,type = SnackType.ERROR)
                        }
                        is UiResult.Idle,is UiResult.Loading -> {  }
                        is UiResult.Success -> {
                            // On success only a snackbar is shown; the screen stays open.
                            SnackbarHelper.show(requireContext(),getString(StringResources.operation_success),type = SnackType.SUCCESS)
                        }
                    }
                }
            }
        }
    }


    /**
     * With no password set, "abc" and "abc" enable the button while "abc" and "abd" do not; with a
     * password set, any non-empty first input enables it.
     */
    fun updateSendButtonState() {
        bindings?.run {
            var isValid= pivPwd.getInputText().isNotEmpty()
            if (!isSetPassword){
                isValid =  isValid && pivPwdAgain.getInputText().isNotEmpty() && pivPwdAgain.getInputText()==pivPwd.getInputText()
            }
            btNext.isEnabled = isValid
            // The tint and text colour follow the same validity, so a disabled button also looks
            // disabled.
            btNext.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(requireContext(),if (isValid) Color2.button_primary else Color2.button_disable))
            btNext.setTextColor(ContextCompat.getColor(requireContext(),if (isValid) Color2.foreground_inverse else Color2.foreground_disable))
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initUI attaches the click and text listeners and fills tvPhone before observe starts the
        // collectors that update the same views.
        initUI()
        observe()
    }

}
