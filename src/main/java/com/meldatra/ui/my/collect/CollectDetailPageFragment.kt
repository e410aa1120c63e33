/*
 * Shows one saved collect item as a full page and picks its view from the item's type string:
 * text, picture, video through ExoPlayer, audio through the shared AudioPlayerManager, or a file
 * preview driven by CollectDetailViewModel's filePreviewState flow. The item travels as a
 * Parcelable in the arguments set by newInstance and is read back in onViewCreated, which starts
 * the file preview, syncs the audio icon, inits the audio manager, builds the view and starts
 * collecting the flow. The video player lives only while the page is resumed: initView stores
 * pendingVideoUrl, onResume builds the player and onPause releases it. Glide, file preview and
 * text download failures all end in showLoadFailView.
 */
package com.meldatra.ui.my.collect

import android.content.Intent
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.meldatra.core.entity.kotlin.Collect
import com.meldatra.core.utils.AudioPlayerManager
import com.meldatra.core.utils.DurationFormat
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.FragmentCollectDetailPageBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.room.viewholder.formatDuration
import com.meldatra.ui.chat.room.viewholder.getAudioDurationFromUrl
import com.meldatra.ui.my.collect.CollectDetailViewModel.FilePreviewState

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel

import timber.log.Timber

import java.net.URL

class CollectDetailPageFragment : BaseFragment<FragmentCollectDetailPageBinding>() {


