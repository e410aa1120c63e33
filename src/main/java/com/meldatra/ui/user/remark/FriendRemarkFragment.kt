/*
 * Lets the user view and change the remark name shown for one friend. The name field starts with
 * the value passed in the navigation arguments. Submitting trims the text, checks it against a
 * length limit and hands it to the view model together with the friend's id. The fragment then
 * watches the view model's remarkState: on success it shows a snackbar and leaves the screen, and
 * on error it shows the error message. onViewCreated wires the keyboard callbacks first, then
 * fills the views, starts the observers and attaches the click listeners.
 */
package com.meldatra.ui.user.remark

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
import com.meldatra.sdk.IntegerResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentFriendRemarkBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Friend Remark Setting page Fragment
 */
class FriendRemarkFragment : BaseFragment<FragmentFriendRemarkBinding>() {

    /**
     * Read from the navigation bundle through FriendRemarkFragmentArgs.fromBundle, so a missing
     * friendUserId becomes 0L and a missing remarkName becomes "".
     */
    private val args: FriendRemarkFragmentArgs by navArgs()

    private val viewModel by viewModel<FriendRemarkViewModel>()


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentFriendRemarkBinding {
        return FragmentFriendRemarkBinding.inflate(inflater, container, attachToRoot)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The show callback focuses the remark field and opens the keyboard; the hide callback
        // also clears that focus so the field does not keep it.
        setupKeyboardStatePreservation(
            showKeyboard = { bindings?.etRemarkName?.requestEditFocusAndShowKeyboard() },
            hideKeyboard = {
                bindings?.etRemarkName?.hideKeyboard()
                bindings?.etRemarkName?.clearEditFocus()
            },
        )

        setupViews()
        setupObservers()
        setupClickListeners()
    }

    private fun setupViews() {
        // Load current remark
        bindings?.etRemarkName?.setText(args.remarkName)
    }

    private fun setupClickListeners() {
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }

        bindings?.btSubmit?.setOnClickListener {
            submitRemark()
        }
    }

    private fun setupObservers() {
        // Monitor remark update state
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and is cancelled when it
            // stops, so the snackbar and navigation never run against a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.remarkState.collect { state ->
                    when (state) {
                        is UiResult.Loading -> {
                            // Nothing to show while loading
                        }

                        is UiResult.Success -> {
                            SnackbarHelper.show(
                                requireContext(),
                                getString(StringResources.success),
                                SnackType.SUCCESS,
                            )
                            // Success closes the screen, so at most one snackbar is shown per
                            // successful update.
                            findNavController().navigateUp()
                        }

                        is UiResult.Error -> {
                            SnackbarHelper.show(
                                requireContext(),
                                state.message,
                                SnackType.ERROR,
                            )
                        }

                        // remarkState may hold null, which is handled the same way as Idle.
                        UiResult.Idle, null -> {
                            // Initial state, no action needed
                        }
                    }
                }
            }
        }
    }

    private fun submitRemark() {
        // Surrounding spaces are trimmed, so "  Bob  " becomes "Bob"; a missing binding or text
        // gives "", and an empty name still passes the check below and is submitted.
        val remarkName = bindings?.etRemarkName?.getText()?.trim()?.toString() ?: ""

        // Validate input
        if (remarkName.length > resources.getInteger(IntegerResources.limit_remark_name)) {
            return
        }

        // Submit remark
        viewModel.updateRemark(args.friendUserId, remarkName)
    }
}
