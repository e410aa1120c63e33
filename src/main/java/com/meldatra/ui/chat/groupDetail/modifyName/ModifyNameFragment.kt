/*
 * Lets the user rename a group: the edit field is prefilled from the navigation arguments, submit
 * trims the text and rejects blank input before asking the view model to update, and the outcome
 * arrives only through the view model's UiResult flow. Loading disables the submit button and
 * shows its spinner, while Idle and Error re-enable it. Success shows the returned message, stores
 * the trimmed name in the previous back stack entry's saved state under "UPDATED_GROUP_NAME", and
 * pops back. Keyboard state preservation is registered before the views are initialised and
 * observed.
 */
package com.meldatra.ui.chat.groupDetail.modifyName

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
import com.meldatra.sdk.databinding.FragmentModifyNameBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class ModifyNameFragment : BaseFragment<FragmentModifyNameBinding>() {
    /**
     * Resolved through Koin and exposes the uiState flow that observeUiState renders.
     */
    private val viewModel: ModifyNameViewModel by viewModel()

    private val args: ModifyNameFragmentArgs by navArgs()

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = FragmentModifyNameBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both lambdas go through the nullable bindings, so they do nothing once the view binding
        // is gone.
        setupKeyboardStatePreservation(
            showKeyboard = { bindings?.etGroupName?.requestEditFocusAndShowKeyboard() },
            hideKeyboard = {
                bindings?.etGroupName?.hideKeyboard()
                bindings?.etGroupName?.clearEditFocus()
            }
        )

        initViews()
        observeUiState()
    }

    private fun initViews() {
        bindings?.run {
            titleBar.setOnBackClickListener { findNavController().popBackStack() }

            // The field starts with the current name, so an unchanged submit sends that same name
            // again.
            etGroupName.setText(args.groupName)

            btnSubmit.setOnClickListener {
                // Trimming makes whitespace-only input such as "   " empty, so it is caught by the
                // check below rather than sent.
                val groupName = etGroupName.getText().trim().toString()
                if (groupName.isEmpty()) {
                    etGroupName.setError("必須包含至少1個字符")
                    return@setOnClickListener
                }

                // Nothing is rendered here; the loading, success or error result is shown by the
                // uiState collector.
                viewModel.updateGroupName(args.groupId, groupName)
            }
        }
    }

    private fun observeUiState() {
        val uiState = viewModel.uiState
        // The collector runs only while the view is at least STARTED, is cancelled when it stops
        // and restarts from the flow's current value on the next start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { value ->
                    bindings?.run {
                        when (value) {
                            UiResult.Idle -> {
                                btnSubmit.hideLoading()
                                btnSubmit.isEnabled = true
                            }

                            UiResult.Loading -> {
                                btnSubmit.showLoading()
                                btnSubmit.isEnabled = false
                            }

                            is UiResult.Success -> {
                                btnSubmit.hideLoading()
                                btnSubmit.isEnabled = true

                                // The Success payload is cast to String and shown as the message,
                                // so a non-String payload would throw here.
                                SnackbarHelper.show(
                                    context = requireContext(),
                                    message = value.data as String,
                                    type = SnackType.SUCCESS
                                )

                                // Hand the new name back to the previous screen
                                val previousBackStackEntry = findNavController().previousBackStackEntry
                                // The name is read again from the field with the same trim used at
                                // submit, not taken from the result, so it matches the sent value
                                // only if the field was not edited during loading.
                                previousBackStackEntry?.savedStateHandle?.set("UPDATED_GROUP_NAME", etGroupName.getText().trim().toString())

                                // The value is written before popping, so it is already in the
                                // previous entry when that entry becomes current again.
                                findNavController().popBackStack()
                            }

                            is UiResult.Error -> {
                                btnSubmit.hideLoading()
                                btnSubmit.isEnabled = true

                                SnackbarHelper.show(
                                    context = requireContext(),
                                    message = value.message,
                                    type = SnackType.ERROR
                                )
                                // Collection restarts each time the view is started again; without
                                // the reset the same error would be shown again.
                                viewModel.resetState()
                            }
                        }
                    }
                }
            }
        }
    }
}
