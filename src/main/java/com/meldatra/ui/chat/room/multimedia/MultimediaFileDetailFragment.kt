/*
 * Shows the media and file messages of one chat or group as a swipeable full-screen pager, opened
 * at the message the user tapped. The view model loads the messages, then the list is sorted and
 * kept in `messages`, and that sorted list backs the pager adapter. The same list drives the
 * header, the colours and the action buttons for the current page. Delete, save, forward and
 * external share each read the entity at the pager's current item and hand it to a handler. Save
 * marks the message id in `downloadingMsgIds` until the download finishes, and the progress
 * indicator follows that set for whichever page is showing.
 */
package com.meldatra.ui.chat.room.multimedia

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.UrlUtils
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentMultimediaFileDetailBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.PermissionDownloader
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.ShareItem
import com.meldatra.ui.utils.ShareManager
import com.meldatra.ui.utils.extension.navigateSafely
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Each binding access goes through the nullable `bindings`, so a call made after the view is gone
 * does nothing instead of throwing.
 */
class MultimediaFileDetailFragment : BaseFragment<FragmentMultimediaFileDetailBinding>() {

    private val args: MultimediaFileDetailFragmentArgs by navArgs()
    private val viewModel: MultimediaFileViewModel by viewModel()
    /**
     * The helper is built lazily with the host activity and this fragment as Koin parameters. The
     * first access must therefore happen while the fragment is attached, or `requireActivity()`
     * throws.
     */
    private val permissionHelper: PermissionHelper by inject { parametersOf(requireActivity(), this) }
    private val chatRepository: ChatRepository by inject()
    private val webSocketHelper: WebSocketHelper by inject()

    /**
     * Holds the ids of messages whose save is in flight, so several saves can run at once. Because
     * it is a set, saving the same message twice adds nothing, and the first callback to finish
     * removes the id.
     */
    private val downloadingMsgIds = MutableStateFlow<Set<Long>>(emptySet())

    private lateinit var pagerAdapter: MultimediaDetailPagerAdapter
    /**
     * Stays null until the first non-empty emission. After that it is the sorted list whose
     * indices match pager positions, and every button handler depends on that match.
     */
    private var messages: List<ChatMessageEntity>? = null
    /**
     * Keeps the registered callback so that rebuilding the pager on a later emission can
     * unregister it first. Without this, each rebuild would stack another listener on the same
     * pager.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Updates only the local database, setting status 0 on this one message for the current user
     * in its session or group. Nothing is sent over the socket.
     */
    private suspend fun deleteMessagesLocalOnly(msgId: Long, item: ChatMessageEntity) {
        chatRepository.updateMessagesStatusBatch(
            listOf(msgId), 0,
            item.chatSessionId, item.groupId, CacheUtils.getUserId()
        )
    }

    /**
     * A positive chatSessionId marks a one-to-one chat and selects the private withdraw call. Any
     * other value is treated as a group message and withdrawn by groupId.
     */
    private fun deleteMessagesWithRemote(msgId: Long, entity: ChatMessageEntity) {
        if (entity.chatSessionId > 0) {
            webSocketHelper.withDrawChatChat(entity.chatSessionId, msgId)
        } else {
            webSocketHelper.withDrawGroupChat(entity.groupId, msgId)
        }
    }

