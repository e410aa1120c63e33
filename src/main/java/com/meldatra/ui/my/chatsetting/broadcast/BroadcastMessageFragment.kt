/*
 * Recipients are copied from the shared view model into this screen's view model at creation and
 * again on each change. Every send path wraps its payload in an action and passes it to
 * showSendConfirmDialog, which runs it only on confirm. The emoji panel and the function bar are
 * toggled so that opening one hides the other, and focusing the text field hides both. For voice,
 * the microphone button goes through the permission check into startAudioRecording. Both the audio
 * bar's send buttons and the recording's one-minute event feed one RecordingStopHandler.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.meldatra.core.entity.kotlin.EmoteClass
import com.meldatra.core.entity.kotlin.RecipientItem
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentBroadcastMessageBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.chat.room.AudioRecordViewModel
import com.meldatra.ui.chat.room.input.functionBar.ButtonType
import com.meldatra.ui.my.chatsetting.sticker.StickerAdapter
import com.meldatra.ui.my.chatsetting.sticker.StickerViewModel
import com.meldatra.ui.utils.DialogUtils
import emoji.EmojiAdapter
import emoji.EmoteAdapter
import emoji.EmoteClassAdapter
import functionbutton.FunctionButton
import functionbutton.FunctionButtonAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import java.io.File

/**
 * Writes one broadcast (text, emoji, emote, sticker, picture, video, file or voice) and sends it to
 * the recipients chosen before (shared through the activity-scoped BroadcastSharedViewModel). Every
 * send asks for confirmation first.
 */
class BroadcastMessageFragment : BaseFragment<FragmentBroadcastMessageBinding>() {

    val viewModel: BroadcastMessageViewModel by lazy(
        BroadcastMessageViewModelSupplier(this, null, BroadcastMessageViewModelOwner(this), null, null)
    )
    val audioRecordViewModel: AudioRecordViewModel by lazy(
        AudioRecordViewModelSupplier(this, null, AudioRecordViewModelOwner(this), null, null)
    )
    private val stickerViewModel: StickerViewModel by lazy(
        StickerViewModelSupplier(this, null, StickerViewModelOwner(this), null, null)
    )
    private val sharedViewModel: BroadcastSharedViewModel by lazy(
        BroadcastSharedViewModelSupplier(this, null, RequireActivityOwner(this), null, null)
    )
    /**
     * Parsed from the fragment arguments on first access.
     */
    private val args: BroadcastMessageFragmentArgs by lazy {
        BroadcastMessageFragmentArgs.fromBundle(ArgumentsProvider(this).invoke())
    }

    /**
     * Assigned in setupEmojiPanel during onViewCreated, before any path that reads these adapters.
     */
    lateinit var classAdapter: EmoteClassAdapter
    lateinit var emoteAdapter: EmoteAdapter
    lateinit var stickerAdapter: StickerAdapter
    private lateinit var emojiAdapter: EmojiAdapter

