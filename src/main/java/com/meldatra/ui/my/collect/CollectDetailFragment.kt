/*
 * Shows a list of saved collects in a swipeable ViewPager2, one page per collect, and lets the
 * user delete, save, forward or send the one on screen. onViewCreated copies the navigation
 * arguments into fields, starts the observers and asks the view model to load the collects of the
 * requested type. The first successful list builds the pager and the button listeners; each later
 * list rebuilds the adapter and tries to stay on the collect that was showing. Each button acts on
 * currentCollect() at click time. The shared downloadingCollectIds set drives the progress bar,
 * and sending runs on the IO dispatcher before it returns to the main thread to report the result.
 */
package com.meldatra.ui.my.collect

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.meldatra.core.entity.kotlin.Collect
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.UrlUtils
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentCollectDetailBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.PermissionDownloader
import com.meldatra.ui.utils.PermissionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Fragment for displaying collects in a swipeable ViewPager2 gallery.
 */
class CollectDetailFragment : BaseFragment<FragmentCollectDetailBinding>() {

    /**
     * Supplies the group id, chat session id, room name, collect type and clicked collect id read
     * in onViewCreated and initViewPager.
     */
    private val args: CollectDetailFragmentArgs by navArgs()
    private val viewModel: CollectDetailViewModel by viewModel()
    private lateinit var pagerAdapter: CollectPagerAdapter
    /**
     * Zero in both chatSessionId and groupId means there is no chat context. Any positive value
     * switches the toolbar into send-only mode.
     */
    private var chatSessionId: Long = 0
    private var groupId: Long = 0
    private var roomName: String = ""

    /**
     * Maps the pager's current item to the collect list. Returns null when the binding is gone or
     * the index is past the end of a shorter list.
     */
    private fun currentCollect(): Collect? {
        val index = bindings?.viewPager?.currentItem ?: return null
        return collects.getOrNull(index)
    }

    /**
     * Each successful load replaces this list as a whole, and every adapter is built from it, so
     * pager positions are indexes into this list.
     */
    internal var collects: List<Collect> = emptyList()

    /** Set of collect IDs currently being downloaded */
    private val downloadingCollectIds = MutableStateFlow<Set<Long>>(emptySet())

    /**
     * The injection is lazy and its parameters call requireActivity(), so the first access has to
     * happen while the fragment is attached.
     */
    private val permissionHelper: PermissionHelper by inject { parametersOf(requireActivity(), this) }
    private val webSocketHelper: WebSocketHelper by inject()

