/*
 * Runs the phone-registration screen: it asks the view model for a country list, fills a dial-code
 * spinner, requests an SMS verification code, submits registration and moves to the avatar-upload
 * step on success. onViewCreated starts the country fetch, wires the click handlers, then starts
 * three lifecycle-bound collectors that turn view-model UiResult states into loading indicators,
 * snackbars and navigation. Three lists are rebuilt together in the same order, so a spinner
 * position indexes all of them. getPhoneCode and register read the selected position directly to
 * find the country's telCode.
 */
package com.meldatra.ui.auth.register

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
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
import com.meldatra.sdk.databinding.FragmentRegisterBinding
import com.meldatra.ui.auth.login.LoginViewModel
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Register Fragment with ViewModel, ViewBinding, and UiResult
 */
class RegisterFragment : BaseFragment<FragmentRegisterBinding>() {

    // ==================== Dependencies (Koin) ====================
    private val viewModel: LoginViewModel by viewModel()

    // ==================== Data Lists ====================
    private val resCountryList = ArrayList<ResCountry>()
    /**
     * Dropdown labels of the form "name +code", in the same order as resCountryList.
     */
    private val codeList = ArrayList<String>()
    /**
     * Short "+code" labels shown in the collapsed spinner, again at the same indexes.
     */
    private val telCodeList = ArrayList<String>()

