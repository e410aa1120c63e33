/*
 * Shows one chat message full-screen (text, image, video or a file preview) and offers delete,
 * save, forward and external-share actions on it. All content comes from MessageDetailViewModel
 * through two flows. chatPreviewState sets the light or dark theme, picks the content view and
 * sets button visibility, and for files it also calls handleFilePreview. A second collector
 * renders filePreviewState into an image, fetched text or a load-fail panel. onViewCreated wires
 * click and gesture listeners before starting the collectors, video plays through the single
 * ExoPlayer held in player, and onDestroyView releases that player and detaches the listeners. The
 * back arrow, a tap or vertical drag on the image, and a vertical swipe over the player all leave
 * through safeNavigateUp.
 */
package com.meldatra.ui.chat.messageDetail

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentMessageDetailBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.room.viewholder.content.file.FileInfo
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.share.UnifiedShareNavigationHelper
import com.meldatra.ui.utils.ChatFeature
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.DownloadUtils
import com.meldatra.ui.utils.PermissionHelper
import com.meldatra.ui.utils.ShareItem
import com.meldatra.ui.utils.ShareManager
import com.meldatra.ui.utils.applyStatusBarStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber
import java.net.URL

/**
 * Binds FragmentMessageDetailBinding through BaseFragment, and every view access goes through the
 * nullable bindings so that work finishing after the view is gone touches nothing.
 */
class MessageDetailFragment : BaseFragment<FragmentMessageDetailBinding>() {

    /**
     * The Koin-provided view model. It carries the message, chatSessionId, groupId, role, roomName
     * and hideDelete flags read throughout this fragment, plus the two state flows and
     * deleteMessage.
     */
    internal val messageDetailViewModel: MessageDetailViewModel by viewModel()
    /**
     * Resolved lazily, so parametersOf(requireActivity(), this) is only evaluated on first use,
     * which is the save click; the fragment must be attached by then or requireActivity throws.
     */
    private val permissionHelper: PermissionHelper by inject {
        parametersOf(requireActivity(), this@MessageDetailFragment)
    }

    /**
     * Stays null until initPlayer runs for a video and is set back to null in onDestroyView, so
     * pause, play and restartPlayer become no-ops through their safe calls.
     */
    private var player: ExoPlayer? = null
    /**
     * Kept in a field only so onDestroyView can drop it; the player view's touch listener reads it
     * with a safe call and reports unhandled once it is null.
     */
    private var playerGestureDetector: GestureDetector? = null