    /**
     * Decides whether the user may only hide the message locally or also withdraw it for everyone.
     * Example: in a private chat, your own message sent three days ago gives hideLocalOnly =
     * false, so both options are offered. Someone else's message, or any message older than seven
     * days, allows only the local option.
     */
    private fun handleDeleteClick(entity: ChatMessageEntity) {
        val ctx = getSafeContext() ?: return
        // The first four factors multiply as Int (604800), and the 1000L factor makes the product
        // a Long: 604,800,000 ms, which is seven days.
        val sevenDaysAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L
        val hideLocalOnly: Boolean
        if (entity.chatSessionId > 0) {
            hideLocalOnly = !entity.isSelfMessage || entity.createTime <= sevenDaysAgo

        } else {
            // In a group, a viewer whose role is less than or equal to the sender's role gets
            // local delete only. For example, role 2 against sender role 3 gives local only. Role
            // value 10 is exempt from this comparison, but the seven-day limit still applies to
            // it.
            hideLocalOnly =
                (args.role <= entity.userRole && args.role != 10) || entity.createTime <= sevenDaysAgo
        }

        if (hideLocalOnly) {
            val delete = ctx.getString(StringResources.confirm_delete)
            val myself = ctx.getString(StringResources.delete_for_myself)
            val cancel = ctx.getString(StringResources.cancel)

            DialogUtils.showCommonDialog(
                ctx, delete, null, myself, cancel, onPositive = {
                    requireActivity().lifecycleScope.launch {
                        deleteMessagesLocalOnly(
                            entity.msgId,
                            entity
                        )
                    }
                    safeNavigateUp()
                }
            )

        } else {
            DialogUtils.showDeleteConfirmDialog(ctx, onLocalDelete = {
                requireActivity().lifecycleScope.launch { deleteMessagesLocalOnly(entity.msgId, entity) }
                safeNavigateUp()
            }, onRemoteDelete = {
                deleteMessagesWithRemote(entity.msgId, entity)
                safeNavigateUp()
            })
        }
    }

    /**
     * Forwards just this message as a single ForwardMessageItem. Any exception from navigation,
     * such as no NavController being reachable, is logged and the tap is otherwise ignored.
     */
    private fun handleForwardClick(entity: ChatMessageEntity) {
        try {
            Timber.d( "handleForwardClick ChatMessageEntity id = ${entity.id}")
            UnifiedShareNavigationHelper.navigateForMessages(
                navController = findNavController(),
                messages = listOf(
                    ForwardMessageItem(
                        chatSessionID = entity.chatSessionId,
                        groupID = entity.groupId,
                        chatID = entity.msgId
                    )
                )
            )
        } catch (e: Exception) {
            Timber.e( "Forward failed: ${e.message}")
        }
    }

    private fun handleSaveClick(entity: ChatMessageEntity) {
        val ctx = getSafeContext() ?: return
        // Pic and video use the message text as the download URL and pass an empty name. File
        // messages take both URL and name from the parsed file info.
        val req = when (entity.msgType) {
            "pic" -> PermissionDownloader.Request(UrlUtils.changeFileDomain(entity.message), "", "image")
            "video" -> PermissionDownloader.Request(UrlUtils.changeFileDomain(entity.message), "", "video")
            "file" -> {
                val info = entity.parseFileInfo()
                val fileUrl = info.fileUrl
                val fileName = info.fileName
                // A file with no URL or no name cannot be saved. The method returns before the id
                // is marked as downloading, so no indicator is left spinning.
                if (fileUrl == null || fileName == null) { SnackbarHelper.show(ctx, ctx.getString(StringResources.download_failed), SnackType.ERROR); return }
                PermissionDownloader.Request(UrlUtils.changeFileDomain(fileUrl), fileName, "file")
            }
            else -> { SnackbarHelper.show(ctx, ctx.getString(StringResources.download_failed), SnackType.ERROR); return }
        }
        // The id is marked before the permission request starts, so the indicator appears at once.
        // Every exit callback below removes the id again.
        downloadingMsgIds.update { it + entity.msgId }
        updateProgressForCurrentPage()
        // Runs on the fragment's lifecycleScope rather than the view's, so it is not cancelled
        // when only the view is destroyed; the callbacks re-read getSafeContext() because the captured
        // ctx may belong to a detached fragment by then.
        PermissionDownloader.requestAndDownload(
            permissionHelper, ChatFeature.FILE, lifecycleScope,
            contextProvider = { ctx }, request = req,
            onPermissionDenied = {
                downloadingMsgIds.update { ids -> ids - entity.msgId }
                updateProgressForCurrentPage()
                getSafeContext()?.let { SnackbarHelper.show(it, it.getString(StringResources.permission_denied), SnackType.ERROR) }
            },
            onSuccess = { _ ->
                downloadingMsgIds.update { ids -> ids - entity.msgId }
                updateProgressForCurrentPage()
                getSafeContext()?.let { c ->
                    SnackbarHelper.show(c, c.getString(StringResources.save_success), SnackType.SUCCESS)
                    // Pictures get a second snackbar pointing to the save folder after the success
                    // one. Every other type gets a tip about opening the file instead.
                    if (TextUtils.equals(entity.msgType, "pic")) SnackbarHelper.show(c, c.getString(StringResources.to_the_66Chat_folder_to_view,"66Chat"), SnackType.SUCCESS)
                    else SnackbarHelper.show(c, c.getString(StringResources.download_successful_open_file_tip), SnackType.WARNING)
                }
            },
            onFail = { _ ->
                downloadingMsgIds.update { ids -> ids - entity.msgId }
                updateProgressForCurrentPage()
                getSafeContext()?.let { SnackbarHelper.show(it, it.getString(StringResources.save_failed), SnackType.ERROR) }
            }
        )
    }

