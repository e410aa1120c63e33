/*
 * Runs a two-stage password reset screen: it loads country dial codes into a spinner, sends and
 * checks an SMS code for the entered phone, then swaps the layout to new-password fields and
 * submits the change. Button taps run local validation and then call LoginViewModel, and four
 * state flows collected in observeViewModel drive loading indicators, snackbars and the switch
 * between stages. The three country lists are refilled together, so one spinner position indexes
 * the same country in each. After a successful update it posts a fragment result and pops back.
 */
package com.meldatra.ui.auth.forgot

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.meldatra.core.entity.kotlin.ResCountry
import com.meldatra.core.utils.CountryUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentForgotPasswordBinding
import com.meldatra.ui.auth.login.LoginViewModel
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * 忘記密碼 Fragment
 * 功能：
 * 1. 輸入手機號碼
 * 2. 選擇國家代碼
 * 3. 發送驗證碼
 * 4. 輸入驗證碼
 * 5. 設置新密碼
 */
class ForgotPasswordFragment : BaseFragment<FragmentForgotPasswordBinding>() {

    /**
     * Koin-provided view model; every request this screen makes goes through it, and its four
     * state flows are read in observeViewModel.
     */
    private val viewModel: LoginViewModel by viewModel()
    /**
     * Dropdown labels in the form "name +code", parallel to telCodeList; the spinner adapter is
     * built on this same list object.
     */
    private val codeList = ArrayList<String>()
    /**
     * Dial codes such as "+886", indexed by the spinner's selected position; empty until the
     * country list has been processed.
     */
    private val telCodeList = ArrayList<String>()
    /**
     * Localized country objects kept in the same order as the two string lists.
     */
    private val resCountryList = ArrayList<ResCountry>()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentForgotPasswordBinding.inflate(inflater, container, attachToRoot)

    /**
     * Requests the country list, attaches click listeners, then starts the collectors that turn
     * view model results into UI changes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        initListener()
        observeViewModel()
    }

    /**
     * The reply arrives through countryListState, whose collector fills the lists and builds the
     * spinner.
     */
    private fun init() {
        // 加載國家列表
        viewModel.getCountryList()
    }

    private fun initListener() {
        // Runs only while the binding exists; if it is null, no listeners are attached.
        bindings?.apply {
            // 返回按鈕
            ivBack.setOnClickListener {
                findNavController().popBackStack()
            }
            // Next finishes stage one by checking the code; Complete belongs to stage two and is
            // made visible only by showSetPasswordUI.
            lbvNext.setOnClickListener {
                checkPhoneCode()
            }
            lbvComplete.setOnClickListener {
                updatePassword()
            }

            // 獲取驗證碼按鈕
            vivVerify.setOnGetCodeClickListener {
                getPhoneCode()
            }
        }
    }

    /**
     * 檢查手機驗證碼
     */
    private fun checkPhoneCode() {
        bindings?.apply {
            val phone = etPhone.text.toString().trim()
            // If the country list failed or has not arrived yet, the request still goes out with
            // an empty country code.
            val countryCode = if (telCodeList.isNotEmpty()) {
                telCodeList[spCountry.selectedItemPosition]
            } else {
                ""
            }
            val verifyCode = vivVerify.verifyInput

            // Checks run in order and only the first failure shows a snackbar; the code is checked
            // for emptiness only, not for format.
            when {
                phone.isEmpty() -> {
                    SnackbarHelper.show(requireContext(), getString(StringResources.input_phone), SnackType.WARNING)
                }
                verifyCode.isEmpty() -> {
                    SnackbarHelper.show(requireContext(), getString(StringResources.wrong_phone_ver), SnackType.WARNING)
                }
                else -> {
                    // 呼叫 API 驗證驗證碼
                    viewModel.checkPhoneCode(phone, countryCode, verifyCode)
                }
            }
        }
    }

    /**
     * Sends a verification code to the entered phone with the selected dial code.
     */
    private fun getPhoneCode() {
        bindings?.apply {
            val phone = etPhone.text.toString().trim()
            val countryCode = if (telCodeList.isNotEmpty()) {
                telCodeList[spCountry.selectedItemPosition]
            } else {
                ""
            }

            when {
                // An empty phone is reported with an ERROR snackbar here, while checkPhoneCode
                // uses WARNING for the same case.
                phone.isEmpty() -> {
                    SnackbarHelper.show(requireContext(), getString(StringResources.input_phone), SnackType.ERROR)
                }
                else -> {
                    // 呼叫 API 發送驗證碼
                    vivVerify.setGetCodeClickable(false)
                    viewModel.sendPhoneCode(phone, countryCode)
                }
            }
        }
    }