    // ==================== Setup ====================

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean) =
        FragmentRegisterBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fetch is requested here, but its result only reaches the screen through the
        // countryListState collector started in observeViewModel.
        initData()
        setupClickListeners()
        observeViewModel()
        setupUI()
    }

    private fun initData() {
        viewModel.getCountryList()
    }

    // ==================== UI Setup ====================

    private fun setupUI() {
        // Returns without changes if the binding is not available.
        val binding = bindings ?: return
        // OR-ing the flag adds an underline and keeps the paint flags already set.
        binding.tvUserAgree.paintFlags = binding.tvUserAgree.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.tvPrivacy.paintFlags = binding.tvPrivacy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    private fun setupClickListeners() {
        val binding = bindings ?: return
        binding.ivBack.setOnClickListener { findNavController().popBackStack() }
        binding.lbvComplete.setOnClickListener { register() }
        // jumpToPrivacy treats 1 as the privacy policy and any other value as the user agreement.
        binding.tvUserAgree.setOnClickListener { jumpToPrivacy(2) }
        binding.tvPrivacy.setOnClickListener { jumpToPrivacy(1) }
        binding.vivVerify.setOnGetCodeClickListener { getPhoneCode() }
    }

    // ==================== Observe ViewModel ====================

    private fun observeViewModel() {
        // Country list
        val countryListState = viewModel.countryListState
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle(STARTED) stops collection when the view drops below STARTED and
            // restarts it when the view comes back, so UI work runs only while the view is
            // visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A Success whose inner data is null is ignored, as is any state other than
                // Success or Error.
                countryListState.collect { result ->
                    when (result) {
                        is UiResult.Success -> result.data.data?.let { processCountryList(it) }
                        is UiResult.Error -> SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        else -> {}
                    }
                }
            }
        }

        // Verification code sent
        val phoneCodeState = viewModel.phoneCodeState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                phoneCodeState.collect { result ->
                    val binding = bindings ?: return@collect
                    // Idle is shown as a request in progress, so both loaders run and the get-code
                    // button is disabled. Error turns the button back on. Success starts the
                    // countdown and shows the server message, or an empty string when msg is null.
                    when (result) {
                        is UiResult.Idle -> {
                            binding.lbvComplete.showLoading()
                            binding.vivVerify.showLoading()
                            binding.vivVerify.setGetCodeClickable(false)
                        }
                        is UiResult.Success -> {
                            binding.lbvComplete.hideLoading()
                            binding.vivVerify.hideLoading()
                            binding.vivVerify.startCountdown()
                            SnackbarHelper.show(requireContext(), result.data.msg ?: "", SnackType.SUCCESS)
                        }
                        is UiResult.Error -> {
                            binding.vivVerify.setGetCodeClickable(true)
                            binding.vivVerify.hideLoading()
                            binding.lbvComplete.hideLoading()
                            SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        }
                        else -> {}
                    }
                }
            }
        }

        // Register state
        val registerState = viewModel.registerState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                registerState.collect { result ->
                    val binding = bindings ?: return@collect
                    // Idle shows the completion loader. Success hides it and navigates. Error
                    // clears both loaders, since a code request may also have left one running.
                    when (result) {
                        is UiResult.Idle -> binding.lbvComplete.showLoading()
                        is UiResult.Success -> {
                            binding.lbvComplete.hideLoading()
                            handleRegisterSuccess()
                        }
                        is UiResult.Error -> {
                            binding.vivVerify.hideLoading()
                            binding.lbvComplete.hideLoading()
                            SnackbarHelper.show(requireContext(), result.message, SnackType.ERROR)
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    // ==================== Event Handlers ====================

    internal fun processCountryList(list: List<ResCountry>) {
        // An exception from localizing or building the spinner is logged here and not rethrown.
        try {
            val localizedList = CountryUtils.localizeCountryList(requireContext(), list)
            // Clearing first lets a repeated result replace the lists instead of appending to
            // them, which keeps the three lists aligned by index.
            resCountryList.clear()
            codeList.clear()
            telCodeList.clear()
            localizedList.forEach { country ->
                resCountryList.add(country)
                // String templates give, for cnName "Name" and telCode "44", "Name +44" here and
                // "+44" below. A null field prints as "null".
                codeList.add("${country.cnName} +${country.telCode}")
                telCodeList.add("+${country.telCode}")
            }
            initSpinner()
        } catch (e: Exception) {
            Timber.Forest.e(e, "處理國家列表失敗")
        }
    }

    private fun initSpinner() {
        // The adapter's item count comes from codeList, while getView reads telCodeList at the
        // same position, so both lists must be the same size. A new row is inflated on each call
        // and convertView is not reused.
        val adapter = object : ArrayAdapter<String>(requireContext(), Layout2.spinner_selected_item, codeList) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(Layout2.spinner_selected_item, parent, false)
                val textView: TextView = view.findViewById(ResourceIds.tv_title)
                textView.text = telCodeList[position]
                return view
            }

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = layoutInflater.inflate(Layout2.item_spinner_drapdown_new, parent, false)
                val textView: TextView = view.findViewById(ResourceIds.tv_title)
                textView.text = codeList[position]

                // Highlights the dropdown row that matches the current selection. The fallback of
                // -1 matches no row, so nothing is highlighted when the binding is gone.
                val currentPosition = bindings?.spCountry?.selectedItemPosition ?: -1
                if (position == currentPosition) {
                    textView.setBackgroundResource(DrawableResources.bg_f3f4f7_corner_8)
                } else {
                    textView.background = null
                }
                return view
            }
        }

        bindings?.spCountry?.let { spinner ->
            spinner.adapter = adapter
            // Selects the first country each time the adapter is rebuilt.
            spinner.setSelection(0)
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Passes the index to the view model. This fragment itself reads
                    // spinner.selectedItemPosition when it sends requests.
                    viewModel.setSelectedCountryIndex(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
    }

    private fun getPhoneCode() {
        val binding = bindings ?: return
        val phone = binding.etPhone.text.toString()
        if (phone.isBlank()) {
            SnackbarHelper.show(requireContext(), getString(StringResources.wrong_phone), SnackType.ERROR)
            return
        }

        // Catches a selected position beyond the list, for example position 0 with an empty list.
        // With nothing selected the position is -1, so the check passes and mobileCode below
        // becomes "".
        if (codeList.size <= binding.spCountry.selectedItemPosition) {
            SnackbarHelper.show(requireContext(), getString(StringResources.wrong_phone_ver), SnackType.ERROR)
            return
        }

        // The loader is started before the request is sent. Only the phoneCodeState Error branch
        // turns the get-code button back on.
        binding.vivVerify.showLoading()
        binding.vivVerify.setGetCodeClickable(false)

        // Guards against a negative or out-of-range position. It falls back to an empty code,
        // which is also used when telCode is null.
        val mobileCode = if (binding.spCountry.selectedItemPosition >= 0 &&
            resCountryList.size > binding.spCountry.selectedItemPosition) {
            resCountryList[binding.spCountry.selectedItemPosition].telCode ?: ""
        } else ""

        viewModel.sendRegisterPhoneCode(phone, mobileCode)
    }

    private fun register() {
        val binding = bindings ?: return
        val phone = binding.etPhone.text.toString()
        val code = binding.vivVerify.verifyInput

        if (phone.isBlank()) {
            SnackbarHelper.show(requireContext(), getString(StringResources.wrong_phone), SnackType.ERROR)
            return
        }
        // Only checks that the code is not blank. Unlike getPhoneCode, it does not check the
        // spinner against codeList and relies on the guard below.
        if (code.isBlank()) {
            SnackbarHelper.show(requireContext(), getString(StringResources.wrong_phone_ver), SnackType.ERROR)
            return
        }

        val mobileCode = if (binding.spCountry.selectedItemPosition >= 0 &&
            resCountryList.size > binding.spCountry.selectedItemPosition) {
            resCountryList[binding.spCountry.selectedItemPosition].telCode ?: ""
        } else ""

        // The result arrives through the registerState collector, which shows loading, an error or
        // navigates away.
        viewModel.register(phone, mobileCode, code)
    }

    private fun handleRegisterSuccess() {
        // Runs only from the registerState Success branch, after the loader has been hidden.
        findNavController().navigateSafely(RegisterFragmentDirections.actionRegisterToUploadAvatar())
    }

    private fun jumpToPrivacy(type: Int) {
        if (type == 1) {
            findNavController().navigateSafely(RegisterFragmentDirections.actionRegisterToPrivacy())
        } else {
            findNavController().navigateSafely(RegisterFragmentDirections.actionRegisterToUserAgreement())
        }
    }
}
