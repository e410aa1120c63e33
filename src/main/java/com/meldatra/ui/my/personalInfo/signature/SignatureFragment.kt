/*
 * Lets the user edit a signature text and submit it through MyViewModel. The field is prefilled
 * from the navigation argument, and a submit click trims the text and calls updateSignature. A
 * collector on updateUserSign then reacts to the result: Error shows a snackbar with the message,
 * Success pops this screen off the back stack, and Loading and Idle are ignored. onViewCreated
 * starts that collector before it attaches the click listener.
 */
package com.meldatra.ui.my.personalInfo.signature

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
import com.meldatra.sdk.databinding.FragmentSignatureBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.my.MyViewModel
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SignatureFragment : BaseFragment<FragmentSignatureBinding>() {
    private val args: SignatureFragmentArgs by navArgs()
    internal val myViewModel: MyViewModel by viewModel()

    private fun editTextUI() {
        bindings?.etSignature?.setText(args.signature)
        bindings?.btSubmit?.setOnClickListener {
            bindings?.apply {
                // Only leading and trailing whitespace is removed, so "  hi  " is sent as "hi". A
                // blank field is still submitted as an empty string.
                val sign = etSignature.getText().trim().toString()
                myViewModel.updateSignature(sign)
            }

        }
    }

    private fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled while the view is below STARTED and begins again when the
            // view returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                myViewModel.updateUserSign.collect {
                    when (it) {
                        is UiResult.Error -> {
                            SnackbarHelper.show(requireContext(), it.message, SnackType.ERROR)
                        }

                        is UiResult.Loading -> {}

                        is UiResult.Idle -> {}

                        is UiResult.Success -> {
                            // The screen closes only on Success, so after an error the user stays
                            // here with the typed text kept.
                            findNavController().popBackStack()
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back leaves without submitting, and the typed text is discarded.
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().navigateUp()
        }

        setupKeyboardStatePreservation(
            showKeyboard = {
                bindings?.etSignature?.requestEditFocusAndShowKeyboard()
            },
            hideKeyboard = {
                bindings?.etSignature?.hideKeyboard()
                bindings?.etSignature?.clearEditFocus()
            }
        )

        observe()
        editTextUI()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentSignatureBinding =
        FragmentSignatureBinding.inflate(inflater, parent, attachToRoot)
}
