/*
 * Bottom sheet that hands a tagged user id back to the previous navigation destination. It reads
 * tagUserID from its nav args. The tag button writes that id under TAG_RESULT in the previous back
 * stack entry's saved state handle and then dismisses, while cancel only dismisses.
 */
package com.meldatra.ui.chat.room.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.BottomSheetTagNameBinding

class TagNameBottomSheet : BottomSheetDialogFragment() {
    private var _binding: BottomSheetTagNameBinding? = null

    /**
     * Non-null only from onCreateView until onDestroy; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    val args: TagNameBottomSheetArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NORMAL, Style.BottomSheetDialogCircle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetTagNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnTagName.text = "@TA"
        binding.btnTagName.setOnClickListener {
            val previousState = findNavController().previousBackStackEntry?.savedStateHandle
            // With no previous back stack entry nothing is written, and the sheet still dismisses.
            previousState?.set("TAG_RESULT", args.tagUserID)
            dismiss()
        }

        binding.btnCancel.setOnClickListener {
            dismiss()
        }
    }
}
