/*
 * Records microphone audio with MediaRecorder into a caller-supplied file and passes finished
 * files to the upload manager. recordingState guards every entry point: start proceeds only when
 * it is false, and stop and cancel only when it is true. Each method flips the state before
 * touching the recorder, so a repeated call returns early. While recording, a coroutine counts
 * seconds into duration. At 60 seconds it emits audioRecordOneMinuteEvent and stops counting, but
 * it leaves the recorder running; recording ends only through stopRecording or cancelRecording.
 */
package com.meldatra.ui.chat.room

import android.media.MediaRecorder
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.upload.FileUploadManager
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import timber.log.Timber

class AudioRecordViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val fileUploadManager: FileUploadManager
) : ViewModel() {

    // region Recorder state
    private val _recordingState = MutableStateFlow(false)
    val recordingState: StateFlow<Boolean> = _recordingState

    /**
     * With a replay of one, a collector that subscribes late still gets the limit signal, and
     * DROP_OLDEST keeps emit from suspending. Nothing in this class resets that replay cache.
     */
    private val _audioRecordOneMinuteEvent = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val audioRecordOneMinuteEvent: SharedFlow<Boolean> = _audioRecordOneMinuteEvent.asSharedFlow()

    private val _duration = MutableStateFlow(0)
    val duration: StateFlow<Int> = _duration

    private var recorder: MediaRecorder? = null
    private var outputFile: File? = null
    private val maxDurationSec = 60
    private var timerJob: Job? = null
    // endregion

    fun cancelRecording() {
        if (!_recordingState.value) {
            Timber.d("cancelRecording: not recording, ignoring call")
            return
        }

        // 立即更新狀態
        _recordingState.value = false

        // Cancelling the timer stops duration from growing and the limit event from firing after a
        // cancel.
        timerJob?.cancel()
        timerJob = null

        // 停止錄音但不保存文件
        try {
            // reset and release are tried separately, so a failing reset still lets release free
            // the recorder. The partly written file is not deleted; only the reference to it is
            // cleared.
            val currentRecorder = recorder
            if (currentRecorder != null) {
                try {
                    // 重置錄音器
                    currentRecorder.reset()
                } catch (e: Exception) {
                    Timber.w(e, "cancelRecording: MediaRecorder.reset() failed")
                }

                // 釋放錄音器資源
                try {
                    currentRecorder.release()
                } catch (e: Exception) {
                    Timber.d(e, "cancelRecording: MediaRecorder.release() failed")
                }
            }
        } catch (e: Exception) {
            Timber.d(e, "cancelRecording: unexpected error")
        }

        // 清理引用
        recorder = null
        outputFile = null
        Timber.d("cancelRecording: recording cancelled successfully")
    }

    /**
     * startRecording - 開始錄音（帶防護機制）
     * 需要在 Fragment 傳入一個 File 指向錄音輸出路徑
     *
     * @param output 錄音輸出的文件
     * @return Boolean - 啟動成功返回 true，失敗返回 false
     */
    fun startRecording(output: File): Boolean {
        if (_recordingState.value) {
            Timber.d("startRecording: already recording, ignoring call")
            return false // Already recording, ignore
        }

        // 確保先清理舊的 recorder 實例
        stopRecording()

        // 短暫的清理延遲，確保資源完全釋放
        Thread.sleep(100) // 100ms 清理延遲

        // 立即更新狀態，防止重複觸發
        _recordingState.value = true
        // The state becomes true before the recorder is built, and both catch blocks set it back
        // to false on failure.
        _duration.value = 0
        outputFile = output

        var rec: MediaRecorder? = null
        try {
            // 創建新的 recorder
            rec = MediaRecorder()
            // MediaRecorder needs this order: source, then format, then encoder settings, then
            // file, then prepare and start. At 128 kbps, 60 seconds comes to about 960,000 bytes
            // of audio.
            rec.setAudioSource(MediaRecorder.AudioSource.MIC)
            rec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4) // 輸出 mp4
            rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC) // 使用 AAC
            rec.setAudioEncodingBitRate(128000)
            rec.setAudioSamplingRate(44100)
            rec.setOutputFile(output.absolutePath)
            rec.prepare()
            rec.start()
            recorder = rec
            Timber.d("startRecording: successfully started recording")

            // launch timer that emits when max duration reached
            timerJob = viewModelScope.launch(ioDispatcher) {
                // Each pass waits a second before counting, so duration holds whole elapsed
                // seconds. After 60 passes the event fires once and the loop exits.
                while (_recordingState.value) {
                    delay(1000)
                    _duration.value += 1
                    if (_duration.value >= maxDurationSec) {
                        // signal UI to one-minute limit reached
                        _audioRecordOneMinuteEvent.emit(true)
                        break
                    }
                }
            }
        } catch (e: IllegalStateException) {
            Timber.e(e, "startRecording: IllegalStateException occurred")
            _recordingState.value = false
            rec?.release()
            recorder = null
            outputFile = null
            return false
        } catch (e: Exception) {
            Timber.e(e, "startRecording: unexpected error occurred")
            _recordingState.value = false
            rec?.release()
            recorder = null
            outputFile = null
            return false
        }
        return true
    }

    /**
     * stopRecording - 停止錄音並返回長度與檔案（null 表示未錄製檔案）
     */
    fun stopRecording(): Pair<Int, File?> {
        if (!_recordingState.value) {
            Timber.d("stopRecording: not recording, ignoring call")
            return Pair(0, null) // Not recording, ignore
        }

        // 立即更新狀態，防止重複觸發
        _recordingState.value = false

        timerJob?.cancel()
        timerJob = null

        return try {
            // The length is read before the recorder stops and counts completed ticks only, so a
            // 2.7-second recording reports 2.
            val len = duration.value

            // 安全地停止錄音器，捕獲所有異常
            val currentRecorder = recorder
            if (currentRecorder != null) {
                // stop can throw, for example when too little audio has been captured. release
                // runs in its own try, so the recorder is freed either way.
                try {
                    currentRecorder.stop()
                } catch (e: IllegalStateException) {
                    // 錄音器狀態異常，可能已經停止或未初始化
                    Timber.d(e, "stopRecording: MediaRecorder.stop() failed")
                } catch (e: Exception) {
                    // 其他可能的異常
                    Timber.d(e, "stopRecording: unexpected error during stop()")
                }
                try {
                    currentRecorder.release()
                } catch (e: Exception) {
                    Timber.d(e, "stopRecording: MediaRecorder.release() failed")
                }
            }
            recorder = null

            // 等待檔案出現，每次間隔 100ms，最多重試 maxRetries 次
            val maxRetries = 5
            // Checks for the file up to five times, 100 ms apart. It returns as soon as the file
            // exists and otherwise returns (0, null).
            for (retryCount in 0 until maxRetries) {
                if (outputFile?.exists() == true) {
                    Timber.d("stopRecording: file found after $retryCount attempts")
                    return Pair(len, outputFile)
                }
                Thread.sleep(100) // 每次等待 100ms
            }

            Timber.w("stopRecording: file not found after $maxRetries attempts")
            Pair(0, null)
        } catch (e: Exception) {
            Timber.e(e, "stopRecording: unexpected error")
            Pair(0, null)
        }
    }
    /**
     * 上傳語音訊息，返回上傳任務 ID
     */
    fun stopRecordingAndSend(
        uri: Uri,
        sessionId: Long,
        groupId: Long,
        audioDuration: Int,
        timestamp: Long,
        quoteId: Long = 0L
    ): String {
        // Only enqueues the upload of the given uri and returns the upload manager's task id. It
        // neither stops the recorder nor changes recordingState.
        Timber.d("[AUDIO_UPLOAD] 開始上傳音訊: duration=$audioDuration, timestamp=$timestamp")
        val taskId = fileUploadManager.enqueueAudioUpload(
            uri = uri,
            sessionId = sessionId,
            groupId = groupId,
            quoteId = quoteId,
            duration = audioDuration,
            timestamp = timestamp
        )
        Timber.d("[AUDIO_UPLOAD] 音訊上傳已排程: taskId=$taskId")
        outputFile = null
        return taskId
    }
}
