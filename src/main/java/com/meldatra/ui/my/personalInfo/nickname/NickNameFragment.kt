/*
 * Lets the user edit their nickname. The field is pre-filled from the navigation argument, and
 * submitting a non-blank trimmed value asks MyViewModel to update it. UpdateCollector collects the
 * view model's updateNickName flow and either leaves the screen on success or shows an error.
 * Collection is bound to the view lifecycle, so it runs only while the view is at least started.
 */
package com.meldatra.ui.my.personalInfo.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.meldatra.sdk.databinding.FragmentNickNameBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.my.MyViewModel

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ## NickNameFragment
 *
 * ### 說明
 * 修改暱稱
 *
 */
class NickNameFragment : BaseFragment<FragmentNickNameBinding>(){
    private val myViewModel: MyViewModel by viewModel()
    private val args: NickNameFragmentArgs by navArgs()

    override fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentNickNameBinding {
        return FragmentNickNameBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Back in the title bar pops this screen without submitting anything.
        bindings?.titleBar?.setOnBackClickListener {
            findNavController().popBackStack()
        }

        setupKeyboardStatePreservation(
            showKeyboard = {
                bindings?.etNickName?.requestEditFocusAndShowKeyboard()
            },
            hideKeyboard = {
                bindings?.etNickName?.hideKeyboard()
                bindings?.etNickName?.clearEditFocus()
            }
        )

        editTextUI()
        observe()
    }

    private fun editTextUI(){
        bindings?.etNickName?.setText(args.nickName)
        bindings?.btSubmit?.setOnClickListener {
            bindings?.let { binding ->
                binding.etNickName.getText().trim().toString().let { nickName ->
                    if (nickName.isNotEmpty()){
                        myViewModel.updateNickName(nickName)
                    }else{
                        Toast.makeText(context, "請輸入暱稱", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private fun observe() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts with a new
            // UpdateCollector when it returns, so navigation and snackbars are only triggered
            // while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                myViewModel.updateNickName.collect(UpdateCollector(this@NickNameFragment))
            }
        }
    }
}