    /**
     * Runs after every country list load, so each reload replaces the adapter and the selection
     * listener.
     */
    private fun initSpinner() {
        // The closed spinner shows only the short "+code" from telCodeList, while dropdown rows
        // show the longer codeList label; one position indexes both lists, which holds because
        // they are filled in the same loop.
        val spinnerAdapter = object : ArrayAdapter<String>(requireContext(), Layout2.spinner_selected_item, codeList) {
            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                // A new row view is inflated on every call and convertView is ignored.
                val view = layoutInflater.inflate(Layout2.item_spinner_drapdown_new, parent, false)
                val textView = view.findViewById<TextView>(ResourceIds.tv_title)
                textView.text = codeList[position]

                // 高亮显示选中项
                val selectedPosition = bindings?.spCountry?.selectedItemPosition ?: -1
                if (position == selectedPosition) {
                    // 设置选中项的背景色
                    textView.setBackgroundResource(DrawableResources.bg_f3f4f7_corner_8)
                } else {
                    // 清除背景色
                    textView.background = null
                }
                return view
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(Layout2.spinner_selected_item, parent, false)
                val textView = view.findViewById<TextView>(ResourceIds.tv_title)
                textView.text = telCodeList[position]
                return view
            }
        }

        // 設置Spinner適配器
        bindings?.spCountry?.apply {
            adapter = spinnerAdapter
            // Resets the choice to the first country whenever the list is reloaded.
            setSelection(0)
            onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: android.widget.AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    viewModel.setSelectedCountryIndex(position)
                }

