/*
 * Runs the login screen. It loads a country list into a dial-code spinner and switches between
 * password and verification-code modes by editing a cloned ConstraintSet. It checks the typed
 * input before calling the view model to log in or send a code. Several view-model flows are
 * collected to drive loading indicators, snackbars and dialogs, and a login-success event hands
 * the cached id and token to VChatCore. The three country lists are filled together so that one
 * index, the spinner position stored in viewModel.selectedCountryIndex, picks the same country in
 * each.
 */
package com.meldatra.ui.auth.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.ResCountry
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.CountryUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentLoginBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class LoginFragment : BaseFragment<FragmentLoginBinding>() {

    /**
     * Resolved through Koin's viewModel delegate; it holds the mode, the selected country index
     * and all request states that this fragment only reads or triggers.
     */
    private val viewModel: LoginViewModel by viewModel()
    /**
     * Kept index-aligned with codeList and telCodeList: all three are cleared and refilled in one
     * pass by processCountryList, and spinner positions index into them.
     */
    private val resCountryList = ArrayList<ResCountry>()
    private val codeList = ArrayList<String>()
    private val telCodeList = ArrayList<String>()
    /**
     * Null until onViewCreated clones clAll; updateLoginModeUI edits this same instance on each
     * switch, so earlier anchor changes persist unless cleared.
     */
    private var mConstraintSet: ConstraintSet? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentLoginBinding {
        return FragmentLoginBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the country request goes out first, then listeners and collectors
        // attach, then any pending freeze message is shown, and the layout is cloned last.
        initData()
        setupClickListeners()
        observeViewModel()
        checkFreezeStatus()

        // 初始化约束集
        bindings?.let {
            mConstraintSet = ConstraintSet().apply {
                // clone copies the constraints clAll has at this moment, which become the base
                // that every mode switch rewrites.
                clone(it.clAll)
            }
        }
    }

    private fun initData() {
        viewModel.getCountryList()
    }

    // Collects the flow while the view lifecycle is at least STARTED.
    private inline fun <T> launchAndCollect(flow: Flow<T>, crossinline action: suspend (T) -> Unit) {
        // Launched on the view lifecycle's scope, so collection is cancelled when the view is
        // destroyed; repeatOnLifecycle stops it below STARTED and restarts it on each return to
        // STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { action(it) }
            }
        }
    }

    private fun observeViewModel() {
        launchAndCollect(viewModel.isPasswordMode) { isPwdLogin ->
            updateLoginModeUI(isPwdLogin)
        }

        // Idle is treated as "request in flight" and shows the button spinner; any other state is
        // ignored.
        launchAndCollect(viewModel.loginState) { state ->
            bindings?.let { binding ->
                when (state) {
                    is UiResult.Idle -> {
                        binding.lbvLogin.showLoading()
                    }

                    is UiResult.Success -> {
                        binding.lbvLogin.hideLoading()
                    }

                    is UiResult.Error -> {
                        binding.lbvLogin.hideLoading()
                        showErrorDialog(state.message)
                    }

                    else -> {}
                }
            }
        }

        // While a code request is pending, the get-code button is disabled. Success starts the
        // countdown without re-enabling it here, and only an error re-enables it. A null server
        // message is shown as an empty snackbar.
        launchAndCollect(viewModel.phoneCodeState) { state ->
            bindings?.let { binding ->
                when (state) {
                    is UiResult.Idle -> {
                        binding.lbvLogin.showLoading()
                        binding.vivVerify.showLoading()
                        binding.vivVerify.setGetCodeClickable(false)
                    }

                    is UiResult.Success -> {
                        binding.lbvLogin.hideLoading()
                        binding.vivVerify.hideLoading()
                        SnackbarHelper.show(requireContext(), state.data.msg ?: "", SnackType.SUCCESS)
                        binding.vivVerify.startCountdown()
                    }

                    is UiResult.Error -> {
                        binding.vivVerify.hideLoading()
                        binding.vivVerify.setGetCodeClickable(true)
                        binding.lbvLogin.hideLoading()
                        SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                    }

                    else -> {}
                }
            }
        }

        launchAndCollect(viewModel.countryListState) { state ->
            if (state is UiResult.Success) {
                // Only a Success whose data is non-null rebuilds the spinner; other states leave
                // the current lists in place.
                state.data.data?.let {
                    processCountryList(it)
                }
            } else if (state is UiResult.Error) {
                bindings?.lbvLogin?.hideLoading()
                SnackbarHelper.show(requireActivity(), state.message, SnackType.ERROR)
            }
        }

        launchAndCollect(viewModel.freezeTipEvent) { tipMsg ->
            freezeTip(tipMsg)
        }

        launchAndCollect(viewModel.loginSuccessEvent) {
            handleLoginSuccess()
        }
    }

    private fun setupClickListeners() {
        bindings?.apply {
            // Both tabs call the same toggle, so the view model alone decides the resulting mode.
            tvPwdLogin.setOnClickListener {
                viewModel.toggleLoginMode()
            }

            tvVerifyLogin.setOnClickListener {
                viewModel.toggleLoginMode()
            }

            lbvLogin.setOnClickListener {
                login()
            }

            tvForgetPwd.setOnClickListener {
                jumpToForgetPassword()
            }

            tvRegister.setOnClickListener {
                jumpToRegister()
            }

            vivVerify.setOnGetCodeClickListener {
                getPhoneCode()
            }
        }
    }

    private fun checkFreezeStatus() {
        // A one-shot flag left in the cache. Both keys are reset before the dialog is shown, so
        // the message appears once per time the flag is set, and a blank stored text falls back to
        // the logged_out string.
        val freezeTip = CacheUtils.getBoolean("freezeTip")
        if(freezeTip) {
            var verifyMsg = CacheUtils.getString("freezeTipStr")
            verifyMsg = if (AppUtils.isBlank(verifyMsg)) getString(StringResources.logged_out) else verifyMsg
            CacheUtils.putString("freezeTipStr", "")
            CacheUtils.putBoolean("freezeTip", false)
            freezeTip(verifyMsg)
        }
    }

    /**
     * Public so it can be driven from the isPasswordMode collector; it returns silently once the
     * binding is gone.
     */
    fun updateLoginModeUI(isPasswordLogin: Boolean) {
        val binding = this.bindings ?: return

        // 创建一个简单的过渡动画
        val transition = AutoTransition().apply {
            duration = 150
        }

        // 应用过渡动画到父布局
        TransitionManager.beginDelayedTransition(binding.clAll, transition)

        if (isPasswordLogin) {
            // Both horizontal anchors of the underline are cleared before reconnecting, so it
            // aligns only to the active tab's start and end edges rather than keeping a link to
            // the other tab.
            mConstraintSet?.clear(ResourceIds.view_base_line, ConstraintSet.START)
            mConstraintSet?.clear(ResourceIds.view_base_line, ConstraintSet.END)
            mConstraintSet?.connect(ResourceIds.view_base_line, ConstraintSet.START, ResourceIds.tv_pwd_login, ConstraintSet.START)
            mConstraintSet?.connect(ResourceIds.view_base_line, ConstraintSet.END, ResourceIds.tv_pwd_login, ConstraintSet.END)
            binding.tvPwdLogin.setTextColor(ContextCompat.getColor(requireContext(), Color2.foreground_tertiary))
            binding.tvVerifyLogin.setTextColor(ContextCompat.getColor(requireContext(), Color2.foreground_tertiary_opacity))
            binding.viewBaseLine.setBackgroundColor(ContextCompat.getColor(requireContext(), Color2.foreground_tertiary))
            // Visibility is set through the ConstraintSet rather than on the views, because
            // applyTo would otherwise reapply the visibility stored in the set.
            mConstraintSet?.setVisibility(ResourceIds.cl_pwd, View.VISIBLE)
            mConstraintSet?.setVisibility(ResourceIds.viv_verify, View.GONE)

            // 应用 ConstraintSet
            mConstraintSet?.applyTo(binding.clAll)
        } else {
            mConstraintSet?.clear(ResourceIds.view_base_line, ConstraintSet.START)
            mConstraintSet?.clear(ResourceIds.view_base_line, ConstraintSet.END)
            mConstraintSet?.connect(ResourceIds.view_base_line, ConstraintSet.START, ResourceIds.tv_verify_login, ConstraintSet.START)
            mConstraintSet?.connect(ResourceIds.view_base_line, ConstraintSet.END, ResourceIds.tv_verify_login, ConstraintSet.END)
            binding.tvPwdLogin.setTextColor(ContextCompat.getColor(requireContext(), Color2.foreground_tertiary_opacity))
            binding.tvVerifyLogin.setTextColor(ContextCompat.getColor(requireContext(), Color2.foreground_tertiary))
            binding.viewBaseLine.setBackgroundColor(ContextCompat.getColor(requireContext(), Color2.foreground_tertiary))
            mConstraintSet?.setVisibility(ResourceIds.cl_pwd, View.GONE)
            mConstraintSet?.setVisibility(ResourceIds.viv_verify, View.VISIBLE)

            // 应用 ConstraintSet
            mConstraintSet?.applyTo(binding.clAll)
        }
    }

    private fun jumpToForgetPassword() {
        // Navigation failures here are caught and logged; jumpToRegister has no such guard, so a
        // thrown exception there propagates.
        try {
            findNavController().navigateSafely(LoginFragmentDirections.actionLoginToForgotPassword())
        } catch (e: Exception) {
            Timber.e(e, "Navigation to forgot password failed")
        }
    }

    private fun jumpToRegister() {
        findNavController().navigateSafely(LoginFragmentDirections.actionLoginToRegister())
    }

    private fun getPhoneCode() {
        val binding = this.bindings ?: return
        val phone = binding.etPhone.text.toString()

        if (phone.isBlank()) {
            SnackbarHelper.show(requireActivity(), getString(StringResources.input_phone), SnackType.WARNING)
            return
        }

        val codeIndex = viewModel.selectedCountryIndex.value
        // This also covers the list not being loaded yet: with an empty list, size 0, index 0
        // fails 0 >= 0 and the warning is shown instead of an out-of-bounds read.
        if (codeIndex >= resCountryList.size) {
            SnackbarHelper.show(requireActivity(), getString(StringResources.wrong_phone_ver), SnackType.WARNING)
            return
        }

        val telCode = resCountryList[codeIndex].telCode
        // A missing telCode is sent as an empty string.
        viewModel.sendPhoneCode(phone, telCode ?: "")
    }

    private fun login() {
        val binding = this.bindings ?: return
        val account = binding.etPhone.text.toString()
        val codeIndex = viewModel.selectedCountryIndex.value
        // The area code becomes "" when the index is past the list or the country has no telCode,
        // and the blank check below then rejects it.
        val areaCode = if(codeIndex < resCountryList.size) resCountryList[codeIndex].telCode ?: "" else ""

        // The account is checked before the area code, so an empty phone field reports input_phone
        // even if no country is loaded.
        if (account.isBlank()) {
            SnackbarHelper.show(requireActivity(), getString(StringResources.input_phone), SnackType.WARNING)
            return
        }

        if (areaCode.isBlank()) {
            SnackbarHelper.show(requireActivity(), getString(StringResources.wrong_phone_ver), SnackType.WARNING)
            return
        }

        val isPasswordLogin = viewModel.isPasswordMode.value

        if (isPasswordLogin) {
            val password = binding.pivPwd.getInputText()

            if (password.isBlank()) {
                SnackbarHelper.show(requireActivity(), getString(StringResources.wrong_password), SnackType.WARNING)
                return
            }

            viewModel.login(account, areaCode, password)
        } else {
            val verifyCode = binding.vivVerify.verifyInput
            if (verifyCode.isBlank()) {
                SnackbarHelper.show(requireActivity(), getString(StringResources.wrong_phone_ver), SnackType.WARNING)
                return
            }

            // The named argument passes the code in place of a password, letting the view model
            // choose the verification-code path.
            viewModel.login(account, areaCode, code = verifyCode)
        }

        // Reached only after a login call; every early return above leaves the keyboard open.
        hideKeyboard()
    }

    private fun hideKeyboard() {
        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the phone field's window token; if the field is not attached, the token is null and
        // nothing is hidden.
        bindings?.etPhone?.windowToken?.let { token ->
            imm.hideSoftInputFromWindow(token, 0)
        }
    }

    /**
     * Each entry gives two labels. For example, cnName "Chile" with telCode "56" yields "Chile
     * +56" for the dropdown and "+56" for the closed spinner. Any exception is caught and dropped,
     * and initSpinner is then not called.
     */
    fun processCountryList(list: List<ResCountry>) {
        try {
            val data = CountryUtils.localizeCountryList(requireContext(), list)
            resCountryList.clear()
            codeList.clear()
            telCodeList.clear()

            data.forEach {
                resCountryList.add(it)
                codeList.add("${it.cnName} +${it.telCode}")
                telCodeList.add("+${it.telCode}")
            }

            initSpinner()
        } catch (e: Exception) {
        }
    }

    private fun initSpinner() {
        // The adapter is backed by codeList, but the two overrides choose the text themselves.
        // They inflate a fresh view each time and ignore convertView.
        val countryAdapter = object : ArrayAdapter<String>(requireContext(), Layout2.spinner_selected_item, codeList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = layoutInflater.inflate(Layout2.spinner_selected_item, parent, false)
                val tvTitle = itemView.findViewById<TextView>(ResourceIds.tv_title)
                // The closed spinner shows only the dial code from telCodeList at the same
                // position.
                tvTitle.text = telCodeList[position]
                return itemView
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val itemView = layoutInflater.inflate(Layout2.item_spinner_drapdown_new, parent, false)
                val tvTitle = itemView.findViewById<TextView>(ResourceIds.tv_title)
                tvTitle.text = codeList[position]

                // Only the row whose position matches the spinner's current selection gets the
                // rounded highlight; a missing binding yields -1, so no row is highlighted.
                val selectedPosition = bindings?.spCountry?.selectedItemPosition ?: -1
                if (position == selectedPosition) {
                    tvTitle.setBackgroundResource(DrawableResources.bg_f3f4f7_corner_8)
                } else {
                    tvTitle.background = null
                }
                return itemView
            }
        }

        bindings?.spCountry?.apply {
            prompt = getString(StringResources.choose_national_code)
            adapter = countryAdapter
            // Each time a new list arrives, the selection resets to the first country; the
            // listener below is what copies positions into the view model.
            setSelection(0)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    viewModel.setSelectedCountryIndex(position)
                }
                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    /**
     * Hides the login spinner first, since this dialog can follow a pending login. The dialog has
     * only a confirm button and cannot be cancelled.
     */
    fun freezeTip(msg: String) {
        bindings?.lbvLogin?.hideLoading()
        DialogUtils.showCommonDialog(
            requireContext(),
            title = getString(StringResources.tips),
            content = msg,
            showContent = true,
            positiveText = getString(StringResources.confirm),
            showNegative = false,
            cancelable = false
        )
    }

    /**
     * Unlike freezeTip, this does not touch the loading state; the loginState collector hides it
     * before calling here.
     */
    fun showErrorDialog(message: String) {
        DialogUtils.showCommonDialog(
            context = requireContext(),
            title = getString(StringResources.tips),
            content = message,
            showContent = true,
            positiveText = getString(StringResources.confirm),
            showNegative = false,
            cancelable = false
        )
    }

    fun handleLoginSuccess() {
        Timber.d("handleLoginSuccess call.")
        // The id and token are read from CacheUtils at the moment the event arrives. A missing or
        // non-numeric id becomes 0, so "abc" gives 0L.
        val userId = CacheUtils.getString("id").toLongOrNull() ?: 0L
        val token = CacheUtils.getString("token")
        VChatCore.onLoginSuccess(userId, token)
    }
}
