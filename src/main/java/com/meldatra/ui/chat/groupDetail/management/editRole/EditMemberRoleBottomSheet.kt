/*
 * Shows a bottom sheet for changing one group member's role. It hands the member and the current
 * user's role from the navigation arguments to the view model, then connects three action rows and
 * a cancel card to view-model calls. While the view is at least STARTED, it collects four flows.
 * Available actions toggle the rows, a non-empty error shows a generic failure snackbar and closes
 * the sheet, a non-zero success resource shows a snackbar and closes it, and loading toggles the
 * progress bar. Results go back to the previous back stack entry through saved-state flags.
 */
package com.meldatra.ui.chat.groupDetail.management.editRole

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.Style
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.BottomSheetEditMemberRoleBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class EditMemberRoleBottomSheet : BottomSheetDialogFragment() {
    private val args: EditMemberRoleBottomSheetArgs by navArgs<EditMemberRoleBottomSheetArgs>()

    private var _binding: BottomSheetEditMemberRoleBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    internal val binding get() = _binding!!

    internal val viewModel: EditMemberRoleViewModel by viewModel<EditMemberRoleViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, Style.BottomSheetDialogCircle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetEditMemberRoleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on every view creation, before any listener or collector can reach the view model.
        viewModel.setMemberInfo(args.member, args.currentUserRole)
        setupListeners()
        observeData()
    }

    private fun setupListeners() {
        binding.apply {
            tvSetAdmin.setOnClickListener {
                // Each row passes only the member's userId; the view model decides what the role
                // change means.
                viewModel.setAsAdmin(args.member.userId)
            }

            tvSetMember.setOnClickListener {
                viewModel.setAsMember(args.member.userId)
            }

            tvSetOwner.setOnClickListener {
                viewModel.transferOwnership(args.member.userId)
            }

            cvCancel.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.availableActions.collect { actions ->
                    updateActionVisibility(actions)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.errorMessage.collect { message ->
                    if (message.isNotEmpty()) {
                        SnackbarHelper.show(requireContext(), getString(StringResources.operation_failed), SnackType.ERROR)
                        dismiss()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.operationSuccess.collect { messageResId ->
                    if (messageResId != 0) {
                        Timber.d("Success: $messageResId")
                        SnackbarHelper.show(requireContext(), getString(messageResId, viewModel.getMemberName()), SnackType.SUCCESS)
                        // Tell the previous screen that the member's role was changed
                        findNavController().previousBackStackEntry?.savedStateHandle?.set("role_changed", true)
                        dismiss()
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.isLoading.collect { isLoading ->
                    binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
                }
            }
        }
    }

    internal fun updateActionVisibility(actions: Set<MemberAction>) {
        binding.apply {
            // For example, actions = {SET_ADMIN} shows only tvSetAdmin and hides the other two
            // rows.
            tvSetAdmin.visibility = if (MemberAction.SET_ADMIN in actions) View.VISIBLE else View.GONE
            tvSetMember.visibility = if (MemberAction.SET_MEMBER in actions) View.VISIBLE else View.GONE
            tvSetOwner.visibility = if (MemberAction.TRANSFER_OWNER in actions) View.VISIBLE else View.GONE
        }
    }

    override fun dismiss() {
        // The error and success paths call this method, so both also set the dismissed flag;
        // success sets role_changed first.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("bottom_sheet_dismissed", true)
        super.dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Cancelling by back press or an outside touch goes through onCancel rather than the
        // overridden dismiss(), so the flag is set here as well.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("bottom_sheet_dismissed", true)
        super.onCancel(dialog)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep a destroyed view.
        _binding = null
    }
}
