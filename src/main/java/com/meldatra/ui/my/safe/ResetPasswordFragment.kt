/*
 * Lets the user type a new password twice and sends both entries to
 * SettingSafeViewModel.updatePassword when confirm is pressed. The confirm button is enabled,
 * tinted and coloured only while both fields are non-empty and equal, and it is re-checked
 * whenever either field's text changes. Results come back through the view model's updatePassword
 * flow, which ResetResultCollector turns into snackbars. onViewCreated attaches the listeners,
 * starts collecting, then sets the button state once for the initial inputs.
 */
package com.meldatra.ui.my.safe

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.meldatra.sdk.Color2
import com.meldatra.sdk.databinding.FragmentResetPasswordBinding
import com.meldatra.ui.base.BaseFragment
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResetPasswordFragment :
    BaseFragment<FragmentResetPasswordBinding>() {

    /**
     * The view model is obtained through Koin and tied to this fragment.
     */
    private val settingSafeViewModel: SettingSafeViewModel by viewModel()
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentResetPasswordBinding  = FragmentResetPasswordBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        observe()
        // Sets the initial button state before any text changes, so with both fields empty the
        // button starts disabled.
        updateConfirmButtonState()
    }

    private fun initUI() {
        bindings?.let { binding ->
            binding.titleBar.setOnBackClickListener {
                findNavController().popBackStack()
            }
            binding.pivPwd.onVerifyTextChanged {
                updateConfirmButtonState()
            }
            binding.pivPwdAgain.onVerifyTextChanged {
                updateConfirmButtonState()
            }
            binding.btConfirm.setOnClickListener {
                updatePassword()
            }
        }
    }

    private fun observe() {
        // Collection runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed and restarted by the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            settingSafeViewModel.updatePassword.collect(ResetResultCollector(this@ResetPasswordFragment))
        }
    }


    private fun updateConfirmButtonState() {
        bindings?.let { binding ->
            val pwd = binding.pivPwd.getInputText()
            val pwd2 = binding.pivPwdAgain.getInputText()
            // 检查密码是否为空
            val isPwdEmpty = TextUtils.isEmpty(pwd)
            // 检查确认密码是否不为空
            val isBothNotEmpty = !TextUtils.isEmpty(pwd2)
            // 检查密码是否相同
            val isMatch = pwd == pwd2
            // With "abc"/"abc" the button is enabled, "abc"/"abd" fails the match, and ""/""
            // matches but is rejected as empty.
            val isEnable =
                !isPwdEmpty && isBothNotEmpty && isMatch
            binding.btConfirm.isEnabled = isEnable
            // The background tint and the text colour both follow isEnable, so the disabled look
            // always matches the disabled state.
            binding.btConfirm.backgroundTintList =
                if (isEnable) ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), Color2.button_primary)
                ) else ColorStateList.valueOf(
                    ContextCompat.getColor(requireContext(), Color2.button_disable)
                )
            binding.btConfirm.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isEnable) Color2.foreground_inverse else Color2.foreground_disable
                )
            )
        }
    }

    private fun updatePassword() {
        bindings?.let { binding ->
            settingSafeViewModel.updatePassword(
                binding.pivPwd.getInputText(),
                binding.pivPwdAgain.getInputText()
            )
        }
    }
}