    /**
     * Runs on the view's scope, so a share started as the view is destroyed is dropped. Pic and
     * video use a fixed MIME type. File messages derive the type from the name, and a blank URL or
     * any other message type shows no_shareable_content.
     */
    private fun handleShareExternallyClick(entity: ChatMessageEntity) {
        viewLifecycleOwner.lifecycleScope.launch {
            val ctx = getSafeContext() ?: return@launch

            Timber.d("Share externally: message=$entity, msgType=${entity.msgType}")

            when (entity.msgType) {
                "video" -> {
                    val videoUrl = entity.message
                    Timber.d("Share video: $videoUrl")
                    if (!videoUrl.isNullOrBlank()) {
                        val cachedUrl = UrlUtils.changeFileDomain(videoUrl)
                        Timber.d("Share video processed URL: $cachedUrl")
                        
                        Timber.d("Sharing video as TYPE_VIDEO with explicit MIME type")
                        ShareManager.share(ctx, listOf(
                            ShareItem(source = cachedUrl, explicitMime = "video/mp4")
                        ), true)
                    } else {
                        SnackbarHelper.show(ctx, ctx.getString(StringResources.no_shareable_content), SnackType.ERROR)
                    }
                }
                "file" -> {
                    val fileInfo = entity.parseFileInfo()
                    val fileUrl = fileInfo.fileUrl
                    val fileName = fileInfo.fileName

                    if (!fileUrl.isNullOrBlank()) {
                        val cachedUrl = UrlUtils.changeFileDomain(fileUrl)
                        Timber.d("Share file processed URL: $cachedUrl")

                        // 根据文件名获取正确的 MIME type 和文件类型
                        val fileNameToUse = fileName ?: cachedUrl
                        val fileType = ShareManager.getFileTypeFromName(fileNameToUse)
                        Timber.d("Share file type: $fileType")
                        val mimeType = ShareManager.getMimeTypeForFileType(fileType)
                        Timber.d("Share file MIME type: $mimeType")

                        ShareManager.share(ctx, listOf(
                            ShareItem(source = cachedUrl, explicitMime = mimeType)
                        ), true)
                    } else {
                        SnackbarHelper.show(ctx, ctx.getString(StringResources.no_shareable_content), SnackType.ERROR)
                    }
                }
                "pic" -> {
                    val imageUrl = entity.message
                    Timber.d("Share image: $imageUrl")
                    if (!imageUrl.isNullOrBlank()) {
                        val cachedUrl = UrlUtils.changeFileDomain(imageUrl)
                        Timber.d("Share image processed URL: $cachedUrl")

                        Timber.d("Sharing image as TYPE_PIC with explicit MIME type")
                        ShareManager.share(ctx, listOf(
                            ShareItem(source = cachedUrl, explicitMime = "image/jpeg")
                        ), true)
                    } else {
                        SnackbarHelper.show(ctx, ctx.getString(StringResources.no_shareable_content), SnackType.ERROR)
                    }
                }
                else -> {
                    SnackbarHelper.show(ctx, ctx.getString(StringResources.no_shareable_content), SnackType.ERROR)
                }
            }
        }
    }

