/*
 * Converts between the in-memory UploadTask and a flat row of strings, numbers and nullable
 * columns, in both directions. The send target is split into a type tag plus one nullable column
 * per target field, and toUploadTask reads the tag to rebuild the right target. Enum-like fields
 * are stored by their value and parsed back with fromValue.
 */
package com.meldatra.core.database.entity

import com.meldatra.core.upload.SendTarget
import com.meldatra.core.upload.UploadTask
import com.meldatra.core.upload.UploadTaskState
import com.meldatra.core.upload.UploadType

/**
 * Only the columns that belong to the tagged target are filled: chat-room rows use sessionId,
 * groupId, quoteId and atIds, callback rows use callbackId, and the rest stay null.
 */
data class UploadTaskEntity(
    val id: String,
    val localPath: String,
    val uploadType: String,
    val sendTargetType: String?,
    val sessionId: Long?,
    val groupId: Long?,
    val quoteId: Long?,
    val atIds: String?,
    val callbackId: String?,
    val batchId: String?,
    val batchIndex: Int,
    val state: String,
    val progress: Int,
    val resultUrl: String?,
    val fileName: String?,
    val fileSize: Long,
    val audioDuration: Int,
    val msgType: String,
    val error: String?,
    val createdAt: Long,
    val ownerId: Long
) {
    fun toUploadTask(): UploadTask {
        // A null or unrecognised tag gives a task with no target. Missing chat-room columns fall
        // back to 0L or an empty string, so a row with only sessionId = 5 reads back with groupId
        // 0 and atIds "".
        val target = when (sendTargetType) {
            "CHAT_ROOM" -> SendTarget.ChatRoom(
                sessionId = sessionId ?: 0L,
                groupId = groupId ?: 0L,
                quoteId = quoteId ?: 0L,
                atIds = atIds ?: ""
            )
            "CALLBACK" -> SendTarget.Callback(
                callbackId = callbackId ?: ""
            )
            else -> null
        }
        // Every other field is copied across unchanged, apart from the two parsed values.
        return UploadTask(
            id = id,
            localPath = localPath,
            uploadType = UploadType.fromValue(uploadType),
            sendTarget = target,
            batchId = batchId,
            batchIndex = batchIndex,
            state = UploadTaskState.fromValue(state),
            progress = progress,
            resultUrl = resultUrl,
            fileName = fileName,
            fileSize = fileSize,
            audioDuration = audioDuration,
            msgType = msgType,
            error = error,
            createdAt = createdAt,
            ownerId = ownerId
        )
    }

    companion object {
        fun fromUploadTask(task: UploadTask): UploadTaskEntity {
            // These vals are assigned once inside the when, so each branch has to set all six
            // before they can be used.
            val targetType: String?
            val sid: Long?
            val gid: Long?
            val qid: Long?
            val aids: String?
            val cid: String?

            when (val target = task.sendTarget) {
                is SendTarget.ChatRoom -> {
                    // This tag string must match the one toUploadTask checks for, or the target is
                    // read back as null.
                    targetType = "CHAT_ROOM"
                    sid = target.sessionId
                    gid = target.groupId
                    qid = target.quoteId
                    aids = target.atIds
                    cid = null
                }
                is SendTarget.Callback -> {
                    // Only callbackId is kept here, so a callback row never carries chat-room
                    // columns.
                    targetType = "CALLBACK"
                    sid = null
                    gid = null
                    qid = null
                    aids = null
                    cid = target.callbackId
                }
                // A task with no target is stored with a null tag and all target columns null.
                null -> {
                    targetType = null
                    sid = null
                    gid = null
                    qid = null
                    aids = null
                    cid = null
                }
            }

            // Type and state are stored as their value strings, so the fromValue calls in
            // toUploadTask must accept these same strings.
            return UploadTaskEntity(
                id = task.id,
                localPath = task.localPath,
                uploadType = task.uploadType.value,
                sendTargetType = targetType,
                sessionId = sid,
                groupId = gid,
                quoteId = qid,
                atIds = aids,
                callbackId = cid,
                batchId = task.batchId,
                batchIndex = task.batchIndex,
                state = task.state.value,
                progress = task.progress,
                resultUrl = task.resultUrl,
                fileName = task.fileName,
                fileSize = task.fileSize,
                audioDuration = task.audioDuration,
                msgType = task.msgType,
                error = task.error,
                createdAt = task.createdAt,
                ownerId = task.ownerId
            )
        }
    }
}