    companion object {
        private const val ARG_COLLECT = "arg_collect"
        /**
         * Stores the item in the argument bundle under ARG_COLLECT, so it survives fragment
         * recreation and is read back in onViewCreated.
         */
        fun newInstance(collect: Collect): CollectDetailPageFragment {
            val fragment = CollectDetailPageFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ARG_COLLECT, collect)
            }
            return fragment
        }
    }

    /**
     * Null whenever the page is not resumed or the item is not a video; releasePlayer resets it so
     * onResume knows to build a new one.
     */
    private var player: ExoPlayer? = null

    /**
     * Set only by the video branch of initView and never cleared, so a non-null value is what
     * tells onResume that this page plays video.
     */
    private var pendingVideoUrl: String? = null
    /**
     * Readable from outside so the nested listener and collector classes can pass it to
     * showLoadFailView; only this fragment assigns it.
     */
    var collect: Collect? = null
        private set


    private val viewModel: CollectDetailViewModel by viewModel()

    /**
     * Builds a new player each time it runs; onResume calls it only when player is null.
     */
    private fun initPlayer(url: String) {
        // 初始化 ExoPlayer 实例
        player = ExoPlayer.Builder(requireContext()).build()
        // 设置媒体源
        val mediaItem = MediaItem.fromUri(Uri.parse(url))
        player?.apply {
            setMediaItem(mediaItem)
            prepare()
            // The listener is attached here, so every rebuilt player gets the rewind-on-end
            // behaviour.
            addListener(playerListener)
        }
        // 将播放器与视图关联
        bindings?.playerView?.player = player
        // Starts playback as soon as the player has buffered enough.
        player?.playWhenReady = true
    }




    /**
     * Reacts only to STATE_ENDED; every other state change is ignored.
     */
    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                restartPlayer()
            }
        }
    }

    /**
     * Leaves the video paused on its first frame after it ends, so pressing play starts again from
     * zero instead of at the end.
     */
    private fun restartPlayer() {
        player?.seekTo(0) // 将播放位置重置到开头
        player?.playWhenReady = false // 设置为不自动播放，使其停在第一帧
    }

    private fun initView() {
        val collectData = collect ?: return // 使用 ?: 提前返回，避免空值检查

        // Pictures, videos and unknown types get a black page; text, file and audio get the
        // inverse foreground colour.
        val bgColor = when (collectData.type) {
            "pic" -> requireContext().getColor(Color2.background_black)
            "video" -> requireContext().getColor(Color2.background_black)
            "txt" -> requireContext().getColor(Color2.foreground_inverse)
            "file" -> requireContext().getColor(Color2.foreground_inverse)
            "audio" -> requireContext().getColor(Color2.foreground_inverse)
            else -> requireContext().getColor(Color2.background_black)
        }
        bindings?.clPageRoot?.setBackgroundColor(bgColor)
        // Every content view is hidden first so only the view chosen below becomes visible; the
        // file branch leaves them all hidden until the preview flow emits.
        bindings?.svTextContent?.visibility = View.GONE
        bindings?.ivContent?.visibility = View.GONE
        bindings?.playerView?.visibility = View.GONE
        bindings?.clAudioContent?.visibility = View.GONE
        bindings?.clLoadFail?.visibility = View.GONE
        when (collectData.type) {
            "txt" -> {
                // 只需在这里显示文本内容即可
                bindings?.svTextContent?.visibility = View.VISIBLE
                // A missing tvContent returns from initView entirely, which also skips the tvMore
                // underline at the end.
                bindings?.tvContent ?: return
                bindings?.tvContent?.text = collectData.content
            }
            "pic" -> {
                bindings?.ivContent?.visibility = View.VISIBLE
                // This picture load has no listener, so unlike the file preview image a failure
                // here does not show the fail panel.
                val imageUrl = UrlUtils.getUrlWithCacheHost(collectData.smallPicturePath)
                Glide.with(this)
                    .load(imageUrl)
                    .into(bindings?.ivContent ?: return)
            }
            "video" -> {
                bindings?.playerView?.visibility = View.VISIBLE
                val videoUrl = UrlUtils.getUrlWithCacheHost(collectData.smallPicturePath)
                // Kept so onResume can build the player later.
                pendingVideoUrl = videoUrl
                // During the first onViewCreated the fragment is not yet resumed, so normally
                // onResume builds the player.
                if (isResumed) {
                    initPlayer(videoUrl!!)
                }
            }
            "file" -> {
                // 文件由 ViewModel 的预览状态处理
            }
            "audio" -> {
                // 显示音频播放容器
                bindings?.clAudioContent?.visibility = View.VISIBLE

                // 3. 获取音频时长，如果失败则默认为0，确保类型为 Int
                val totalDurationInSeconds: Int = collectData.content.getAudioDurationFromUrl() ?: 0

                // 4. 格式化时间并设置给UI
                bindings?.tvAudioSeconds?.text = DurationFormat.formatMinutesSeconds(totalDurationInSeconds)

                // 4. 【关键】为播放按钮设置点击监听器
                bindings?.ivAudioStatus?.setOnClickListener {
                    // 当用户点击按钮时，切换该音频的播放状态。
                    audioPlayerManager.togglePlayback(
                        collectData.id, // 使用收藏条目的唯一ID
                        collectData.content, // 音频的URL
                        audioCallback // 传递我们的回调实例
                    )
                }
            }
        }
        // Underlines the "more" text so it reads as a link; reached only when no branch returned
        // early.
        bindings?.tvMore?.paintFlags = (bindings?.tvMore?.paintFlags ?: 0) or Paint.UNDERLINE_TEXT_FLAG
    }


    /**
     * Acts only for video items: after onPause released the player it is null and gets rebuilt
     * from the URL, otherwise the existing player just resumes.
     */
    override fun onResume() {
        super.onResume()
        pendingVideoUrl?.let { url ->
            if (player == null) {
                // 如果播放器未初始化，重新初始化它
                initPlayer(url)
            } else {
                player?.playWhenReady = true
            }
        }
    }

    /**
     * Nulls the field so onResume rebuilds, and detaches the view from the released player. A
     * second call, as from onPause then onDestroyView, does nothing because player is already
     * null.
     */
    private fun releasePlayer() {
        player?.release()
        player = null
        // 可以在这里取消对 playerView.player 的关联，以防万一
        try {
            bindings?.playerView?.player = null
        } catch (e: Exception) {
        }
    }

    /**
     * Also pauses the shared audio manager so audio stops when this page is no longer in front.
     */
    override fun onPause() {
        super.onPause()
        // 当 Fragment 不可见时，释放播放器实例以避免内存泄漏
        releasePlayer()

        audioPlayerManager.pause()
    }

    /**
     * Hides every content view and shows the fail panel. The file name is the content up to the
     * first "|", e.g. "notes.txt|1024" shows "notes.txt"; content without "|" is shown whole.
     */
    fun showLoadFailView(collect: Collect?) {

        bindings?.svTextContent?.visibility = View.GONE
        bindings?.ivContent?.visibility = View.GONE
        bindings?.playerView?.visibility = View.GONE
        bindings?.clAudioContent?.visibility = View.GONE
        bindings?.clLoadFail?.visibility = View.VISIBLE

        collect?.let {
            val temp = it.content.split("|")
            if (temp.isNotEmpty()) {
                bindings?.tvFileName?.text = temp[0]
            }
        }

        // Uses the collect passed in, which for a LoadFail state comes from the state rather than
        // from this fragment, and hands smallPicturePath to any app that can view it.
        bindings?.tvMore?.setOnClickListener {
            collect?.let { collect ->
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(UrlUtils.getUrlWithCacheHost(collect.smallPicturePath))
                startActivity(intent)
            }
        }
    }


    /**
     * Compares the manager's current message id with this item's id: a match in PLAYING shows the
     * pause icon, and every other case, matching or not, shows the play icon.
     */
    private fun setupInitialState(messageId: Long) {
        // 1. 检查全局音频播放器当前正在播放的是哪个音频
        val currentlyPlayingId = audioPlayerManager.getCurrentMessageId()

        // 2. 判断当前收藏的音频是否正在播放
        if (currentlyPlayingId == messageId) {

            // 3. 如果是，则同步它的播放状态 (PLAYING 或 PAUSED)
            when (audioPlayerManager.getCurrentState()) {
                AudioPlayerManager.PlaybackState.PLAYING -> {
                    // 如果正在播放，显示"暂停"图标
                    bindings?.ivAudioStatus?.setImageResource(DrawableResources.ic_pause)
                }
                else -> { // 包含 PAUSED, STOPPED, COMPLETED, ERROR 等情况
                    // 在其他所有情况下，都显示"播放"图标
                    bindings?.ivAudioStatus?.setImageResource(DrawableResources.ic_play_black)
                }
            }
        } else {
            // 4. 如果不是，说明下载或播放的是其他音频，那么这里应该显示为默认的 STOPPED (准备播放)
            bindings?.ivAudioStatus?.setImageResource(DrawableResources.ic_play_black)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // API 33 and up has the typed getParcelable; older versions use the untyped, deprecated
        // one.
        collect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(ARG_COLLECT, Collect::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelable<Collect>(ARG_COLLECT)
        }

        collect?.let {

            if (it.type == "file") {
                // The preview result comes back through filePreviewState, which observeViewModel
                // collects.
                viewModel.handleFilePreview(requireContext(),it)
            }


            // 在初始化时同步一次音频状态
            if (it.type == "audio") {
                // Syncs the icon when the page is built while this same audio is already playing
                // or paused in the shared manager.
                setupInitialState(it.id)
            }
        }

        // Must run before initView, whose audio click handler calls togglePlayback on the manager.
        audioPlayerManager.init(requireContext())
        initView()
        observeViewModel()
    }



    // 音频播放进度与状态回调
    private val audioCallback = object : AudioPlayerManager.AudioProgressListener {
        // Progress goes to the wave view and the current position replaces the total duration text
        // set in initView.
        override fun onProgressChanged(progress: Float, currentPosition: Int) {
            bindings?.apply {
                viewAudioWave.setProgress(progress)
                tvAudioSeconds.text = currentPosition.formatDuration()
            }
        }

        // Each state first resets to icon visible and loader hidden, then LOADING swaps them;
        // PLAYING shows pause, the end states show play and ERROR shows the resend icon.
        override fun onStateChanged(state: AudioPlayerManager.PlaybackState) {
            Timber.d("onStateChanged state:${state}")
            bindings?.apply {
                // 先隐藏加载动画，并确保 ivAudioStatus 可见
                lottieView.visibility = View.INVISIBLE
                ivAudioStatus.visibility = View.VISIBLE

            }
            when(state) {
                AudioPlayerManager.PlaybackState.PLAYING -> {
                    bindings?.ivAudioStatus?.setImageResource(DrawableResources.ic_pause)
                }
                AudioPlayerManager.PlaybackState.LOADING -> {

                    bindings?.lottieView?.visibility = View.VISIBLE
                    bindings?.ivAudioStatus?.visibility = View.INVISIBLE
                }
                AudioPlayerManager.PlaybackState.PAUSED, AudioPlayerManager.PlaybackState.COMPLETED, AudioPlayerManager.PlaybackState.STOPPED  -> {
                    bindings?.ivAudioStatus?.setImageResource(DrawableResources.ic_play_black)
                }
                AudioPlayerManager.PlaybackState.ERROR -> {
                    bindings?.ivAudioStatus?.setImageResource(DrawableResources.ic_resend_black)
                }
                else -> {

                }
            }
        }
    }

    // 图片加载失败时显示失败界面的 Glide 监听器
    private class GlideLoadListener(private val fragment: CollectDetailPageFragment) : RequestListener<Drawable> {
        /**
         * Returning false leaves the failure unconsumed, so Glide still applies its own error
         * handling to the target after the fail panel is shown.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            // 加载失败时，调用 fragment 的 showLoadFailView 方法
            fragment.showLoadFailView(fragment.collect)
            // 返回 false 表示我们没有消费这个事件，让 Glide 继续处理其他事情（如果有）
            return false
        }

        /**
         * Returning false lets Glide set the drawable on the view as usual.
         */
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: com.bumptech.glide.load.DataSource, isFirstResource: Boolean): Boolean {
            // 加载成功，我们不需要处理，直接返回 false
            return false
        }
    }

    // 定义一个可以访问 Fragment 内部 UI 的协程收集器
    private class FilePreviewCollector(
        private val fragment: CollectDetailPageFragment
    ) : FlowCollector<FilePreviewState> {

        /**
         * Each state sets every content view's visibility itself, since states can arrive in any
         * order after initView has hidden them all.
         */
        override suspend fun emit(state: FilePreviewState) {
            val binding = fragment.bindings
            val container = binding?.svTextContent
            // 根据不同的状态，执行不同的 UI 操作
            when (state) {
                is FilePreviewState.Loading -> {
                    // 加载中，先隐藏所有内容视图
                    container?.visibility = View.GONE
                    binding?.ivContent?.visibility = View.GONE
                    binding?.playerView?.visibility = View.GONE
                    binding?.clLoadFail?.visibility = View.GONE
                    binding?.clAudioContent?.visibility = View.GONE
                }
                is FilePreviewState.Image -> {
                    container?.visibility = View.GONE
                    binding?.ivContent?.visibility = View.VISIBLE
                    binding?.playerView?.visibility = View.GONE
                    binding?.clLoadFail?.visibility = View.GONE
                    binding?.clAudioContent?.visibility = View.GONE
                    // 调用 Glide 加载图片
                    Glide.with(fragment)
                        .load(UrlUtils.getUrlWithCacheHost(state.url))
                        .listener(GlideLoadListener(fragment)) // 加载失败时显示失败界面
                        .into(binding?.ivContent ?: return)
                }
                is FilePreviewState.Pdf -> {
                    // 无法直接预览，显示失败界面
                    container?.visibility = View.GONE
                    binding?.ivContent?.visibility = View.GONE
                    binding?.playerView?.visibility = View.GONE
                    binding?.clLoadFail?.visibility = View.GONE
                    binding?.clAudioContent?.visibility = View.GONE
                    fragment.showLoadFailView(fragment.collect)
                }
                is FilePreviewState.Text -> {
                    // 将获取到的文本内容显示在 tvContent 上
                    container?.visibility = View.VISIBLE
                    binding?.ivContent?.visibility = View.GONE
                    binding?.playerView?.visibility = View.GONE
                    binding?.clLoadFail?.visibility = View.GONE
                    binding?.clAudioContent?.visibility = View.GONE

                    // 文本文件需要自行下载内容
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        // Any failure in opening, reading or decoding the URL falls through to the
                        // fail panel.
                        try {
                            // 1. 使用 URL 对象来获取文本内容
                            val javaUrl = URL(state.url)
                            // Reads the whole file into memory on the IO dispatcher; the bytes are
                            // then decoded as UTF-8.
                            val fileBytes = javaUrl.readBytes() // 这是一个阻塞调用，但我们已在IO线程中

                            // 2. 将字节数组转换为 UTF-8 字符串
                            val fileText = String(fileBytes, Charsets.UTF_8)

                            // 3. 切换到主线程更新 UI
                            withContext(Dispatchers.Main) {
                                // bindings is read again after the download because the view may
                                // have changed meanwhile; the coroutine runs in
                                // viewLifecycleOwner's scope, so it is cancelled once the view is
                                // destroyed.
                                fragment.bindings?.tvContent?.text = fileText
                            }
                        } catch (e: Exception) {
                            // 4. 处理任何可能发生的异常
                            withContext(Dispatchers.Main) {
                                fragment.showLoadFailView(fragment.collect)
                            }
                        }
                    }
                }

                is FilePreviewState.LoadFail -> {
                    // Uses the collect carried by the state, which can differ from
                    // fragment.collect.
                    fragment.showLoadFailView(state.collect)
                }

                else -> {
                }
            }
        }

    }

    /**
     * One manager instance shared across pages; each page attaches its own callback through
     * togglePlayback.
     */
    private val audioPlayerManager = AudioPlayerManager.getInstance()



    /**
     * Releases the video player, releases the shared audio manager and clears any pending Glide
     * request on ivContent before the view goes away; a failing Glide clear is ignored.
     */
    override fun onDestroyView() {

        releasePlayer()

        audioPlayerManager.release()

        // 清除图片加载请求
        try {
            bindings?.ivContent?.let {
                Glide.with(this)
                    .clear(it)
            }
        } catch (e: Exception) { } // 沉默忽略这个错误

        super.onDestroyView()
    }

    // 收集文件预览状态
    private fun observeViewModel() {
        // Collection is tied to the view lifecycle, so it stops in onDestroyView and a recreated
        // view starts a fresh collector.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.filePreviewState.collect(FilePreviewCollector(this@CollectDetailPageFragment))
        }
    }


    /**
     * Supplies the generated binding to BaseFragment, which exposes it to this class as bindings.
     */
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): FragmentCollectDetailPageBinding {
        return FragmentCollectDetailPageBinding.inflate(inflater, container, attachToRoot)
    }
}
