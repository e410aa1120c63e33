/*
 * Shows the user's saved favorites in a tab-filtered list and turns each item action into
 * navigation, a confirmation dialog, a clipboard copy or a view-model call. onViewCreated copies
 * the navigation arguments into fields, then builds the tabs and list, and then starts two
 * collectors. One collector renders the view model's list state. The other reacts to one-shot
 * events by showing snackbars, forwarding, or building a permission-gated download request. Tab
 * positions and type strings are mapped both ways, so the two `when` tables must stay in step.
 */
package com.meldatra.ui.my.collect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.tabs.TabLayout
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.FragmentMyCollectBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.PermissionDownloader
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.extension.navigateSafely
import com.meldatra.ui.utils.copyToClipboard
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MyCollectFragment : BaseFragment<FragmentMyCollectBinding>() {

    private val viewModel: MyCollectViewModel by viewModel()

    private val args: MyCollectFragmentArgs by navArgs()
    /**
     * These defaults are replaced from the navigation arguments in onViewCreated before initView
     * or any action reads them.
     */
    private var chatSessionId: Long = 0
    private var groupId: Long = 0
    private var roomName: String = ""

    /**
     * Assigned in initView; the state collector calls submitList on it, so initView must run
     * before observeData.
     */
    lateinit var adapter: CollectGroupAdapter

    // PermissionHelper for download operations
    private val permissionHelper: PermissionHelper by inject {
        // Koin's `inject` is lazy, so the activity and this fragment are bound only when the first
        // download event uses the helper.
        parametersOf(requireActivity(), this@MyCollectFragment)
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMyCollectBinding = FragmentMyCollectBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        chatSessionId = args.chatSessionId
        groupId = args.groupId
        roomName = args.roomName
        // Order matters: the adapter needs the session and group ids, and it must exist before the
        // state collector starts.
        initView()
        observeData()
        observeEvents()
        // The load starts after both collectors are launched.
        viewModel.loadCollects()
    }

    private fun initView() {
        val bindings = bindings ?: return
        bindings.titleBar.setOnBackClickListener {
            findNavController().navigateUp()
        }

        bindings.tabLayout.apply {
            // The order in which tabs are added sets positions 0–4, which the listener below and
            // selectTabByType both depend on.
            addTab(newTab().setText(R.string.all))
            addTab(newTab().setText(R.string.text))
            addTab(newTab().setText(R.string.picture_and_video))
            addTab(newTab().setText(R.string.file))
            addTab(newTab().setText(R.string.audio))

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Position 2, for example, sends "pic". Position 0 or any unknown position
                    // falls back to "all".
                    val type = when (tab.position) {
                        1 -> "txt"
                        2 -> "pic"
                        3 -> "file"
                        4 -> "audio"
                        else -> "all"
                    }
                    viewModel.updateType(type)
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }

        // Select tab based on current type
        selectTabByType(viewModel.currentType)

        // The ids are given to the adapter at construction, so they are fixed for this view's
        // lifetime.
        adapter = CollectGroupAdapter(chatSessionId, groupId, this::handleCollectAction)
        bindings.recyclerView.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@MyCollectFragment.adapter
        }
    }

    private fun observeData() {
        // Tied to the view lifecycle so collection stops when the view is destroyed while the
        // fragment instance lives on.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectsState.collect { result ->
                when (result) {
                    is UiResult.Idle -> bindings?.progressBar?.isVisible = true
                    is UiResult.Success -> {
                        bindings?.progressBar?.isVisible = false
                        val list = result.data
                        // The empty label is toggled before the list is submitted, so it reflects
                        // the new data at once.
                        bindings?.tvTagEmpty?.isVisible = list.isEmpty()
                        // Copying gives a new list reference so the differ compares contents. The
                        // scroll runs only after the diff has been applied.
                        adapter.submitList(list.toList()) {
                            bindings?.recyclerView?.scrollToPosition(0)
                        }
                    }
                    is UiResult.Error -> {
                        bindings?.progressBar?.isVisible = false
                    }
                    else -> {}
                }
            }
        }
    }

    private fun handleCollectAction(action: CollectAction) {
        when (action) {
            is CollectAction.Open -> {
                // The current type is passed along so the detail screen keeps the same filter.
                findNavController().navigateSafely(
                    MyCollectFragmentDirections.actionMyCollectFragmentToCollectDetailFragment(groupId, chatSessionId, roomName, action.collect.id, viewModel.currentType)
                )

            }
            is CollectAction.Delete -> {
                // Deletion happens only on confirm; dismissing the dialog leaves the item
                // untouched.
                DialogUtils.showConfirmDialog(requireContext(), getString(R.string.confirm_delete_favorite), onConfirm = {
                    viewModel.deleteCollect(action.collect)
                })

            }
            is CollectAction.Send -> {
                // The room name is formatted into the prompt so the user sees where the item will
                // go.
                DialogUtils.showConfirmDialog(requireContext(), getString(R.string.confirm_send_to, roomName), onConfirm = {
                    viewModel.sendCollect(action.collect, chatSessionId, groupId)
                })
            }
            is CollectAction.Copy -> action.text.copyToClipboard(requireContext())
            is CollectAction.Save -> viewModel.requestDownload(action.collect)
            is CollectAction.Forward -> viewModel.forwardCollect(action.collect)
        }
    }

    private fun observeEvents() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.event.collect { event ->
                when (event) {
                    is CollectEvent.SendSuccess -> SnackbarHelper.show(requireContext(), getString(event.messageRes), SnackType.SUCCESS)
                    is CollectEvent.DownloadRequest -> {
                        // `return@collect` skips only this event; collection continues with the
                        // next one.
                        val context = getSafeContext() ?: return@collect
                        val collect = event.collect

                        // The type picks the file prefix and naming. Types other than file, pic
                        // and video report a download failure and stop.
                        val request = when (collect.type) {
                            "file" -> {
                                // Content is expected as at least two parts split on "|". For
                                // "report.pdf|2048" the file name becomes "report.pdf".
                                val parts = collect.content.split("|")
                                // Content with no "|" yields a single part and is treated as a
                                // failed download.
                                if (parts.size < 2) {
                                    getSafeContext()?.let { ctx ->
                                        SnackbarHelper.show(ctx, ctx.getString(R.string.download_failed), SnackType.ERROR)
                                    }
                                    return@collect
                                }
                                PermissionDownloader.Request(
                                    fileUrl = UrlUtils.changeFileDomain(collect.smallPicturePath),
                                    fileName = parts[0],
                                    prefix = "file"
                                )
                            }
                            "pic" -> PermissionDownloader.Request(
                                fileUrl = UrlUtils.changeFileDomain(collect.smallPicturePath),
                                fileName = "",
                                prefix = "image"
                            )
                            "video" -> PermissionDownloader.Request(
                                fileUrl = UrlUtils.changeFileDomain(collect.smallPicturePath),
                                fileName = "",
                                prefix = "video"
                            )
                            else -> {
                                getSafeContext()?.let { ctx ->
                                    SnackbarHelper.show(ctx, ctx.getString(R.string.download_failed), SnackType.ERROR)
                                }
                                return@collect
                            }
                        }

                        // Permission is checked before downloading. Each callback fetches the
                        // context again because the fragment may have detached meanwhile.
                        PermissionDownloader.requestAndDownload(
                            permissionHelper = permissionHelper,
                            feature = ChatFeature.FILE,
                            lifecycleScope = lifecycleScope,
                            contextProvider = { context },
                            request = request,
                            onPermissionDenied = {
                                getSafeContext()?.let {
                                    SnackbarHelper.show(it, it.getString(R.string.permission_denied), SnackType.ERROR)
                                }
                            },
                            onSuccess = {
                                getSafeContext()?.let { ctx ->
                                    SnackbarHelper.show(ctx, ctx.getString(R.string.save_success), SnackType.SUCCESS)
                                    // Only pictures get a second snackbar naming the folder where
                                    // they were saved.
                                    if (collect.type == "pic") {
                                        SnackbarHelper.show(ctx, ctx.getString(R.string.to_the_66Chat_folder_to_view, "66Chat"), SnackType.SUCCESS)

                                    }
                                }
                            },
                            onFail = {
                                getSafeContext()?.let { ctx ->
                                    SnackbarHelper.show(ctx, ctx.getString(R.string.save_failed), SnackType.ERROR)
                                }
                            }
                        )
                    }
                    is CollectEvent.ForwardRequest -> {
                        // A single collect id is wrapped in a list for the shared forwarding flow.
                        UnifiedShareNavigationHelper.navigateForCollects(findNavController(), listOf(event.id))
                    }
                    is CollectEvent.ShowError -> {
                        // Uses requireContext, unlike the download branch, so it assumes the
                        // fragment is still attached.
                        SnackbarHelper.show(requireContext(), event.message, SnackType.ERROR)
                    }
                }
            }
        }
    }

    /**
     * Inverse of the tab listener mapping. Any other string, such as "all" or "video", maps to
     * position 0.
     */
    private fun selectTabByType(type: String) {
        val position = when (type) {
            "pic" -> 2
            "txt" -> 1
            "file" -> 3
            "audio" -> 4
            else -> 0
        }
        bindings?.tabLayout?.run {
            // Selecting a tab fires onTabSelected and so calls updateType. The guard skips that
            // when the tab is already selected, as position 0 is after the tabs are added.
            if (selectedTabPosition != position) {
                getTabAt(position)?.select()
            }
        }
    }

}
