/*
 * Shows a register code received as a navigation argument and lets the user apply it. When the
 * view is created, it asks the view model to load data for that code. It then collects two state
 * flows while the view is at least STARTED. The load result fills the name and code labels. The
 * apply result shows a snackbar and, on success, navigates to the news screen. The back icon
 * navigates up, and the button click starts the apply request. While the screen is resumed, the
 * status bar is made transparent with content laid out beneath it.
 */
package com.meldatra.ui.qrcode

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
import com.meldatra.sdk.databinding.FragmentRegisterCodeBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.utils.applyStatusBarStyle
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RegisterCodeFragment : BaseFragment<FragmentRegisterCodeBinding>() {

    private val registerCodeViewModel by viewModel<RegisterCodeViewModel>()
    private val args: RegisterCodeFragmentArgs by navArgs()
    /**
     * Remembers the last Success object already acted on. If a collection restarts and delivers
     * that same object again, this stops the snackbar and navigation from running twice.
     */
    private var handledApplySuccess: UiResult<String>? = null
    private fun initObserver() {

        // Uses two separate launches because collect suspends until cancelled, so a second collect
        // in the same block would never start.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                //从后台返回前台时会重新触发这个block
                registerCodeViewModel.getRegisterCodeState.collect(::handleRegisterCodeState)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                //从后台返回前台时会重新触发这个block
                registerCodeViewModel.applyRegisterCodeState.collect(::handleApplyRegisterCodeState)
            }
        }

    }

    private fun handleRegisterCodeState(uiState: UiResult<String>) {
        when (uiState) {
            is UiResult.Success -> {
                Timber.d("getRegisterCodeState success")
                // The safe calls skip the update if the binding is already null. Only the name
                // comes from the result; the code label shows the navigation argument.
                bindings?.tvRegisterName?.text = uiState.data
                bindings?.tvRegisterCode?.text = args.registerCode
            }

            is UiResult.Error -> {
                Timber.d("getRegisterCodeState error")
                SnackbarHelper.show(requireContext(),uiState.message, SnackType.ERROR)
            }

            is UiResult.Idle -> {
                Timber.d("getRegisterCodeState Loading")
            }

            else -> Unit
        }
    }

    private fun handleApplyRegisterCodeState(uiState: UiResult<String>) {
        when (uiState) {
            is UiResult.Success -> {
                // Compares by identity (===), not by equality, so an equal but newly emitted
                // Success still goes through.
                if (uiState === handledApplySuccess) return
                handledApplySuccess = uiState
                Timber.d("applyRegisterCodeState success")
                SnackbarHelper.show(requireContext(), uiState.data, SnackType.SUCCESS)
                val navController = findNavController()
                navController.navigateSafely(RegisterCodeFragmentDirections.actionRegisterCodeFragmentToNewsFragment())
            }

            is UiResult.Error -> {
                Timber.d("applyRegisterCodeState error")
                SnackbarHelper.show(requireContext(), uiState.message, SnackType.ERROR)
            }

            is UiResult.Idle -> {
                Timber.d("applyRegisterCodeState Loading")
            }

            else -> Unit
        }
    }


    private fun initStatusBar() {

        requireActivity().window.statusBarColor = android.graphics.Color.TRANSPARENT // 状态栏背景透明
        // The layout flags let the content draw behind the now transparent status bar, while
        // keeping the insets stable.
        requireActivity().window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    private fun initUi() {
        bindings?.let {
            it.ivBack.setOnClickListener {
                findNavController().navigateUp()
            }
            it.btShowRemark.setOnClickListener {
                // Sends the same code that was loaded on entry; the outcome arrives through
                // applyRegisterCodeState.
                registerCodeViewModel.applyRegisterCode(args.registerCode)
            }

        }

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentRegisterCodeBinding {
        return FragmentRegisterCodeBinding.inflate(
            inflater, container, attachToRoot
        )
    }

    /**
     * Runs on every pause; onResume applies the transparent style again when the screen returns.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().applyStatusBarStyle()
    }

    override fun onResume() {
        super.onResume()
        initStatusBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The load is requested before initObserver starts collecting, so its result is read from
        // the flow once collection begins.
        registerCodeViewModel.getRegisterCode(args.registerCode)
        initStatusBar()
        initObserver()
        initUi()
    }


}
