/*
 * Shows a bottom sheet for one URL passed as a navigation argument, offering to open it in another
 * app, copy it to the clipboard, or cancel. The view binding exists only between onCreateView and
 * onDestroyView. Listeners are set in onViewCreated, so they touch the binding only while it is
 * non-null. Each button dismisses the sheet after its action runs.
 */
package com.meldatra.ui.chat.room.dialog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.BottomSheetChooseIosUiStyleBinding
import com.meldatra.ui.utils.copyToClipboard

class URLBottomSheetFragment : BottomSheetDialogFragment() {
    private val args: URLBottomSheetFragmentArgs by navArgs()

    private var _binding: BottomSheetChooseIosUiStyleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置 Dialog 的样式
        // override default theme
        setStyle(STYLE_NORMAL, Style.BottomSheetDialogCircle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetChooseIosUiStyleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released while the fragment instance
        // may still be kept.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnCancel.setOnClickListener {
            dismiss()
        }

        binding.btnChooseItemOne.text = getString(StringResources.open_link)
        binding.btnChooseItemOne.setOnClickListener {
            // Any exception from parsing or launching, such as no app able to handle the URL,
            // shows an error snackbar instead of crashing. The sheet is dismissed in both cases.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(args.URL))
                requireActivity().startActivity(intent)
            } catch (e: Exception) {
                SnackbarHelper.show(
                    requireActivity(),
                    "fail to open: ${args.URL}",
                    SnackType.ERROR
                )
            }
            dismiss()
        }

        binding.btnChooseItemTwo.text = getString(StringResources.copy)
        binding.btnChooseItemTwo.setOnClickListener {
            // Copies the argument text exactly as it was passed, without parsing it first.
            args.URL.copyToClipboard(requireContext())
            val message = getString(StringResources.copied)
            SnackbarHelper.show(requireContext(), message, SnackType.SUCCESS)
            dismiss()
        }
    }
}