    /**
     * A positive groupId loads group messages, and anything else loads by sessionId. Both paths
     * publish into the same multimediaFiles flow that is collected below.
     */
    private fun loadMessagesAndSetupUI() {
        if (args.groupId > 0) {
            viewModel.getGroupMessages(args.groupId, args.ownerId, args.category)
        } else {
            viewModel.getSessionMessages(args.sessionId, args.ownerId, args.category)
        }

        // Each non-empty emission re-sorts the list, replaces `messages`, and rebuilds the adapter
        // and page callback. Empty emissions are ignored, so the previous list stays on screen.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.multimediaFiles.collect { files ->
                if (files.isEmpty()) return@collect
                // Compare by msgId first, then timestamp; honor isNewestFirst
                val sorted = if (args.isNewestFirst) {
                    // Newest-first example: msgIds [5, 9, 7] sort to [9, 7, 5]. Messages with
                    // equal msgIds fall back to timestamp in the same direction.
                    files.sortedWith { a, b ->
                        val by = compareValues(b.msgId, a.msgId)
                        if (by != 0) by else compareValues(b.timestamp, a.timestamp)
                    }
                } else {
                    files.sortedWith { a, b ->
                        val by = compareValues(a.msgId, b.msgId)
                        if (by != 0) by else compareValues(a.timestamp, b.timestamp)
                    }
                }
                messages = sorted
                
                // The tapped message must be in the loaded list. If it is not, the screen leaves
                // instead of showing an unrelated page.
                val startIndex = sorted.indexOfFirst { it.msgId == args.clickedMessageId }
                if (startIndex != -1) {
                    Timber.d("Loaded ${sorted.size} messages, clicked position: $startIndex")
                    setupViewPager()
                    
                    // 如果有已保存的位置，使用已保存的位置
                    val savedMsgId = viewModel.detailCurrentMsgId.value
                    val targetPosition = when {
                        savedMsgId > 0 -> {
                            val savedIndex = sorted.indexOfFirst { it.msgId == savedMsgId }
                            // indexOfFirst returns either -1 or a valid index. A saved message
                            // that is no longer in the list therefore falls back to the tapped
                            // one.
                            if (savedIndex >= 0 && savedIndex < sorted.size) savedIndex else startIndex
                        }
                        else -> startIndex
                    }
                    
                    bindings?.let {
                        // Jumps without animation. The header and indicator are then refreshed
                        // directly rather than relying on onPageSelected to fire for this
                        // position.
                        it.viewPage.setCurrentItem(targetPosition, false)
                        updateHeaderInfo(targetPosition)
                        updateProgressForCurrentPage()
                    }
                } else {
                    Timber.e("Clicked message not found in list")
                    safeNavigateUp()
                }
            }
        }
    }

    /**
     * A StateFlow delivers its current value first, so the indicator is correct as soon as the
     * view exists. It then re-renders on every change to the set. Save callbacks also refresh the
     * indicator directly, and the repeat call is harmless because it only sets visibility.
     */
    private fun observeDownloadingIds() {
        viewLifecycleOwner.lifecycleScope.launch { 
            downloadingMsgIds.collectLatest { 
                updateProgressForCurrentPage() 
            } 
        }
    }

    /**
     * Navigates only while the fragment is attached and not being removed. Any exception is logged
     * and swallowed, so a delete or load path that calls this twice does not crash.
     */
    private fun safeNavigateUp() {
        try {
            if (isAdded && !isDetached && !isRemoving) findNavController().navigateUp()
        }
        catch (e: Exception) {
            Timber.d("safeNavigateUp failed: ${e.message}, trying activity.onBackPressed")
        }
    }

    /**
     * Listeners are set before any data arrives. Each one returns quietly while `messages` is null
     * or the pager position is outside the list.
     */
    private fun setupButtons() {
        bindings?.let { b ->
            b.btnDelete.setOnClickListener {
                Timber.d("Delete clicked")
                val list = messages ?: return@setOnClickListener
                val position = b.viewPage.currentItem
                if (position in list.indices) {
                    val entity = list[position]
                    Timber.d("Delete clicked: ${entity.message}")
                    handleDeleteClick(entity)
                }
            }
            b.btnSave.setOnClickListener {
                val list = messages ?: return@setOnClickListener
                val position = b.viewPage.currentItem
                if (position in list.indices) {
                    val entity = list[position]
                    Timber.d("Save clicked: ${entity.message}")
                    handleSaveClick(entity)
                }
            }
            b.btnForward.setOnClickListener {
                val list = messages ?: return@setOnClickListener
                val position = b.viewPage.currentItem
                if (position in list.indices) {
                    val entity = list[position]
                    Timber.d("Forward clicked: ${entity.msgId}")
                    handleForwardClick(entity)
                }
            }
            b.ivShareExternally.setOnClickListener {
                val list = messages ?: return@setOnClickListener
                val position = b.viewPage.currentItem
                if (position in list.indices) {
                    val entity = list[position]
                    Timber.d("Share externally clicked: ${entity.msgId}")
                    handleShareExternallyClick(entity)
                }
            }
        }
    }

    /**
     * Pops the back stack directly instead of going through safeNavigateUp, so it has none of that
     * method's attachment checks.
     */
    private fun setupToolbar(){
        bindings?.layoutBack?.setOnClickListener {
            findNavController().popBackStack()
        }
    }
    /**
     * Does nothing until `messages` is set. The adapter receives the list as it is now. The
     * callback reads `messages` only when a page is selected.
     */
    private fun setupViewPager() {
        val msgs = messages ?: return
        
        pagerAdapter = MultimediaDetailPagerAdapter(this, msgs)
        
        bindings?.viewPage?.let {
            it.adapter = pagerAdapter
            // Keeps one page on each side of the current one created, so neighbouring media are
            // ready when the user swipes.
            it.offscreenPageLimit = 1
            pageChangeCallback?.let { old -> it.unregisterOnPageChangeCallback(old) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Both the index and the msgId are stored. Only the msgId is used when
                    // restoring the position in loadMessagesAndSetupUI, because an index can point
                    // to a different message after the list changes.
                    viewModel.setDetailCurrentIndex(position)
                    // record current msgId
                    messages?.getOrNull(position)?.let { m -> viewModel.setDetailCurrentMsgId(m.msgId) }
                    updateHeaderInfo(position)
                    updateProgressForCurrentPage()
                }
            }
            pageChangeCallback = callback
            it.registerOnPageChangeCallback(callback)
        }
    }

    /**
     * Positions outside the list are ignored. File pages swap the two colours used by pic and
     * video pages: text takes background_black and the container takes background_base, and the
     * reverse applies otherwise. The icons switch between their black and white variants to match.
     */
    private fun updateHeaderInfo(position: Int) {
        val msgs = messages ?: return
        val ctx = getSafeContext() ?: return
        if (position !in msgs.indices) return
        val entity = msgs[position]
        // title and date
        bindings?.tvTitle?.text = entity.userNickName ?: ""
        bindings?.tvDate?.text = ctx.let {
            DateUtils.formatRelativeDateTimeWithTime(it, entity.timestamp)
        }

        val textColor: Int = if (entity.msgType == "file") {
            ContextCompat.getColor(ctx, Color2.background_black)
        } else {
            ContextCompat.getColor(ctx, Color2.background_base)
        }

        val background = if (entity.msgType == "file") {
            ContextCompat.getColor(ctx, Color2.background_base)
        } else {
            ContextCompat.getColor(ctx, Color2.background_black)
        }


        bindings?.clAll?.setBackgroundColor(background)
        bindings?.tvTitle?.setTextColor(textColor)
        bindings?.tvDate?.setTextColor(textColor)
        bindings?.let { b ->
            b.btnDelete.setTextColor(textColor)
            b.btnSave.setTextColor(textColor)
            b.btnForward.setTextColor(textColor)
            if (entity.msgType == "file") {
                b.btnDelete.setImageResource(com.meldatra.sdk.DrawableResources.ic_trash_black)
                b.btnSave.setImageResource(com.meldatra.sdk.DrawableResources.ic_save_black)
                b.btnForward.setImageResource(com.meldatra.sdk.DrawableResources.ic_group_share_friend)
                b.ivBack.setImageResource(com.meldatra.sdk.DrawableResources.ic_arrow_left_black)
                b.ivShareExternally.setImageResource(com.meldatra.sdk.DrawableResources.ic_share_externally)


                // The multimedia icon is tinted as well, because setting a drawable does not
                // change the tint already on the view.
                val color = ContextCompat.getColor(ctx, Color2.color_000000)
                b.ivMultimedia.imageTintList = ColorStateList.valueOf(color)
            } else {
                b.btnDelete.setImageResource(com.meldatra.sdk.DrawableResources.ic_trash_white)
                b.btnSave.setImageResource(com.meldatra.sdk.DrawableResources.ic_save_white)
                b.btnForward.setImageResource(com.meldatra.sdk.DrawableResources.ic_group_share_friend_white)
                b.ivBack.setImageResource(com.meldatra.sdk.DrawableResources.ic_arrow_left_white)
                b.ivShareExternally.setImageResource(com.meldatra.sdk.DrawableResources.ic_share_externally_white)

                val color = ContextCompat.getColor(ctx, Color2.color_ffffff)
                b.ivMultimedia.imageTintList = ColorStateList.valueOf(color)
            }
        }

    }

    /**
     * Shows the indicator only when the message on the current page is in the downloading set.
     * Example: while saving message 42, swiping to 43 hides it, and swiping back shows it again
     * through onPageSelected.
     */
    private fun updateProgressForCurrentPage() {
        bindings?.let { b ->
            val current = messages?.getOrNull(b.viewPage.currentItem)
            val msgId = current?.msgId
            b.progressSaving.visibility = if (msgId != null && downloadingMsgIds.value.contains(msgId)) View.VISIBLE else View.GONE
        }
    }

    /**
     * Order matters here. Buttons and the downloading observer are ready before the load starts,
     * so the first emission from loadMessagesAndSetupUI lands on a fully wired screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup UI components
        setupToolbar()
        setupButtons()
        observeDownloadingIds()
        loadMessagesAndSetupUI()


        // Opens the grid of all media for the same session or group. The role is passed along so
        // the delete rules there see the same value.
        bindings?.ivMultimedia?.setOnClickListener {
            val action = MultimediaFileDetailFragmentDirections.actionMultimediaFileDetailFragmentToMultimediaFileFragment(
                sessionId = args.sessionId,
                groupId = args.groupId,
                role = args.role
            )
            findNavController().navigateSafely(action)
        }
    }

    /**
     * Called by BaseFragment to create the binding that `bindings` exposes. Every view access in
     * this class depends on it.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMultimediaFileDetailBinding {
        return FragmentMultimediaFileDetailBinding.inflate(inflater, container, attachToRoot)
    }
}