    /** Presses of the audio bar's send button; the one-minute limit stops recording the same way. */
    private val stopRecordingRequests = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    /**
     * A null uri means the picker was cancelled. A MIME type starting with "video" selects the
     * video upload; any other or unknown type is sent as a picture.
     */
    private val pickMediaLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri == null) return@registerForActivityResult
        val isVideo = requireContext().contentResolver.getType(uri)?.startsWith("video") == true
        showSendConfirmDialog(if (isVideo) UploadVideoAction(this, uri) else UploadPictureAction(this, uri))
    }
    private val pickFileLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) showSendConfirmDialog(FileUploadAction(this, uri))
    }
    /**
     * If permission is denied, nothing happens.
     */
    private val recordPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startAudioRecording()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentBroadcastMessageBinding = FragmentBroadcastMessageBinding.inflate(inflater, container, attachToRoot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial copy; the collector started in observeData keeps it in sync afterwards.
        viewModel.setRecipients(sharedViewModel.selectedRecipients.value)
        setupViews()
        setupEmojiPanel()
        setupFunctionBar()
        observeData()
        viewModel.loadEmoteClasses()
    }

    private fun setupViews() {
        val b = binding
        b.viewTitleBar.setTitle(StringResources.broadcast_message_title)
        b.viewTitleBar.setOnBackClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        b.etMessage.addTextChangedListener(InputTextWatcher(b))
        // Focusing the field hides both panels.
        b.etMessage.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                b.clEmoji.isVisible = false
                b.clBottomFunctionBar.isVisible = false
            }
        }
        b.tvSend.setOnClickListener {
            val text = b.etMessage.text?.toString().orEmpty()
            // Blank text is ignored; the text is stored in the view model before the confirmation
            // is shown.
            if (text.isBlank()) return@setOnClickListener
            viewModel.updateMessageContent(text)
            showSendConfirmDialog(SendBroadcastMessageAction(this, text))
        }
        b.clRecipients.setOnClickListener {
            // Shows a snapshot of the current recipients.
            RecipientListBottomSheet.newInstance(viewModel.recipients.value)
                .show(childFragmentManager, RecipientListBottomSheet.TAG)
        }
        b.ivMicrophone.setOnClickListener {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
            ) startAudioRecording()
            else recordPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
        // Cancels the recording and swaps the audio bar back for the input bar.
        b.includeAudioBar.ivTrash.setOnClickListener {
            audioRecordViewModel.cancelRecording()
            b.includeAudioBar.root.isVisible = false
            b.clBottomBar.isVisible = true
        }
        // tryEmit never suspends. With one buffer slot, a press made while that slot is still full
        // returns false and is dropped.
        b.includeAudioBar.ivSendAudio.setOnClickListener { stopRecordingRequests.tryEmit(true) }
        b.includeAudioBar.tvAudioSend.setOnClickListener { stopRecordingRequests.tryEmit(true) }
    }

    private fun setupEmojiPanel() {
        val b = binding
        // Inserts at the cursor; a selectionStart of -1 (no selection) is coerced to the start of
        // the text.
        emojiAdapter = EmojiAdapter { item -> b.etMessage.text?.insert(b.etMessage.selectionStart.coerceAtLeast(0), item.char) }
        emoteAdapter = EmoteAdapter { emote -> showSendConfirmDialog(EmoteSendAction(this, emote)) }
        stickerAdapter = StickerAdapter(
            onStickerClick = { sticker -> showSendConfirmDialog(StickerSendAction(this, sticker)) },
            onAddStickerClick = StickerNoOpAction,
        )
        classAdapter = EmoteClassAdapter { position -> selectEmoteClass(position) }
        b.rvEmoteClasses.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        b.rvEmoteClasses.adapter = classAdapter
        // Emoji use 8 columns; emotes and stickers use 4.
        b.rvEmotes.layoutManager = GridLayoutManager(requireContext(), 8)
        b.rvEmotes.adapter = emojiAdapter
        // The loader runs in the view's lifecycle scope and stops with the view.
        viewLifecycleOwner.lifecycleScope.launch { emojiAdapter.submitList(EmojiListLoader(this@BroadcastMessageFragment).load()) }
        b.ivSticker.setOnClickListener {
            // Toggles the emoji panel and always hides the function bar. Clearing focus lets a
            // later tap on the field gain focus again and hide the panel.
            val show = !b.clEmoji.isVisible
            b.clEmoji.isVisible = show
            b.clBottomFunctionBar.isVisible = false
            if (show) b.etMessage.clearFocus()
        }
    }

    /** Tab 0 shows emoji characters, the sticker tab (id 999) the user's stickers, any other tab its emotes. */
    private fun selectEmoteClass(position: Int) {
        val b = bindings ?: return
        viewModel.selectEmoteClass(position)
        val selected = viewModel.emoteClasses.value.getOrNull(position)
        when {
            // The position check comes first, so tab 0 shows emoji whatever its id.
            position == 0 -> {
                b.rvEmotes.layoutManager = GridLayoutManager(requireContext(), 8)
                b.rvEmotes.adapter = emojiAdapter
            }
            selected?.id == 999L -> {
                b.rvEmotes.layoutManager = GridLayoutManager(requireContext(), 4)
                b.rvEmotes.adapter = stickerAdapter
                stickerViewModel.loadUserStickers()
            }
            else -> {
                b.rvEmotes.layoutManager = GridLayoutManager(requireContext(), 4)
                b.rvEmotes.adapter = emoteAdapter
            }
        }
    }

    private fun setupFunctionBar() {
        val b = binding
        val adapter = FunctionButtonAdapter { type, _ -> onFunctionButtonClick(type) }
        b.rvFunctionButtons.layoutManager = GridLayoutManager(requireContext(), 4)
        b.rvFunctionButtons.adapter = adapter
        adapter.submitList(
            listOf(
                FunctionButton(2, DrawableResources.ic_photo, StringResources.picture, ButtonType.PHOTO),
                FunctionButton(3, DrawableResources.ic_video, StringResources.video, ButtonType.VIDEO),
                FunctionButton(5, DrawableResources.ic_file, StringResources.file, ButtonType.FILE),
            )
        )
        b.ivAdd.setOnClickListener {
            val show = !b.clBottomFunctionBar.isVisible
            b.clBottomFunctionBar.isVisible = show
            b.clEmoji.isVisible = false
            if (show) b.etMessage.clearFocus()
        }
    }

    private fun onFunctionButtonClick(type: ButtonType) {
        when (type) {
            ButtonType.PHOTO -> pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
            ButtonType.VIDEO -> pickMediaLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly)
            )
            // Accepts any MIME type.
            ButtonType.FILE -> pickFileLauncher.launch(arrayOf("*/*"))
            else -> Unit
        }
        // The panel closes after every button, including types that do nothing.
        binding.clBottomFunctionBar.isVisible = false
    }

    private fun startAudioRecording() {
        val b = bindings ?: return
        // The millisecond timestamp gives each recording its own file in the cache's audio folder.
        val dir = File(requireContext().cacheDir, "audio").apply { mkdirs() }
        val file = File(dir, "broadcast_${System.currentTimeMillis()}.m4a")
        // The audio bar appears only when recording actually started, with its timer reset.
        if (audioRecordViewModel.startRecording(file)) {
            b.includeAudioBar.tvTime.text = "00:00"
            b.includeAudioBar.root.isVisible = true
            b.clBottomBar.isVisible = false
        }
    }

    private fun observeData() {
        val owner = viewLifecycleOwner
        // Each flow gets its own coroutine in the view's lifecycle scope, cancelled when the view
        // is destroyed.
        owner.lifecycleScope.launch { observeRecipients(viewModel.recipients, this@BroadcastMessageFragment) }
        owner.lifecycleScope.launch { observeSendState(viewModel.sendResult, this@BroadcastMessageFragment) }
        owner.lifecycleScope.launch { observeEmoteClasses(viewModel.emoteClasses, this@BroadcastMessageFragment) }
        owner.lifecycleScope.launch { observeEmotes(viewModel.emotes, this@BroadcastMessageFragment) }
        owner.lifecycleScope.launch { observeStickers(stickerViewModel.stickersState, this@BroadcastMessageFragment) }
        owner.lifecycleScope.launch { observeUploadState(viewModel.uploadState, this@BroadcastMessageFragment) }
        owner.lifecycleScope.launch {
            AudioRecordStartedCollector(this@BroadcastMessageFragment, audioRecordViewModel.duration, this@BroadcastMessageFragment).collect()
        }
        owner.lifecycleScope.launch {
            // Send presses and the one-minute event share one handler, so both stop recording the
            // same way.
            RecordingStopHandler(merge(stopRecordingRequests, audioRecordViewModel.audioRecordOneMinuteEvent), this@BroadcastMessageFragment).handle()
        }
        owner.lifecycleScope.launch {
            // Later recipient changes from the shared view model replace this screen's recipients.
            sharedViewModel.selectedRecipients.collectLatest { viewModel.setRecipients(it) }
        }
    }

    /** Emote classes fill the tab row. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectEmoteClasses(flow: Flow<Any?>) {
        // Hands the flow to collectClassList as a flow of emote class lists.
        collectClassList(flow as Flow<List<EmoteClass>>, this)
    }

    /** Asks "send to …?" naming the first recipient; [action] runs on confirm. */
    fun showSendConfirmDialog(action: () -> Unit) {
        val recipients: List<RecipientItem> = viewModel.recipients.value
        val names = viewModel.getRecipientsDisplayNames()
        // Example: names "Ann, Bob, Cy" for 3 recipients give "Ann" and the count 3. A single
        // recipient uses the whole names string.
        val message = if (recipients.size > 1) {
            getString(StringResources.confirm_send_to_multiple, names.substringBefore(", "), recipients.size)
        } else {
            getString(StringResources.confirm_send_to_single, names)
        }
        DialogUtils.showConfirmDialog(
            context = requireContext(),
            title = getString(StringResources.confirm_send_message),
            message = message,
            onConfirm = SendConfirmAction(action),
            onCancel = ConfirmNoOpAction
        )
    }

    override fun onDestroyView() {
        // A recording still running when the view goes is cancelled.
        if (audioRecordViewModel.recordingState.value) audioRecordViewModel.cancelRecording()
        // Detaches the adapters from the RecyclerViews before super releases the binding.
        binding.rvEmotes.adapter = null
        binding.rvEmoteClasses.adapter = null
        binding.rvFunctionButtons.adapter = null
        super.onDestroyView()
    }
}

/** A recorded voice file, sent as "audio" once confirmed. */
internal class RecordingSendAction(
    private val fragment: BroadcastMessageFragment,
    private val uri: Uri
) : () -> Unit {
    /**
     * invoke delegates to AudioUploadAction with the same fragment and uri.
     */
    override fun invoke() = AudioUploadAction(fragment, uri)
}

/** Each recorded file path offers the recording for sending; null means nothing was recorded. */
suspend fun collectAudioRecord(flow: Flow<String?>, fragment: BroadcastMessageFragment) {
    // Null paths are skipped; each non-null path asks for confirmation before it is sent.
    flow.collect { path ->
        if (path != null) fragment.showSendConfirmDialog(RecordingSendAction(fragment, Uri.fromFile(File(path))))
    }
}