    /**
     * Reacts only to the end of playback; STATE_READY and isPlaying changes are just logged, and
     * buffering, idle and errors fall through the when untouched.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    Timber.d("onPlaybackStateChanged: Ready")
                }
                Player.STATE_ENDED -> {
                    Timber.d("onPlaybackStateChanged: Ended")
                    // Rather than looping, playback rewinds to zero and clears playWhenReady, so
                    // the video rests on its first frame until the user starts it again.
                    restartPlayer()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            Timber.d("onIsPlayingChanged: ${isPlaying}")
        }
    }

    /**
     * Hides text, image and player, then shows the clLoadFail panel. With an entity, it parses the
     * file info to show its name (empty when null) and makes tvMore open the URL through
     * ACTION_VIEW. With a null entity the panel shows, but its name and click listener are left as
     * they were.
     */
    internal fun showLoadFailView(entity: ChatMessageEntity?) {
        bindings?.apply {
            svTextContent.visibility = View.GONE
            ivContent.visibility = View.GONE
            playerView.visibility = View.GONE
            clLoadFail.visibility = View.VISIBLE
            if (entity != null) {
                val info: FileInfo = entity.parseFileInfo()
                tvFileName.text = info.fileName?:""
                tvMore.setOnClickListener {
                    val fileUrl = info.fileUrl
                    // When the parsed info has no URL, the click is silently ignored.
                    if (fileUrl != null) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data =
                            Uri.parse(UrlUtils.changeFileDomain(fileUrl))
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentMessageDetailBinding {
        // Inflates with the container and attach flag as given by BaseFragment; nothing else is
        // set up here.
        return FragmentMessageDetailBinding.inflate(inflater, container, attachToParent)
    }

    private fun setupUI() {
    }

    /**
     * Asks for the FILE feature permission, and only onAllGranted does any work. It launches an IO
     * coroutine that picks the download by msgType: txt and unknown types download nothing, pic
     * and video save entity.message under an empty name, and file uses the parsed name and URL.
     * onSomeDenied does nothing, so a denial ends the flow with no message.
     */
    private fun handleSaveClick(entity: ChatMessageEntity) {
        permissionHelper.requestPermission(
            ChatFeature.FILE,
            object : PermissionHelper.PermissionCallback {
                override fun onAllGranted() {
                    // Runs on the fragment's lifecycleScope rather than the view's, so the
                    // coroutine can outlive the view. Any exception thrown in the try lands in the
                    // catch below.
                    lifecycleScope.launch(Dispatchers.IO) {
                        try {
                            when (entity.msgType) {
                                "txt" -> {}
                                "pic", "video" -> {
                                    DownloadUtils.downloadFile(
                                        requireContext(),
                                        UrlUtils.changeFileDomain(entity.message),
                                        "",
                                        if (entity.msgType == "pic") "image" else "video",
                                        lifecycleScope,
                                        object : DownloadUtils.DownloadCallback {
                                            override fun onSuccess(pathOrUri: String) {
                                                SnackbarHelper.show(
                                                    requireContext(),
                                                    getString(StringResources.save_success),
                                                    SnackType.SUCCESS
                                                )
                                            }

                                            override fun onError(errorMsg: String) {
                                                SnackbarHelper.show(requireContext(),
                                                    getString(StringResources.save_failed),
                                                    SnackType.ERROR
                                                )
                                            }
                                        }
                                    )
                                }

                                "file" -> {
                                    // Both the URL and the name are required here, because the
                                    // file is saved under its own name instead of the empty name
                                    // used for media.
                                    val info: FileInfo = entity.parseFileInfo()
                                    var fileUrl = info.fileUrl
                                    var fileName = info.fileName
                                    if (fileUrl == null || fileName == null) {
                                        SnackbarHelper.show(requireContext(),
                                            getString(StringResources.download_failed),
                                            SnackType.ERROR
                                        )
                                        // Leaves the whole coroutine, not just the when branch, so
                                        // the toast block after the when is skipped for this case
                                        // as well.
                                        return@launch
                                    }
                                    DownloadUtils.downloadFile(
                                        requireContext(),
                                        UrlUtils.changeFileDomain(fileUrl),
                                        fileName,
                                        "file",
                                        lifecycleScope,
                                        object : DownloadUtils.DownloadCallback {
                                            override fun onSuccess(pathOrUri: String) {
                                                SnackbarHelper.show(
                                                    requireContext(),
                                                    getString(StringResources.save_success),
                                                    SnackType.SUCCESS
                                                )
                                                // Only the file path adds the open-file tip, and it
                                                // shows it here, once the download reports success.
                                                AppUtils.showToastMessage(
                                                    getString(StringResources.download_successful_open_file_tip)
                                                )
                                            }

                                            override fun onError(errorMsg: String) {
                                                SnackbarHelper.show(
                                                    requireContext(),
                                                    getString(StringResources.download_failed),
                                                    SnackType.ERROR
                                                )
                                            }
                                        }
                                    )
                                }

                                else -> {}
                            }
                            // This runs after the when for every type that does not throw or
                            // return early. pic gets the folder hint, and every other type except
                            // txt and file gets the generic tip; file shows it on download success.
                            // It is separate from the download callbacks' snackbars.
                            withContext(Dispatchers.Main) {
                                // The folder hint resource takes the folder name as a format
                                // argument, which is filled in here.
                                if (entity.msgType == "pic") {
                                    AppUtils.showToastMessage(
                                        getString(
                                            StringResources.to_the_66Chat_folder_to_view,
                                            "66Chat"
                                        )
                                    )
                                }else if (entity.msgType != "txt" && entity.msgType != "file") {
                                    AppUtils.showToastMessage(
                                        getString(StringResources.download_successful_open_file_tip)
                                    )
                                }

                            }
                        } catch (e: Exception) {
                            // Anything thrown while dispatching the download, for example by
                            // parseFileInfo or downloadFile itself, is logged and reported as
                            // save_failed on the main thread.
                            Timber.e("Download failed: ${e.message}")
                            withContext(Dispatchers.Main) {
                                AppUtils.showToastMessage(getString(StringResources.save_failed))
                            }
                        }

                    }
                }

                override fun onSomeDenied(deniedList: List<String>) {
                }
            }
        )
    }

    /**
     * hideDelete selects the forward mode. When it is set, the raw message content and type are
     * forwarded as a URL item, with null values becoming "". Otherwise the message is forwarded by
     * its msgId together with the session and group ids. Failures, such as findNavController
     * finding no controller, are logged and swallowed.
     */
    private fun handleForwardClick(entity: ChatMessageEntity) {
        try {
            Timber.d("handleForwardClick ChatMessageEntity id = ${entity.id}")
            if(messageDetailViewModel.hideDelete){
                UnifiedShareNavigationHelper.navigateForUrls(
                    navController = findNavController(),
                    urlItems = listOf(
                        UrlItem(
                            url = entity.message ?: "",
                            type = entity.msgType ?: ""
                        )
                    )
                )
            }else {
                UnifiedShareNavigationHelper.navigateForMessages(
                    navController = findNavController(),
                    messages = listOf(
                        ForwardMessageItem(
                            chatSessionID = messageDetailViewModel.chatSessionId,
                            groupID = messageDetailViewModel.groupId,
                            chatID = entity.msgId,
                        )
                    )
                )
            }
        } catch (e: Exception) {
            Timber.e("Forward failed: ${e.message}")
        }
    }


    /**
     * Builds a new ExoPlayer on each call, sets the single media item, prepares it and registers
     * playerListener. It then attaches the player to playerView when the view still exists and
     * sets playWhenReady, so playback begins as soon as the player is ready.
     */
    internal fun initPlayer(url: String) {
        player = ExoPlayer.Builder(requireContext()).build()
        var mediaItem: MediaItem = MediaItem.fromUri(Uri.parse(url))
        player?.apply {
            setMediaItem(mediaItem)
            prepare()
            addListener(playerListener)
        }
        bindings?.playerView?.player = player
        play()
    }

    private fun observeData() {
        // Collected on viewLifecycleOwner, so collection stops when the view is destroyed and
        // starts again with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            messageDetailViewModel.chatPreviewState.collect {
                    Timber.d("observeData chatPreviewState: ${messageDetailViewModel.chatSessionId}, ${messageDetailViewModel.groupId}, ${messageDetailViewModel.role}, ${messageDetailViewModel.message}")
                    // A null state is skipped entirely, which leaves the layout's defaults in
                    // place.
                    if (it != null) {
                        if(it.msgType == "file"){
                            // For files, this only starts the preview. The when further down falls
                            // to its else branch and hides every content view, and the
                            // filePreviewState collector then decides what becomes visible.
                            messageDetailViewModel.handleFilePreview(requireContext(), it)
                        }
                        // Two palettes: txt and file get body-coloured text on the base background
                        // with black icons, and every other type gets inverse text on a black
                        // background with white icons. The status bar takes bgColor in both
                        // branches.
                        var textColor = if(it.msgType == "txt" || it.msgType == "file") ContextCompat.getColor(requireContext(), Color2.foreground_body) else
                            ContextCompat.getColor(requireContext(), Color2.foreground_inverse)
                        var bgColor = if(it.msgType == "txt"|| it.msgType == "file") ContextCompat.getColor(requireContext(), Color2.background_base) else
                            ContextCompat.getColor(requireContext(), Color2.background_black)
                        bindings?.apply {
                            clAll.setBackgroundColor(bgColor)
                            tvTitle.setTextColor(textColor)
                            tvDate.setTextColor(textColor)
                            btnDelete.setTextColor(textColor)
                            btnSave.setTextColor(textColor)
                            btnForward.setTextColor(textColor)
                            if(it.msgType == "txt"|| it.msgType == "file") {
                                btnDelete.setImageResource(DrawableResources.ic_trash_black)
                                btnSave.setImageResource(DrawableResources.ic_save_black)
                                btnForward.setImageResource(DrawableResources.ic_group_share_friend)
                                ivBack.setImageResource(DrawableResources.ic_arrow_left_black)
                                ivShareExternally.setImageResource(DrawableResources.ic_share_externally)
                                requireActivity().window.statusBarColor = bgColor
                            }
                            else{
                                btnDelete.setImageResource(DrawableResources.ic_trash_white)
                                btnSave.setImageResource(DrawableResources.ic_save_white)
                                btnForward.setImageResource(DrawableResources.ic_group_share_friend_white)
                                ivBack.setImageResource(DrawableResources.ic_arrow_left_white)
                                ivShareExternally.setImageResource(DrawableResources.ic_share_externally_white)
                                requireActivity().window.statusBarColor = bgColor
                            }

                            when (it.msgType) {
                                "video" -> {
                                    svTextContent.visibility = View.GONE
                                    ivContent.visibility = View.GONE
                                    playerView.visibility = View.VISIBLE
                                    // A null message becomes an empty string before the domain
                                    // change, so the player still gets a URI and no exception is
                                    // thrown here.
                                    var url = UrlUtils.changeFileDomain(it.message ?: "")
                                    initPlayer(url)
                                }

                                "txt" -> {
                                    svTextContent.visibility = View.VISIBLE
                                    ivContent.visibility = View.GONE
                                    playerView.visibility = View.GONE
                                    tvContent.text = it.message
                                }

                                "pic" -> {
                                    svTextContent.visibility = View.GONE
                                    ivContent.visibility = View.VISIBLE
                                    playerView.visibility = View.GONE
                                    // The image path passes the raw message straight to
                                    // ImageLoadUtils, with an empty string standing in for null.
                                    ImageLoadUtils.loadImageUrl(
                                        requireContext(),
                                        it.message ?: "",
                                        ivContent
                                    )
                                }

                                else -> {
                                    svTextContent.visibility = View.GONE
                                    ivContent.visibility = View.GONE
                                    playerView.visibility = View.GONE
                                }
                            }
                            // The title and date come from the view model, not from the emitted
                            // state; a null message or timestamp leaves tvDate with null text.
                            tvTitle.text = messageDetailViewModel.roomName
                            tvDate.text =
                                messageDetailViewModel.message?.timestamp?.let { timestamp ->
                                    DateUtils.formatRelativeDateTimeWithTime(
                                        requireContext(),
                                        timestamp
                                    )
                                }
                            // Save is always shown, while delete follows hideDelete, the same flag
                            // that switches forwarding to URL mode.
                            btnDelete.visibility = if (messageDetailViewModel.hideDelete) View.GONE else View.VISIBLE
                            btnSave.visibility = View.VISIBLE
                            // When isMessageBurn is set, forward is removed with GONE while
                            // external share uses INVISIBLE, which still keeps its space in the
                            // header layout.
                            if(it.isMessageBurn){
                                btnForward.visibility = View.GONE
                                ivShareExternally.visibility = View.INVISIBLE
                            }else{
                                btnForward.visibility = View.VISIBLE
                                ivShareExternally.visibility = View.VISIBLE
                            }
                        }
                    }
                }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // A separate coroutine, so both flows are collected at the same time; this one renders
            // only what handleFilePreview produces for files.
            messageDetailViewModel.filePreviewState.collect {
                bindings?.apply {
                    // Every state except IdleState sets the visibility of all content views, so
                    // none from an earlier state remain. LoadFailState hands off to
                    // showLoadFailView, and IdleState leaves the screen as it is.
                    when (it) {
                        is MessageDetailViewModel.FilePreviewState.ImageState -> {
                            svTextContent.visibility = View.GONE
                            ivContent.visibility = View.VISIBLE
                            playerView.visibility = View.GONE
                            clLoadFail.visibility = View.GONE
                            // Both listener callbacks return false, so Glide still completes the
                            // request on the target as usual. A failure also switches to the
                            // load-fail panel for the view model's message.
                            Glide.with(requireContext())
                                .load(UrlUtils.changeFileDomain(it.url))
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        showLoadFailView(messageDetailViewModel.message)
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }
                                })
                                .into(ivContent)
                        }

                        is MessageDetailViewModel.FilePreviewState.TextState -> {
                            svTextContent.visibility = View.VISIBLE
                            ivContent.visibility = View.GONE
                            playerView.visibility = View.GONE
                            clLoadFail.visibility = View.GONE
                            // The text is fetched on IO with URL.readBytes, which reads the whole
                            // body into memory, and is decoded as UTF-8. It runs on the fragment
                            // scope, so the result is written through bindings?. and is dropped if
                            // the view has gone. Any exception, from a bad URL to a network error,
                            // shows the load-fail view, but only while bindings exist.
                            lifecycleScope.launch(Dispatchers.IO) {
                                try {
                                    val text = URL(it.url).readBytes().toString(Charsets.UTF_8)
                                    withContext(Dispatchers.Main) {
                                        bindings?.tvContent?.text = text
                                    }
                                } catch (e: Exception) {
                                    withContext(Dispatchers.Main) {
                                        bindings?.let {
                                            showLoadFailView(messageDetailViewModel.message)
                                        }
                                    }
                                }
                            }

                        }

                        is MessageDetailViewModel.FilePreviewState.LoadingState -> {
                            // While loading, every content panel is hidden, including the fail
                            // panel, so the screen shows only the header and actions.
                            svTextContent.visibility = View.GONE
                            ivContent.visibility = View.GONE
                            playerView.visibility = View.GONE
                            clLoadFail.visibility = View.GONE

                        }

                        is MessageDetailViewModel.FilePreviewState.PdfState -> {
                            // PdfState gets the same all-hidden layout as loading; this fragment
                            // renders no PDF content.
                            svTextContent.visibility = View.GONE
                            ivContent.visibility = View.GONE
                            playerView.visibility = View.GONE
                            clLoadFail.visibility = View.GONE
                        }

                        is MessageDetailViewModel.FilePreviewState.LoadFailState -> {
                            showLoadFailView(messageDetailViewModel.message)
                        }

                        // Matched by equality rather than with is, because IdleState is a single
                        // object; it changes nothing.
                        MessageDetailViewModel.FilePreviewState.IdleState -> Unit
                    }
                }
            }
        }
    }


    private fun pause() {
        // Clearing playWhenReady pauses without releasing, so the position and buffer are kept; it
        // does nothing when no player exists.
        player?.playWhenReady = false
    }

    private fun play() {
        player?.playWhenReady = true
    }

    /**
     * Used by the ended callback; after seeking to 0, the player waits paused at the start.
     */
    private fun restartPlayer() {
        player?.seekTo(0)
        player?.playWhenReady = false
    }

    /**
     * Listeners and the player gesture are wired before observeData, so the collectors bind data
     * into views that are already interactive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUI()
        setupListeners()
        setupPlayerViewGesture()
        observeData()
    }

    override fun onPause() {
        super.onPause()
        // Pauses the video when the screen leaves the foreground. It then hands the status bar
        // back to the activity's applyStatusBarStyle, since the chatPreviewState collector
        // recolours it for this screen.
        pause()
        requireActivity().applyStatusBarStyle()

    }

    /**
     * The listener is removed before release so no further callbacks arrive, and player is nulled
     * so later play or pause calls are no-ops. After that, the pending Glide request and the tap,
     * drag and touch listeners are cleared, and the player view is detached, all while bindings
     * are still reachable.
     */
    override fun onDestroyView() {
        player?.removeListener(playerListener)
        player?.release()
        player = null
        // 適度にクリア
        bindings?.apply {
            Glide.with(requireContext()).clear(ivContent)

            ivContent.setOnViewTapListener(null)
            ivContent.setOnViewDragListener(null)

            playerView.setOnTouchListener(null)
            playerView.setPlayer(null)
        }
        playerGestureDetector = null

        super.onDestroyView()
    }

    private fun setupListeners() {
        bindings?.apply {
            ivBack.setOnClickListener {
                safeNavigateUp()
            }
            btnDelete.setOnClickListener {
                val currentTime = System.currentTimeMillis()
                // Seven days in milliseconds: 7*24*60*60 is 604,800, and the 1000L turns the
                // result into a Long, 604,800,000.
                val oneWeekAgo = currentTime - (7 * 24 * 60 * 60 * 1000L) // 7日前

                // Decides whether delete-for-everyone is offered. When chatSessionId > 0, the
                // message must be your own and created within the last week. Otherwise the
                // viewer's role must be above the message's userRole (null counts as 0) or equal
                // 10, and createTime must fall within the week; a null createTime becomes
                // Long.MAX_VALUE and passes. Example: role 5, userRole 3, created two days ago
                // gives true.
                val canShowDeleteForEveryoneDialog = when {
                    messageDetailViewModel.chatSessionId > 0 -> {
                        messageDetailViewModel.message?.let { message ->
                            message.isSelfMessage && message.createTime > oneWeekAgo
                        } ?: false
                    }

                    else -> {
                        (messageDetailViewModel.role > (messageDetailViewModel.message?.userRole
                            ?: 0) ||
                                messageDetailViewModel.role == 10) &&
                                (messageDetailViewModel.message?.createTime
                                    ?: Long.MAX_VALUE) > oneWeekAgo
                    }
                }

                // The two-option dialog maps remote delete to deleteMessage(false) and local
                // delete to deleteMessage(true). The fallback dialog offers only local delete, and
                // each path navigates up after deleting.
                if (canShowDeleteForEveryoneDialog) {
                    DialogUtils.showDeleteConfirmDialog(
                        requireContext(),
                        onRemoteDelete = {
                            messageDetailViewModel.deleteMessage(false)
                            safeNavigateUp()
                        },
                        onLocalDelete = {
                            messageDetailViewModel.deleteMessage(true)
                            safeNavigateUp()
                        }
                    )
                } else {
                    DialogUtils.showCommonDialog(
                        context = requireContext(),
                        title = getString(StringResources.confirm_delete),
                        positiveText = getString(StringResources.delete_for_myself),
                        negativeText = getString(StringResources.cancel),
                        onPositive = {
                            messageDetailViewModel.deleteMessage(true)
                            safeNavigateUp()
                        }
                    )
                }
            }

            btnSave.setOnClickListener {
                // With no message loaded, the save and forward buttons do nothing.
                messageDetailViewModel.message?.let { it1 -> handleSaveClick(it1) }
            }
            btnForward.setOnClickListener {
                messageDetailViewModel.message?.let { it1 -> handleForwardClick(it1) }
            }
            ivShareExternally.setOnClickListener {

                // Shares according to msgType, and a null message only shows a snackbar. Text goes
                // out as plain text with asAttachmentForRemoteUrl false. File, pic, video and
                // URL-like values go out as a remote source with it set to true, after the domain
                // change. Each branch reports no_shareable_content when its value is null or
                // blank.
                viewLifecycleOwner.lifecycleScope.launch {
                    val chatMessageEntity = messageDetailViewModel.message
                    if (chatMessageEntity == null) {
                        SnackbarHelper.show(
                            requireContext(),
                            getString(StringResources.no_shareable_content),
                            SnackType.ERROR
                        )
                        return@launch
                    }
                    Timber.d("Share externally: message=$chatMessageEntity, msgType=${chatMessageEntity.msgType}")
                    when (chatMessageEntity.msgType) {
                        "txt" -> {
                            val text = chatMessageEntity.message ?: ""
                            Timber.d("Share text: $text")
                            if (text.isNotBlank()) {
                                ShareManager.share(
                                    requireContext(),
                                    items = listOf(ShareItem(text = text)),
                                    asAttachmentForRemoteUrl = false
                                )
                            } else {
                                SnackbarHelper.show(
                                    requireContext(),
                                    getString(StringResources.no_shareable_content),
                                    SnackType.ERROR
                                )
                            }
                        }

                        "file" -> {
                            val info = chatMessageEntity.parseFileInfo()
                            val fileUrl = info.fileUrl
                            val fileName = info.fileName
                            if (fileUrl != null && fileUrl.isNotBlank()) {
                                val processedUrl =
                                    com.meldatra.core.utils.UrlUtils.changeFileDomain(fileUrl)
                                Timber.d("Share file processed URL: $processedUrl")
                                // The MIME type is guessed from the file name, or from the
                                // processed URL when the name is null, and then passed as
                                // explicitMime.
                                val fileType = ShareManager.getFileTypeFromName(fileName ?: processedUrl)
                                Timber.d("Share file type: $fileType")
                                val mimeType = ShareManager.getMimeTypeForFileType(fileType)
                                Timber.d("Share file MIME type: $mimeType")
                                ShareManager.share(
                                    requireContext(),
                                    items = listOf(ShareItem(source = processedUrl, explicitMime = mimeType)),
                                    asAttachmentForRemoteUrl = true
                                )
                            } else {
                                SnackbarHelper.show(
                                    requireContext(),
                                    getString(StringResources.no_shareable_content),
                                    SnackType.ERROR
                                )
                            }
                        }

                        "pic" -> {
                            val imgUrl = chatMessageEntity.message
                            Timber.d("Share image: $imgUrl")
                            if (imgUrl != null && imgUrl.isNotBlank()) {
                                val processedUrl = com.meldatra.core.utils.UrlUtils.changeFileDomain(imgUrl)
                                Timber.d("Share image processed URL: $processedUrl")
                                Timber.d("Sharing image as TYPE_PIC with explicit MIME type")
                                // Images are always labelled image/jpeg, whatever their real
                                // format; the video branch likewise always uses video/mp4.
                                ShareManager.share(
                                    requireContext(),
                                    items = listOf(ShareItem(source = processedUrl, explicitMime = "image/jpeg")),
                                    asAttachmentForRemoteUrl = true
                                )
                            } else {
                                SnackbarHelper.show(
                                    requireContext(),
                                    getString(StringResources.no_shareable_content),
                                    SnackType.ERROR
                                )
                            }
                        }

                        "video" -> {
                            val videoUrl = chatMessageEntity.message
                            Timber.d("Share video: $videoUrl")
                            if (videoUrl != null && videoUrl.isNotBlank()) {
                                val processedUrl =
                                    com.meldatra.core.utils.UrlUtils.changeFileDomain(videoUrl)
                                Timber.d("Share video processed URL: $processedUrl")
                                Timber.d("Sharing video as TYPE_VIDEO with explicit MIME type")
                                ShareManager.share(
                                    requireContext(),
                                    items = listOf(ShareItem(source = processedUrl, explicitMime = "video/mp4")),
                                    asAttachmentForRemoteUrl = true
                                )
                            } else {
                                SnackbarHelper.show(
                                    requireContext(),
                                    getString(StringResources.no_shareable_content),
                                    SnackType.ERROR
                                )
                            }
                        }

                        else -> {
                            val otherStr = chatMessageEntity.message
                            Timber.d("Share other type: $otherStr")
                            if (otherStr != null && otherStr.isNotBlank()) {
                                // For unknown types, a value starting with http is shared as a
                                // remote link after the domain change, and any other non-blank
                                // value is shared as plain text.
                                if (otherStr.startsWith("http") || otherStr.startsWith("https")) {
                                    val processedUrl = com.meldatra.core.utils.UrlUtils.changeFileDomain(otherStr)
                                    Timber.d("Share other type processed URL: $processedUrl")
                                    ShareManager.share(
                                        requireContext(),
                                        items = listOf(ShareItem(source = processedUrl)),
                                        asAttachmentForRemoteUrl = true
                                    )
                                } else {
                                    ShareManager.share(
                                        requireContext(),
                                        items = listOf(ShareItem(text = otherStr)),
                                        asAttachmentForRemoteUrl = false
                                    )
                                }
                            } else {
                                SnackbarHelper.show(
                                    requireContext(),
                                    getString(StringResources.no_shareable_content),
                                    SnackType.ERROR
                                )
                            }
                        }
                    }
                }
            }
            // A single tap anywhere on the image closes the screen.
            ivContent.setOnViewTapListener { view, x, y ->
                safeNavigateUp()
            }
            ivContent.setOnViewDragListener { dx, dy ->
                if (Math.abs(dy) > 100) { // 100px閾値
                    safeNavigateUp()
                }
            }
        }
    }

    /**
     * Returns early when the fragment is not added, is detached or is being removed, so
     * findNavController is never called on a fragment that has left its host. Any exception from
     * navigation is only logged at debug level; no other way back is attempted.
     */
    internal fun safeNavigateUp() {
        try {
            // フラグメントが有効な状態かチェック
            if (!isAdded || isDetached || isRemoving) {
                return
            }

            findNavController().navigateUp()
        } catch (e: Exception) {
            Timber.d("safeNavigateUp failed: ${e.message}, trying activity.onBackPressed")
        }
    }

    /**
     * The swipe is measured from the touch-down point rather than from scroll deltas. onDown
     * stores y, and onScroll exits when the vertical distance is larger than the horizontal one
     * and exceeds 200 px. Example: down at y 300 and x 100, then a move to y 550 and x 140, gives
     * 250 against 40, which is over 200, so the screen closes. A null e1 takes 0 as the horizontal
     * origin.
     */
    private fun setupPlayerViewGesture() {
        // プレイヤー内の縦スワイプ検知用GestureDetector
        playerGestureDetector = GestureDetector(requireContext(), object : GestureDetector.SimpleOnGestureListener() {
            private var lastTouchY = 0f
            private val swipeThreshold = 200f

            override fun onDown(e: MotionEvent): Boolean {
                lastTouchY = e.y
                // Returning false leaves the down event unconsumed by the touch listener.
                return false
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                val deltaY = e2.y - lastTouchY
                if (Math.abs(deltaY) > Math.abs(e2.x - (e1?.x ?: 0f)) && Math.abs(deltaY) > swipeThreshold) {
                    safeNavigateUp()
                    return true
                }
                return false
            }
        })

        bindings?.playerView?.apply {
            // The detector's result becomes the listener's result: true consumes the event, while
            // false passes it on to PlayerView's own touch handling, so its controls keep working
            // on taps and short moves.
            setOnTouchListener { _, event ->
                playerGestureDetector?.onTouchEvent(event) ?: false
            }
        }
    }

}
