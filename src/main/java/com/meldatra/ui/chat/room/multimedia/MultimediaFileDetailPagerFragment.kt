/*
 * Shows one chat message's media as a page inside a parent fragment: images in a zoomable view,
 * videos in an ExoPlayer, plain-text files read over the network, and otherwise a fallback panel
 * that opens the file in another app. The message id comes in through the arguments. Once the view
 * exists, the message is looked up in the list held by a view model shared with the parent
 * fragment. The player lives only between onResume and onPause. On pause, the video position and
 * the image zoom matrix are saved into that view model under the message id, and they are applied
 * again when the content is shown.
 */
package com.meldatra.ui.chat.room.multimedia

import android.content.Intent
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.databinding.FragmentMultimediaFileDetailPagerBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.utils.applyStatusBarStyle
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import timber.log.Timber

class MultimediaFileDetailPagerFragment :
    BaseFragment<FragmentMultimediaFileDetailPagerBinding>() {

    /**
     * The factory puts the message id into the arguments, so the page can rebuild it after the
     * fragment is recreated.
     */
    companion object {
        private const val ARG_MSG_ID = "msg_id"

        fun newInstance(msgId: Long): MultimediaFileDetailPagerFragment {
            return MultimediaFileDetailPagerFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putLong(ARG_MSG_ID, msgId)
                }
            }
        }
    }

    /**
     * Scoped to the parent fragment, so every page reads the same file list and the same
     * per-message page state; requireParentFragment throws if this page has no parent fragment.
     */
    private val viewModel: MultimediaFileViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { MultimediaFileViewModelFactory() }
    )
    
    /**
     * 0 means no id was given; saveCurrentPageState stores nothing in that case.
     */
    private var msgId: Long = 0L
    private var message: ChatMessageEntity? = null
    private var isPdfLoaded = false
    private var player: ExoPlayer? = null
    /**
     * Only displayVideo sets this, so onResume can build a new player on a video page after
     * onPause has released the old one.
     */
    private var pendingVideoUrl: String? = null
    private var playerGestureDetector: GestureDetector? = null
    
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMultimediaFileDetailPagerBinding {
        return FragmentMultimediaFileDetailPagerBinding.inflate(inflater, container, attachToRoot)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            msgId = args.getLong(ARG_MSG_ID, 0L)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Runs in the view's lifecycle scope, so the lookup is cancelled if the view is destroyed
        // before the list arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val msg = resolveMessage()
            if (msg == null) {
                Timber.w("Multimedia detail pager: message not found for msgId=$msgId")
                // A bare entity carrying only the id is enough to show the fallback panel when no
                // message matches.
                showLoadFailView(ChatMessageEntity(msgId = msgId))
                return@launch
            }

            message = msg
            displayContent(msg)
        }
    }

    override fun onResume() {
        super.onResume()
        // pending video의 경우 onResume 시점에 플레이어 생성/재개
        pendingVideoUrl?.let { url ->
            if (player == null) {
                initPlayer(url)
                restoreVideoState()
            } else {
                player?.playWhenReady = true
            }
        }
    }

    
    private suspend fun resolveMessage(): ChatMessageEntity? {
        // After the first successful lookup the cached message is returned without touching the
        // flow again.
        message?.let { return it }

        // Suspends until the shared list emits something non-empty, so an empty first emission is
        // not taken as "not found"; the result is null only when the id is absent from that list.
        val files = viewModel.multimediaFiles.first { it.isNotEmpty() }
        return files.find { it.msgId == msgId }
    }

    override fun onPause() {
        super.onPause()
        // State is saved before releasePlayer because the video position is read from the player,
        // which releasePlayer sets to null.
        saveCurrentPageState()
        releasePlayer()
        requireActivity().applyStatusBarStyle()
    }
    
    private fun displayContent(entity: ChatMessageEntity) = bindings?.apply {
        // Every content view is hidden first, and then only the branch chosen below makes its own
        // views visible again.
        ivContent.visibility = View.GONE
        playerView.visibility = View.GONE
        svTextContent.visibility = View.GONE
        progressBar.visibility = View.GONE
        clLoadFail.visibility = View.GONE

        // Any type other than "pic", "video" or "file" goes straight to the fallback panel.
        when (entity.msgType) {
            "pic" -> displayImage(entity)
            "video" -> displayVideo(entity)
            "file" -> displayFile(entity)
            else -> showLoadFailView(entity)
        }
    }
    
    private fun displayImage(entity: ChatMessageEntity) = bindings?.apply {
        ivContent.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        // Resets any earlier zoom to the minimum scale; an exception here is swallowed so the
        // image still loads.
        try {
            ivContent.setScale(ivContent.minimumScale, false)
        } catch (_: Exception) { }
        // For images the message field holds the URL; null becomes an empty string before the
        // domain is rewritten.
        val imageUrl = UrlUtils.changeFileDomain(entity.message ?: "")
        ImageLoadUtils.loadImageUrl(requireContext(), imageUrl, ivContent)
        progressBar.visibility = View.GONE
        setupPhotoViewGestures()
        // This runs right after the load is requested, which is why the restore keeps retrying
        // until a drawable is present.
        restorePhotoViewState()
    }
    
    private fun displayVideo(entity: ChatMessageEntity) = bindings?.apply {
        playerView.visibility = View.VISIBLE
        val videoUrl = UrlUtils.changeFileDomain(entity.message ?: "")
        pendingVideoUrl = videoUrl
        setupPlayerViewGestures()
        // Fragment가 RESUMED 상태일 때만 플레이어를 생성한다
        if (isResumed) {
            initPlayer(videoUrl)
            restoreVideoState()
        }
    }

    private fun initPlayer(videoUrl: String) {
        // playWhenReady is set so playback starts as soon as preparation ends, and the view is
        // attached to the player last.
        player = ExoPlayer.Builder(requireContext()).build()
        val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
        player?.apply {
            setMediaItem(mediaItem)
            prepare()
            playWhenReady = true
        }
        bindings?.playerView?.player = player
    }
    
    private fun displayFile(entity: ChatMessageEntity) {
        Timber.d("displayFile: $entity")
        val fileInfo = entity.parseFileInfo()
        val fileUrl = fileInfo.fileUrl
        val fileName = fileInfo.fileName
        // Both the URL and the name are needed: the name decides the type, and the URL is what
        // gets loaded.
        if (fileUrl == null || fileName == null) {
            showLoadFailView(entity)
            return
        }
        // The text after the last dot is used, for example "notes.txt" gives "txt", which maps to
        // "text/plain"; a name with no dot gives "" and usually a null MIME type.
        val extension = fileName.substringAfterLast(".", "")
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension)

        // The view may already be gone; nothing is shown in that case.
        if (bindings == null) return

        val isImage = mimeType?.startsWith("image/") == true
        val isPdf = mimeType == "application/pdf"
        val isTextMime = mimeType == "text/plain"

        when {
            isImage -> {
                // Reuses the image path with a "pic" copy whose message is the file URL, because
                // displayImage reads its URL from message.
                displayImage(entity.copy(message = fileUrl, msgType = "pic"))
            }

            isPdf -> {
                Timber.d("pdf file  = ${UrlUtils.changeFileDomain(fileUrl)}")
                // PDFs are only logged and then shown in the fallback panel, which offers an
                // outside viewer.
                showLoadFailView(entity)
            }

            // A ".txt" name is accepted even when MimeTypeMap returns null or another type for it.
            isTextMime || extension.equals("txt", ignoreCase = true) -> {
                val textUrl: String = UrlUtils.changeFileDomain(fileUrl)
                displayTextFile(textUrl)
            }
            else -> showLoadFailView(entity)
        }
    }
    
    private fun displayTextFile(textUrl: String) = bindings?.apply {
        svTextContent.visibility = View.VISIBLE
        progressBar.visibility = View.VISIBLE
        
        // 在 IO 執行緒中載入文字檔
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // readText loads the whole body into memory as one string, decoded as UTF-8 by
                // default.
                val textContent = URL(textUrl).readText()
                
                withContext(Dispatchers.Main) {
                    bindings?.apply {
                        tvContent.text = textContent
                        progressBar.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    bindings?.apply {
                        progressBar.visibility = View.GONE
                        tvContent.text = "載入失敗"
                    }
                }
            }
        }
    }
    
    /**
     * ── PhotoView 手勢設定 ──────────────────────────────────────────
     * onViewTap: 返回上一頁
     * onViewDrag: 不處理
     */
    private fun setupPhotoViewGestures() = bindings?.apply {
        ivContent.apply {
            // A tap anywhere on the image closes the detail screen.
            setOnViewTapListener { _, _, _ ->
                navigateBack()
            }

            setOnViewDragListener { dx, dy ->
                // 拖動時無處理(PhotoView 本身已處理滑動)
            }
        }
    }
    
    /**
     * ── PlayerView 手勢設定 ────────────────────────────────────────
     * 在 playerView 上設定 touch listener，交給 GestureDetector 處理
     */
    private fun setupPlayerViewGestures() {
        // A new detector is built each time a video is displayed; onDestroyView clears it.
        playerGestureDetector = GestureDetector(
            requireContext(),
            PlayerGestureListener()
        )

        bindings?.playerView?.setOnTouchListener { _, event ->
            playerGestureDetector?.onTouchEvent(event)
            // Returning false leaves the event to PlayerView, so its own controls keep working
            // while the detector only watches for double taps.
            false
        }
    }

    private fun navigateBack() {
        // Navigation goes through the parent's controller; if navigateUp throws, popBackStack is
        // tried, and if that throws too, nothing happens.
        try {
            requireParentFragment().findNavController().navigateUp()
        } catch (e: Exception) {
            try {
                requireParentFragment().findNavController().popBackStack()
            } catch (_: Exception) {}
        }
    }

    private fun showLoadFailView(entity: ChatMessageEntity) = bindings?.apply {
        clLoadFail.visibility = View.VISIBLE
        val fileInfo = entity.parseFileInfo()
        // The label falls back from the parsed file name to the raw message and then to a fixed
        // "unknown file" text.
        tvFileName.text = fileInfo.fileName ?: entity.message ?: "未知檔案"
        
        // 點擊檔案連接,使用外部應用打開
        tvMore.setOnClickListener {
            // Without a parsed file URL the click does nothing.
            val fileUrl = fileInfo.fileUrl ?: return@setOnClickListener
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(UrlUtils.changeFileDomain(fileUrl))
                }
                startActivity(intent)
        }
    }
    
    override fun onDestroyView() {
        // The player is released and the pending Glide load into ivContent is cancelled before the
        // view goes away.
        releasePlayer()
        try {
            bindings?.let { b ->
                Glide.with(this).clear(b.ivContent)
            }
        } catch (_: Exception) {}
        try {
            bindings?.let { b ->
                b.ivContent.setOnViewTapListener(null)
                b.ivContent.setOnViewDragListener(null)
                b.playerView.setOnTouchListener(null)
            }
        } catch (_: Exception) {}
        playerGestureDetector = null
        // super is called last, after the cleanup above that still reads bindings.
        super.onDestroyView()
    }

    private fun releasePlayer() {
        // This can run twice in a row (in onPause, then in onDestroyView); the second run finds
        // player already null.
        player?.release()
        player = null
        try {
            bindings?.playerView?.player = null
        } catch (_: Exception) {}
    }

    private fun saveCurrentPageState() {
        if (msgId <= 0L) return
        // The lambda receives the stored state for this message and returns the replacement,
        // keeping any field it does not change.
        viewModel.updateDetailPageState(msgId) { state ->
            var updated = state

            // Save video playback position
            player?.let {
                updated = updated.copy(videoPositionMs = it.currentPosition)
            }

            bindings?.let { b ->
                if (b.ivContent.visibility == View.VISIBLE) {
                    var currentScale: Float? = null
                    var minimumScale: Float? = null
                    try {
                        currentScale = b.ivContent.scale
                    } catch (_: Exception) {
                        currentScale = null
                    }

                    try {
                        minimumScale = b.ivContent.minimumScale
                    } catch (_: Exception) {
                        minimumScale = null
                    }

                    try {
                        // Zoom is kept only above the minimum plus 0.01. For example, with a
                        // minimum of 1.0, a scale of 1.005 clears the saved matrix, while 2.0
                        // stores its nine values.
                        if (currentScale != null && minimumScale != null && currentScale > minimumScale + 0.01f) {
                            val matrix = Matrix()
                            // The supplementary matrix holds only the user's zoom and pan, laid
                            // over the view's fit-to-screen matrix.
                            b.ivContent.getSuppMatrix(matrix)
                            val vals = FloatArray(9)
                            matrix.getValues(vals)
                            updated = updated.copy(photoMatrixValues = vals)
                        } else {
                            updated = updated.copy(photoMatrixValues = null)
                        }
                    } catch (_: Exception) {}
                }
            }

            updated
        }
    }

    private fun restorePhotoViewState() {
        // If zoom state for this message exists, apply it
        val pageState = viewModel.getDetailPageState(msgId) ?: return
        val vals = pageState.photoMatrixValues ?: return
        // A 3x3 matrix has exactly nine values; an array of any other length is ignored.
        if (vals.size != 9) return

        val matrix = Matrix().apply { setValues(vals) }
        restorePhotoViewStateApplyWhenReady(this, matrix, attemptsLeft = 10)
    }

    private fun restorePhotoViewStateApplyWhenReady(
        fragment: MultimediaFileDetailPagerFragment,
        matrix: Matrix,
        attemptsLeft: Int
    ) {
        // After 10 tries without a drawable, the zoom is not restored.
        if (attemptsLeft <= 0) return

        fragment.bindings?.let { b ->
            // Ensure ImageView exists
            b.ivContent?.let { iv ->
                // If image not yet set into ImageView, retry a few times
                if (iv.drawable == null) {
                    // Each retry is posted to the view's queue, giving the image loader a chance
                    // to set the drawable before the next check.
                    iv.post { restorePhotoViewStateApplyWhenReady(fragment, matrix, attemptsLeft - 1) }
                } else {
                    iv.post {
                        // guard again for destroyed views
                        if (fragment.bindings == null) return@post
                        try {
                            // If setDisplayMatrix throws, the matrix is set directly on the
                            // ImageView instead.
                            iv.setDisplayMatrix(matrix)
                        } catch (_: Exception) {
                            iv.imageMatrix = matrix
                        }
                    }
                }
            }
        }
    }

    private fun restoreVideoState() {
        val pageState = viewModel.getDetailPageState(msgId) ?: return
        // Seeks only when a position was saved; a new page starts from the beginning.
        val positionMs = pageState.videoPositionMs ?: return
        player?.seekTo(positionMs)
    }

    /**
     * Double tap on the video pauses or resumes it; single taps stay with PlayerView, which shows
     * or hides its controls.
     */
    private inner class PlayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: android.view.MotionEvent): Boolean = true

        override fun onDoubleTap(e: android.view.MotionEvent): Boolean {
            // With no player, for example after onPause, the double tap is not consumed.
            val p = player ?: return false
            // Flipping playWhenReady pauses or resumes playback without touching the current
            // position.
            p.playWhenReady = !p.playWhenReady
            return true
        }
    }
}
