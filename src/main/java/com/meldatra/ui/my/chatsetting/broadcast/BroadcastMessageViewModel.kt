/*
 * Holds the state for composing one broadcast message, emote picking and file upload, as
 * StateFlows that a UI can observe. A broadcast needs recipients set first through setRecipients:
 * sendBroadcastMessage reads them at call time, sorts their ids into user, group and tag lists,
 * and posts one batch request whose outcome lands in sendResult. File sending uploads first,
 * writes the upload progress to uploadState, then builds a text payload from the upload result and
 * passes it to the same broadcast path. Emote classes load once with the first class marked
 * selected, and selecting another class reloads the emote list for it.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.Emote
import com.meldatra.core.entity.kotlin.EmoteClass
import com.meldatra.core.entity.kotlin.RecipientItem
import com.meldatra.core.entity.kotlin.RequestSendBatchMessage
import com.meldatra.core.repository.EmojiRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.utils.FileUtilsKt
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

class BroadcastMessageViewModel(
    private val friendCacheService: FriendCacheService,
    private val networkRepository: NetworkRepository,
    private val emojiRepository: EmojiRepository,
    private val fileUploadManager: FileUploadManager
) : ViewModel() {
    private val _recipients = MutableStateFlow<List<RecipientItem>>(emptyList())
    val recipients: StateFlow<List<RecipientItem>> = _recipients.asStateFlow()

    private val _sendResult = MutableStateFlow<UiResult<Unit>>(UiResult.Idle)
    val sendResult: StateFlow<UiResult<Unit>> = _sendResult.asStateFlow()

    private val _messageContent = MutableStateFlow("")
    val messageContent: StateFlow<String> = _messageContent.asStateFlow()

    private val _uploadState = MutableStateFlow<UiResult<Unit>>(UiResult.Idle)
    val uploadState: StateFlow<UiResult<Unit>> = _uploadState.asStateFlow()

    private val _emoteClasses = MutableStateFlow<List<EmoteClass>>(emptyList())
    val emoteClasses: StateFlow<List<EmoteClass>> = _emoteClasses.asStateFlow()

    private val _emotes = MutableStateFlow<List<Emote>>(emptyList())
    val emotes: StateFlow<List<Emote>> = _emotes.asStateFlow()

    /**
     * Holds the running emote load so that a newer loadEmotes call can cancel it, which stops a
     * slower earlier load from overwriting the list.
     */
    private var emotesJob: Job? = null

    /**
     * Every emission from the repository replaces the class list and resets the selection to index
     * 0, so a later emission also undoes any selection the user made.
     */
    fun loadEmoteClasses(): Job {
        return viewModelScope.launch {
            emojiRepository.getEmoteClasses().collect { classes ->
                _emoteClasses.value = classes.mapIndexed { index, cls ->
                    cls.copy(isSelected = index == 0)
                }
            }
        }
    }

    fun loadEmotes(eClassId: Long): Job {
        emotesJob?.cancel()
        return viewModelScope.launch {
            emojiRepository.getEmotes(eClassId).collect { emoteList ->
                _emotes.value = emoteList
            }
        }.also { emotesJob = it }
    }

    /**
     * If index is out of range, every class ends up unselected and no emotes load. The call does
     * nothing while the class list is empty.
     */
    fun selectEmoteClass(index: Int) {
        val current = _emoteClasses.value
        if (current.isEmpty()) return
        val updated = current.mapIndexed { i, cls ->
            cls.copy(isSelected = i == index)
        }
        _emoteClasses.value = updated
        val selectedClass = updated.getOrNull(index)
        // Index 0 and classes with id 999 change only the selection flags and keep the current
        // emote list.
        if (selectedClass != null && index != 0 && selectedClass.id != 999L) {
            loadEmotes(selectedClass.id)
        }
    }

    fun setRecipients(recipients: List<RecipientItem>) {
        _recipients.value = recipients
    }

    fun updateMessageContent(content: String) {
        _messageContent.value = content
    }

    /**
     * Nothing is sent and sendResult stays unchanged when there are no recipients or the message
     * is blank or whitespace only.
     */
    fun sendBroadcastMessage(message: String, msgType: String = "txt") {
        val recipientsList = _recipients.value
        if (recipientsList.isEmpty() || message.isBlank()) return
        viewModelScope.launch {
            _sendResult.value = UiResult.Loading
            // Each id field is checked on its own, so recipients [{userId 5}, {groupId 7}] give
            // userIds [5], groupIds [7] and empty tagIds.
            val userIds = recipientsList.filter { it.userId > 0 }.map { it.userId }
            val groupIds = recipientsList.filter { it.groupId > 0 }.map { it.groupId }
            val tagIds = recipientsList.filter { it.tagId > 0 }.map { it.tagId }
            val request = RequestSendBatchMessage(
                message,
                msgType,
                userIds,
                groupIds,
                tagIds
            )
            // Errors thrown by the flow map to Error with the exception message. A response with a
            // code other than 0 maps to Error with the server msg. Each of the two cases falls
            // back to a fixed text when its message is null.
            networkRepository.sendBatchMessage(request)
                .catch { e ->
                    _sendResult.value = UiResult.Error(e.message ?: "發送失敗")
                }
                .collect { msgCode ->
                    if (msgCode.code == 0) {
                        _sendResult.value = UiResult.Success(Unit)
                    } else {
                        _sendResult.value = UiResult.Error(msgCode.msg ?: "發送失敗")
                    }
                }
        }
    }

    fun uploadAndSendFile(uri: Uri, msgType: String) {
        viewModelScope.launch {
            try {
                _uploadState.value = UiResult.Loading
                // An upload failure sets uploadState to Error and ends the flow without sending
                // anything.
                fileUploadManager.uploadOnlyAsFlow(uri)
                    .catch { e ->
                        Timber.e(e, "Upload failed")
                        _uploadState.value = UiResult.Error(e.message ?: "上傳失敗")
                    }
                    .collect { uploadResult ->
                        _uploadState.value = UiResult.Idle
                        // For a file the payload is url|name|formatted size, for audio it is
                        // url|duration, and any other type sends the bare url.
                        val message = when (msgType) {
                            "file" -> "${uploadResult.fileUrl}|${uploadResult.fileName}|${FileUtilsKt.formatFileSize(uploadResult.fileSize)}"
                            "audio" -> "${uploadResult.fileUrl}|${uploadResult.audioDuration}"
                            else -> uploadResult.fileUrl
                        }
                        // sendBroadcastMessage launches its own coroutine, so its result appears
                        // in sendResult and not in uploadState.
                        sendBroadcastMessage(message, msgType)
                    }
            } catch (e: Exception) {
                Timber.e(e, "Upload failed")
                _uploadState.value = UiResult.Error(e.message ?: "上傳失敗")
            }
        }
    }

    fun getRecipientCount(): Int = _recipients.value.size

    /**
     * For recipients with a positive userId, the name comes from the friend cache, which gets the
     * stored recipientName as a fallback argument. Other recipients show recipientName directly.
     */
    fun getRecipientsDisplayNames(): String {
        return _recipients.value.joinToString(", ") { recipient ->
            if (recipient.userId > 0) {
                friendCacheService.getDisplayName(recipient.userId, recipient.recipientName)
            } else {
                recipient.recipientName
            }
        }
    }
}
