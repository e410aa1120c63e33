/*
 * Screen that collects a group name, an optional avatar and a member list, then asks the view
 * model to create the group. onViewCreated sets up the adapter, the listeners and the flow
 * collectors, then seeds the members from the navigation argument. Creation takes one of two
 * paths. If an avatar URI is set, the view model's uploadHeadImg runs first, and the upload event
 * collector then calls createGroup with the returned url, or with an empty url on failure;
 * otherwise createGroup is called directly. The cropped avatar arrives as a string in the back
 * stack entry's saved state, and a success event pops two destinations.
 */
package com.meldatra.ui.createGroup

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentCreateGroupBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.memberSelection.adapter.SelectedTargetAdapter
import com.meldatra.ui.utils.extension.navigateSafely
import com.meldatra.ui.utils.setDebouncedClickListener
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreateGroupFragment : BaseFragment<FragmentCreateGroupBinding>() {

    private val args: CreateGroupFragmentArgs by navArgs()
    private val viewModel: CreateGroupViewModel by viewModel()
    private lateinit var selectedMembersAdapter: SelectedTargetAdapter

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCreateGroupBinding = FragmentCreateGroupBinding.inflate(inflater, container, attachToRoot)

    /**
     * The name is trimmed before it is checked, so "   " becomes empty, shows the one-character
     * minimum error and reaches no view model call.
     */
    private fun createGroup() {
        bindings?.apply {
            val groupName = editText.getText().trim().toString()
            if (groupName.isEmpty()) {
                editText.setError(getString(StringResources.min_length, 1))
            } else {
                handleCreateGroup()
            }
        }
    }

    /**
     * With an avatar, the name is not passed along here; it is read again from editText when the
     * upload event arrives, so the text at that moment is what gets used.
     */
    private fun handleCreateGroup() {
        bindings?.apply {
            val groupName = editText.getText().trim().toString()
            if (viewModel.groupAvatarUri.value != null){
                // This starts only the upload; createGroup is called later by
                // observeUploadAvatarEvent.
                viewModel.uploadHeadImg(viewModel.groupAvatarUri.value!!)
            }else{
                viewModel.createGroup(groupName,"","")
            }
        }
    }

    private fun setupListeners() {
        bindings?.apply {
            titleBar.setOnBackClickListener { findNavController().navigateUp() }
            btnCreate.setDebouncedClickListener { createGroup() }
            ivAvatar.setOnClickListener { findNavController().navigateSafely(CreateGroupFragmentDirections.actionChooseCameraPhotosBottomSheet()) }
            // This checks untrimmed text, so whitespace-only input hides the error here, and
            // createGroup then shows it again.
            editText.setOnTextChangedListener { text ->
                if (text.isNotEmpty())
                    editText.hideError()
                else
                    editText.setError(getString(StringResources.min_length, 1))
            }
        }
    }

    private fun setupUI() {
        bindings?.apply {
            // A removal goes only to the view model; the adapter sees the shorter list through the
            // selectedMembers collector.
            selectedMembersAdapter = SelectedTargetAdapter { target -> viewModel.removeMember(target) }
            // Members are laid out four per row.
            rvMember.layoutManager = GridLayoutManager(rvMember.context, 4)
            rvMember.adapter = selectedMembersAdapter
        }
    }

    /**
     * Listens under the "cropUri" key; null values are ignored, and the old avatar is cleared
     * before the new URI is set.
     */
    private fun uploadHeadImg() {
        // The cropped avatar comes back through the saved state of this back stack entry
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<String?>("cropUri")
            ?.observe(viewLifecycleOwner, Observer { uri ->
                if (uri != null) {
                    viewModel.clearAvatar()
                    viewModel.setGroupAvatarUri(Uri.parse(uri))
                }
            })
    }

    private fun observeViewModel() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission replaces the adapter list and the count text; three members format the
            // count string with 3.
            viewModel.selectedMembers.collect { list ->
                selectedMembersAdapter.submitList(list)
                bindings?.tvGroupCount?.text = getString(StringResources.group_member_symbol, list.size)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The default name fills the field only when the field is empty and the name is
            // non-empty, so typed input is never overwritten.
            viewModel.defaultGroupName.collect { name ->
                bindings?.apply { if (name.isNotEmpty() && editText.getText().isEmpty()) editText.setText(name) }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // While loading, the title bar's right button is disabled and the progress bar is
            // shown.
            viewModel.uiState.collect { state ->
                bindings?.titleBar?.setRightButtonEnabled(!state.isLoading)
                bindings?.pbInit?.let { it.isVisible = state.isLoading }
                state.errorMessage?.let { message ->
                    SnackbarHelper.show(requireContext(), message, SnackType.ERROR)
                    // The error is cleared after it is shown, so a later state emission does not
                    // show the same message again.
                    viewModel.clearError()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.createGroupEvent.collect { event ->
                if (event is CreateGroupResult.Success) {
                    SnackbarHelper.show(
                        requireContext(),
                        getString(StringResources.create_success),
                        SnackType.SUCCESS
                    )
                    // Leave this screen and the one beneath it
                    findNavController().popBackStack()
                    // The second pop also removes the screen beneath this one.
                    findNavController().popBackStack()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.groupAvatarUri.collect { uri ->
                bindings?.ivAvatar?.setImageURI(uri)
                if (uri==null)return@collect
                bindings?.ivAvatar?.let { ImageLoadUtils.loadImageUri(requireContext(), uri, it, true, true) }
            }
        }
    }

    private fun observeUploadAvatarEvent(){
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uploadAvatarEvent.collect {
                when(it){
                    is UploadAvatarEvent.Failure -> {
                        // A failed upload still creates the group, with an empty avatar url.
                        SnackbarHelper.show(requireContext(),it.message,SnackType.ERROR)
                        bindings?.editText?.getText()?.trim()?.toString()?.let { it1 ->
                            viewModel.createGroup(it1,"","")
                        }
                    }
                    is UploadAvatarEvent.Success -> {
                        // The uploaded url is passed as the third argument to createGroup.
                        bindings?.editText?.getText()?.trim()?.toString()?.let { it1 -> viewModel.createGroup(it1,"",it.url) }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListeners()
        observeViewModel()
        observeUploadAvatarEvent()
        uploadHeadImg()

        // A missing nav argument becomes an empty member list.
        // Members are seeded from the nav argument only while the view model holds none, so later
        // removals persist when the view is recreated.
        if (viewModel.selectedMembers.value.isEmpty()) {
            val selectedMembers: List<ShareTarget> = args.selectedMembers?.toList() ?: emptyList()
            viewModel.setSelectedMembers(selectedMembers)
        }
    }
}