    private fun observeCollects() {
        // Uses the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.collectsState.collect { state ->
                when (state) {
                    is UiResult.Success -> {
                        // Reads the shown id before collects is replaced, because afterwards the
                        // same index would point into the new list.
                        val shownId = collects.getOrNull(bindings?.viewPager?.currentItem ?: -1)?.id
                        collects = state.data
                        // An empty list leaves nothing to page through, so the screen closes;
                        // return@collect skips only this emission.
                        if (collects.isEmpty()) {
                            Timber.w("CollectDetailFragment: collects is empty after refetch")
                            findNavController().navigateUp()
                            return@collect
                        }
                        // A null adapter marks the first successful list, so the pager setup and
                        // the click listeners are each installed only once.
                        if (bindings?.viewPager?.adapter == null) {
                            initViewPager()
                            initButtons()
                        } else {
                            // A later list rebuilds the adapter so the pages match collects,
                            // staying on the collect that was shown when it is still listed.
                            val position = bindings?.viewPager?.currentItem ?: 0
                            pagerAdapter = CollectPagerAdapter(this@CollectDetailFragment, collects)
                            bindings?.viewPager?.adapter = pagerAdapter
                            // The shown id is looked up in the new list. If it is gone, the old
                            // position is clamped: position 3 with a new list of 2 gives index 1.
                            // The list is non-empty at this point, so lastIndex is at least 0.
                            val index = collects.indexOfFirst { it.id == shownId }.takeIf { it >= 0 }
                                ?: position.coerceAtMost(collects.lastIndex)
                            bindings?.viewPager?.setCurrentItem(index, false)
                            updateUiForCollect(collects[index])
                        }
                        // The shown page may have changed, so the progress bar is synced again.
                        updateProgressForCurrentPage()
                    }
                    is UiResult.Error -> {
                        // A failed load leaves nothing to show, so the screen closes.
                        Timber.w("CollectDetailFragment: refetch failed: ${state.message}")
                        findNavController().navigateUp()
                    }
                    else -> {}
                }
            }
        }
    }

    private fun observeDeleteState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.deleteState.collect { state ->
                when (state) {
                    is UiResult.Success -> {
                        SnackbarHelper.show(requireContext(), getString(StringResources.delete_success), SnackType.SUCCESS)
                        // After a successful delete the whole screen closes, even when other
                        // collects are still listed.
                        findNavController().popBackStack()
                    }
                    is UiResult.Error -> {
                        SnackbarHelper.show(requireContext(), state.message, SnackType.ERROR)
                    }
                    else -> {}
                }
            }
        }
    }

    /** Observes downloading IDs and updates the progress bar */
    private fun observeDownloadingIds() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Refreshes the bar on every change to the download set. The StateFlow also delivers
            // its current value at once, and before the pager exists currentCollect() is null, so
            // the bar is hidden.
            downloadingCollectIds.collectLatest {
                updateProgressForCurrentPage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fields are set before any observer runs, so updateUiForCollect and the send checks
        // see the chat context from the first page on.
        groupId = args.extraGroupId
        chatSessionId = args.extraChatSessionId
        roomName = args.extraRoomName

        observeCollects()
        observeDownloadingIds()
        // The observers are launched before the load is requested.
        viewModel.loadCollects(args.collectType)
        observeDeleteState()
    }

    private fun initViewPager() {
        pagerAdapter = CollectPagerAdapter(this, collects)
        bindings?.viewPager?.adapter = pagerAdapter
        // Keeps one neighbouring page on each side built alongside the visible one.
        bindings?.viewPager?.offscreenPageLimit = 1

        // Find the clicked collect by ID and scroll to it
        val clickedId = args.clickedCollectId
        // Falls back to the first page when the clicked id is not in the loaded list.
        val clickedIndex = collects.indexOfFirst { it.id == clickedId }.takeIf { it >= 0 } ?: 0
        bindings?.viewPager?.setCurrentItem(clickedIndex, false)

        // Update UI for the initial page
        updateUiForCollect(collects[clickedIndex])

        // Sync progress after adapter is ready
        updateProgressForCurrentPage()

        // Registered only once, from the first list. It reads collects on each selection, so it
        // keeps working with the lists that replace it later.
        bindings?.viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Skips positions that have no collect, for example when the position reported by
                // the pager is past the end of the current list.
                if (position in collects.indices) {
                    updateUiForCollect(collects[position])
                    updateProgressForCurrentPage()
                }
            }
        })
    }

    private fun updateUiForCollect(collect: Collect) {
        // The types txt, file and audio get a light page with dark text and black icons; every
        // other type, such as "pic", gets the reverse.
        val isWhiteBackground = collect.type == "txt" || collect.type == "file" || collect.type == "audio"
        val textColor = requireContext().getColor(
            if (isWhiteBackground) Color2.background_black else Color2.foreground_inverse,
        )
        val bgColor = requireContext().getColor(
            if (isWhiteBackground) Color2.foreground_inverse else Color2.background_black,
        )

        bindings?.run {
            clAll.setBackgroundColor(bgColor)
            tvTitle.setTextColor(textColor)
            tvDate.setTextColor(textColor)
            btnDelete.setTextColor(textColor)
            btnSave.setTextColor(textColor)
            btnForward.setTextColor(textColor)
            btnSend.setTextColor(textColor)

            if (isWhiteBackground) {
                btnDelete.setImageResource(DrawableResources.ic_trash_black)
                btnSave.setImageResource(DrawableResources.ic_save_black)
                btnForward.setImageResource(DrawableResources.ic_group_share_friend)
                btnSend.setImageResource(DrawableResources.ic_send_black)
                ivBack.setImageResource(DrawableResources.ic_arrow_left_black)
            } else {
                btnDelete.setImageResource(DrawableResources.ic_trash_white)
                btnSave.setImageResource(DrawableResources.ic_save_white)
                btnForward.setImageResource(DrawableResources.ic_group_share_friend_white)
                btnSend.setImageResource(DrawableResources.ic_send_white)
                ivBack.setImageResource(DrawableResources.ic_arrow_left_white)
            }

            tvTitle.text = collect.fromName
            tvDate.text = DateUtils.formatRelativeDateTimeSeconds(requireContext(), collect.timeStamp)

            // Show/hide buttons based on whether chatSessionId or groupId is provided
            val hasChatContext = chatSessionId > 0 || groupId > 0
            // Without chat context, delete and forward are shown and send is hidden. With it, only
            // send is shown: for example, chatSessionId 0 and groupId 12 leaves just the send
            // button.
            if (!hasChatContext) {
                btnSend.isVisible = false
                btnDelete.isVisible = true
                btnForward.isVisible = true
                // Save is hidden for audio and txt. handleSaveClick builds download requests only
                // for file, pic and video, and reports a failure for any other type.
                btnSave.isVisible = collect.type != "audio" && collect.type != "txt"
            } else {
                btnSend.isVisible = true
                btnDelete.isVisible = false
                btnSave.isVisible = false
                btnForward.isVisible = false
            }
        }
    }

    /**
     * Updates the progress bar visibility for the currently displayed collect.
     */
    private fun updateProgressForCurrentPage() {
        // With no current collect there is nothing to show progress for, so the bar is hidden.
        val collect = currentCollect() ?: run {
            bindings?.progressSaving?.isVisible = false
            return
        }
        // The bar follows the page, not the download: while collect A downloads, swiping to
        // collect B hides it, and swiping back shows it again.
        bindings?.progressSaving?.isVisible = collect.id in downloadingCollectIds.value
    }

    internal fun initButtons() {
        bindings?.ivBack?.setOnClickListener {
            // The back arrow pops this screen off the back stack.
            findNavController().popBackStack()
        }

        bindings?.btnDelete?.setOnClickListener {
            // Each listener resolves the collect when clicked, so it acts on the page shown now,
            // including after the list has been rebuilt.
            val collect = currentCollect() ?: return@setOnClickListener
            deleteCollect(collect)
        }

        bindings?.btnSave?.setOnClickListener {
            val collect = currentCollect() ?: return@setOnClickListener
            handleSaveClick(collect)
        }

        bindings?.btnForward?.setOnClickListener {
            val collect = currentCollect() ?: return@setOnClickListener
            handleForwardClick(collect)
        }

        bindings?.btnSend?.setOnClickListener {
            val collect = currentCollect() ?: return@setOnClickListener
            // Sending needs a chat context, and the confirmation names the room. After
            // confirmation the send is launched on the IO dispatcher in the view lifecycle scope.
            if (chatSessionId > 0 || groupId > 0) {
                DialogUtils.showConfirmDialog(
                    requireContext(),
                    getString(StringResources.confirm_send_to, roomName),
                    onConfirm = {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { handleSendClick(collect) }
                    },
                )
            }
        }
    }

    private fun deleteCollect(collect: Collect) {
        // Only asks for confirmation and hands the delete to the view model; the outcome comes
        // back through deleteState.
        DialogUtils.showConfirmDialog(
            requireContext(),
            getString(StringResources.confirm_delete_favorite),
            onConfirm = {
                viewModel.deleteCollect(collect)
            },
        )
    }

    private fun handleSaveClick(collect: Collect) {
        // Captured once so that the contextProvider passed below keeps returning this same
        // context.
        val context = getSafeContext() ?: return

        val request = when (collect.type) {
            "file" -> {
                // A file collect's content must contain a "|": content "notes.pdf|x" gives the
                // file name "notes.pdf". Content without a "|" yields one part, so a failure
                // snackbar is shown and nothing is downloaded.
                val parts = collect.content.split("|")
                if (parts.size < 2) {
                    getSafeContext()?.let { ctx ->
                        SnackbarHelper.show(ctx, ctx.getString(StringResources.download_failed), SnackType.ERROR)
                    }
                    return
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
                    SnackbarHelper.show(ctx, ctx.getString(StringResources.download_failed), SnackType.ERROR)
                }
                return
            }
        }

        // Add to downloading set
        downloadingCollectIds.update { it + collect.id }
        // The id is added before the permission request, so the bar already shows while the user
        // is asked. Each of the three callbacks below removes it again. Being a set, a second save
        // of the same collect does not add a duplicate.
        updateProgressForCurrentPage()

        // The download runs in the fragment's lifecycleScope, not the view's, so it can outlive
        // the current view. Each callback checks getSafeContext() before showing anything.
        PermissionDownloader.requestAndDownload(
            permissionHelper = permissionHelper,
            feature = ChatFeature.FILE,
            lifecycleScope = lifecycleScope,
            contextProvider = { context },
            request = request,
            onPermissionDenied = {
                downloadingCollectIds.update { it - collect.id }
                updateProgressForCurrentPage()
                getSafeContext()?.let { ctx ->
                    SnackbarHelper.show(ctx, ctx.getString(StringResources.permission_denied), SnackType.ERROR)
                }
            },
            onSuccess = { _ ->
                downloadingCollectIds.update { it - collect.id }
                updateProgressForCurrentPage()
                getSafeContext()?.let { ctx ->
                    SnackbarHelper.show(ctx, ctx.getString(StringResources.save_success), SnackType.SUCCESS)
                    // A picture save also shows a tip about the folder it was saved to.
                    if (TextUtils.equals(collect.type, "pic")) {
                        SnackbarHelper.show(
                            ctx,
                            ctx.getString(StringResources.to_the_66Chat_folder_to_view, "Parlo"),
                            SnackType.SUCCESS,
                        )
                    }
                    // A file save also shows an informational tip about opening the file.
                    if (TextUtils.equals(collect.type, "file")) {
                        SnackbarHelper.show(
                            ctx,
                            ctx.getString(StringResources.download_successful_open_file_tip),
                            SnackType.INFO,
                        )
                    }
                }
            },
            onFail = { _ ->
                downloadingCollectIds.update { it - collect.id }
                updateProgressForCurrentPage()
                getSafeContext()?.let { ctx ->
                    SnackbarHelper.show(ctx, ctx.getString(StringResources.save_failed), SnackType.ERROR)
                }
            },
        )
    }

    private fun handleForwardClick(collect: Collect) {
        try {
            // Forwards a list holding just this collect's id. A failure to navigate is logged and
            // then ignored.
            UnifiedShareNavigationHelper.navigateForCollects(findNavController(), listOf(collect.id))
        } catch (e: Exception) {
            Timber.d("Forward failed: ${e.message}")
        }
    }

    private suspend fun handleSendClick(collect: Collect) {
        try {
            // groupId is checked first, so when both ids are set the collect goes to the group.
            if (groupId > 0) {
                sendToGroup(collect)
            } else if (chatSessionId > 0) {
                sendToUser(collect)
            }
            // UI work has to run on the main thread, so it switches back to report success and
            // close the screen.
            withContext(Dispatchers.Main) {
                SnackbarHelper.show(requireContext(), getString(StringResources.send_success), SnackType.SUCCESS)
                findNavController().popBackStack()
            }
        } catch (e: Exception) {
            Timber.d("Send failed: ${e.message}")
            withContext(Dispatchers.Main) {
                getSafeContext()?.let { ctx ->
                    SnackbarHelper.show(ctx, e.message ?: e.toString(), SnackType.ERROR)
                }
            }
        }
    }

    private fun sendToUser(collect: Collect) {
        // The current time in milliseconds is used both as the message id and, as a string, for
        // burnAfterReadingNotice; burnAfterTime 0 is sent as is.
        val id = System.currentTimeMillis()
        // A file is sent as smallPicturePath, then "|", then the stored content. With path "p" and
        // content "n|s", the message content is "p|n|s".
        val content = if (collect.type == "file") {
            "${collect.smallPicturePath}|${collect.content}"
        } else {
            collect.content
        }
        webSocketHelper.send(
            to = chatSessionId,
            type = collect.type,
            content = content,
            burnAfterTime = 0,
            id = id,
            burnAfterReadingNotice = id.toString(),
        )
    }

    private fun sendToGroup(collect: Collect) {
        // Builds the message the same way as sendToUser, but goes through sendGroup with an empty
        // fromName.
        val id = System.currentTimeMillis()
        val content = if (collect.type == "file") {
            "${collect.smallPicturePath}|${collect.content}"
        } else {
            collect.content
        }
        webSocketHelper.sendGroup(
            to = groupId,
            type = collect.type,
            content = content,
            id = id,
            fromName = "",
            burnAfterTime = 0,
            burnAfterReadingNotice = id.toString(),
        )
    }

    /**
     * Gives BaseFragment the view binding inflated from this screen's layout.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentCollectDetailBinding {
        return FragmentCollectDetailBinding.inflate(inflater, container, attachToRoot)
    }
}