                override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Four independent collectors, each started when the view lifecycle reaches STARTED and
     * cancelled when it stops, so events are handled only while the screen is visible.
     */
    private fun observeViewModel() {
        // 監聽國家列表
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.countryListState.collect { result ->
                    when (result) {
                        is UiResult.Success -> {
                            // A success with null data leaves the spinner and lists unchanged.
                            result.data.data?.let { countryList ->
                                processCountryList(countryList)
                            }
                        }
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        }
                        else -> {}
                    }
                }
            }
        }

        // 監聽發送驗證碼
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Events that arrive while the binding is null are dropped without any UI change.
                viewModel.phoneCodeState.collect { result ->
                    bindings?.let { binding ->
                        when (result) {
                            is UiResult.Loading -> {
                                binding.vivVerify.showLoading()
                            }
                            is UiResult.Success -> {
                                binding.vivVerify.hideLoading()
                                // The countdown starts only after the server accepts the send; a
                                // null message shows an empty snackbar.
                                binding.vivVerify.startCountdown()
                                SnackbarHelper.show(requireContext(), result.data.msg ?: "", SnackType.SUCCESS)
                            }
                            is UiResult.Error -> {
                                binding.vivVerify.hideLoading()
                                // Re-enables the button that getPhoneCode disabled, so the user
                                // can retry.
                                binding.vivVerify.setGetCodeClickable(true)
                                SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // 監聽驗證驗證碼
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.checkPhoneCodeState.collect { result ->
                    bindings?.let { binding ->
                        when (result) {
                            is UiResult.Loading -> {
                                // A successful check switches the layout to the new-password
                                // stage; errors keep the user on stage one.
                                binding.lbvNext.showLoading()
                            }
                            is UiResult.Success -> {
                                binding.lbvNext.hideLoading()
                                // 顯示設置新密碼的UI
                                showSetPasswordUI()
                            }
                            is UiResult.Error -> {
                                binding.lbvNext.hideLoading()
                                SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }

        // 監聽更新密碼
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.updatePasswordState.collect { result ->
                    bindings?.let { binding ->
                        when (result) {
                            is UiResult.Loading -> {
                                binding.lbvComplete.showLoading()
                            }
                            is UiResult.Success -> {
                                binding.lbvComplete.hideLoading()
                                // On success the result is posted before popBackStack, so it is
                                // sent while this fragment is still attached.
                                SnackbarHelper.show(requireContext(), result.data.msg ?: "", SnackType.SUCCESS)

                                // 發送密碼重置成功的結果
                                sendPasswordResetSuccess()

                                // 返回上一頁
                                findNavController().popBackStack()
                            }
                            is UiResult.Error -> {
                                binding.lbvComplete.hideLoading()
                                SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                            }
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * 處理國家列表
     */
    private fun processCountryList(rawList: List<ResCountry>) {
        // Any exception from localization or spinner setup is only logged; if it occurs mid-fill,
        // the lists may be left partly filled.
        try {
            val localizedList = CountryUtils.localizeCountryList(requireContext(), rawList)

            // All three lists are cleared first so they stay the same length and in the same order
            // on reload.
            resCountryList.clear()
            codeList.clear()
            telCodeList.clear()

            localizedList.forEach { resCountry ->
                resCountryList.add(resCountry)
                // For a country with telCode 886, the label becomes "<cnName> +886" and the dial
                // code becomes "+886".
                codeList.add("${resCountry.cnName} +${resCountry.telCode}")
                telCodeList.add("+${resCountry.telCode}")
            }

            initSpinner()
        } catch (e: Exception) {
            timber.log.Timber.e(e, "處理國家列表失敗")
        }
    }

    /**
     * 發送密碼重置成功結果
     */
    private fun sendPasswordResetSuccess() {
        // The receiver must listen for key "password_reset" on the parent fragment's
        // parentFragmentManager; with no parent fragment, nothing is sent.
        val bundle = Bundle().apply {
            putBoolean("password_reset_success", true)
        }
        
        // 通過父Fragment傳遞結果
        parentFragment?.parentFragmentManager?.setFragmentResult("password_reset", bundle)
    }

    /**
     * 顯示設置新密碼的UI
     */
    private fun showSetPasswordUI() {
        // Cloning the current constraints means only the listed visibilities change and every
        // other constraint is kept.
        bindings?.let { binding ->
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.clAll)
            
            // 更新標題
            binding.tvTitle.text = getString(StringResources.reset_password)
            
            // 使用 ConstraintSet 批量處理可見性變化
            constraintSet.setVisibility(binding.vivVerify.id, android.view.View.GONE)
            constraintSet.setVisibility(binding.pivPwd.id, android.view.View.VISIBLE)
            constraintSet.setVisibility(binding.pivPwdAgain.id, android.view.View.VISIBLE)
            constraintSet.setVisibility(binding.lbvNext.id, android.view.View.GONE)
            constraintSet.setVisibility(binding.lbvComplete.id, android.view.View.VISIBLE)
            
            // 添加动画过渡效果
            val transition = androidx.transition.AutoTransition()
            // beginDelayedTransition must run before applyTo so that the 300 ms AutoTransition
            // animates the visibility changes.
            transition.duration = 300
            androidx.transition.TransitionManager.beginDelayedTransition(binding.clAll, transition)
            
            // 应用约束更改
            constraintSet.applyTo(binding.clAll)
        }
    }

    /**
     * 驗證並更新密碼
     */
    private fun updatePassword() {
        Timber.d("ForgotPasswordFragment: updatePassword() 被調用")
        
        bindings?.apply {
            // The verification code is read from vivVerify even though it is hidden in stage two;
            // it still holds the value entered in stage one.
            val newPassword = pivPwd.getInputText()
            val confirmPassword = pivPwdAgain.getInputText()
            val verifyCode = vivVerify.verifyInput

            // Checks run in order: empty new password, empty confirmation, then mismatch; for
            // example, "abc1" and "abc2" show password_not_match.
            when {
                newPassword.isEmpty() -> {
                    SnackbarHelper.show(requireContext(), getString(StringResources.wrong_password), SnackType.ERROR)
                }
                confirmPassword.isEmpty() -> {
                    SnackbarHelper.show(requireContext(), getString(StringResources.password_not_match), SnackType.ERROR)
                }
                !TextUtils.equals(newPassword, confirmPassword) -> {
                    SnackbarHelper.show(requireContext(), getString(StringResources.password_not_match), SnackType.ERROR)
                }
                else -> {
                    // 調用updatePassword API
                    viewModel.updatePassword(newPassword, confirmPassword, verifyCode)
                }
            }
        }
    }
}
