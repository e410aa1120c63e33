/*
 * Shows a chat message's send time, a read or send status indicator and, for burn-after-read
 * messages, a live remaining-time label. setView binds a message and listener, derives the status
 * through setReadStatus(chat), applies it to the icon and Lottie views through
 * setReadStatus(status), and starts or stops the countdown. The countdown is a coroutine on the
 * main dispatcher under the view's SupervisorJob. It rereads currentMessage every second, so
 * binding a new message while it runs updates the label without a restart.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.airbnb.lottie.LottieAnimationView
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.utils.DateUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.ui.chat.room.ChatMessageListener
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ChatStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), CoroutineScope {

    /**
     * Parent of every launched coroutine. Because it is a supervisor, one failed child does not
     * cancel it. Detaching cancels only its children, but onDestroy cancels the job itself, and
     * coroutines launched in this scope after that are cancelled at once.
     */
    private val job = SupervisorJob()
    /**
     * Handle of the single running countdown loop, or null when none runs; startCountdown checks
     * it so that it never launches a second loop.
     */
    private var countdownJob: Job? = null
    private var currentMessage: ChatMessageEntity? = null
    private var listener: ChatMessageListener? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    enum class ReadStatus {
        UNREAD,   // 对方未读
        READ,     // 对方已读
        SENDING,  // 发送中
        FAILED,   // 发送失败
        NORMAL    // 不显示状态
    }

    /**
     * The last status applied by setReadStatus(status); isSendFail and the click listener read it
     * when they are called, not when the message was bound.
     */
    private var currentStatus: ReadStatus = ReadStatus.UNREAD

    init {
        View.inflate(context, Layout2.item_chat_status, this)

        findViewById<TextView>(ResourceIds.tv_msg_time)
        findViewById<ImageView>(ResourceIds.iv_read_status)
        findViewById<TextView>(ResourceIds.tv_display_time)
    }

    fun isSendFail(): Boolean {
        return currentStatus == ReadStatus.FAILED
    }

    /**
     * Releases the bound message and listener so a reused view keeps no reference to them. After
     * this, clicks do nothing because the listener is null.
     */
    fun cleanup() {
        stopCountdown()
        currentMessage = null
        listener = null
        findViewById<LottieAnimationView>(ResourceIds.lottieView)?.apply {
            cancelAnimation()
            clearAnimation()
        }
    }

    fun setMsgTime(msgTime: String) {
        findViewById<TextView>(ResourceIds.tv_msg_time).text = msgTime
    }

    fun enableDisplayTime(enable: Boolean) {
        findViewById<TextView>(ResourceIds.tv_display_time).isVisible = enable
    }

    fun enableReadStatus(enable: Boolean) {
        findViewById<ImageView>(ResourceIds.iv_read_status).isVisible = enable
    }

    fun setView(chat: ChatMessageEntity, listener: ChatMessageListener) {
        currentMessage = chat
        this.listener = listener

        // A createTime of zero or less leaves the previous time text in place.
        if (chat.createTime > 0) {
            setMsgTime(DateUtils.formatTimeOfDay(chat.createTime))
        }

        setReadStatus(chat)

        // Tapping a failed message asks the listener to resend it
        setOnClickListener {
            // The status is checked at click time, so a message that failed after binding can
            // still be resent.
            if (currentStatus == ReadStatus.FAILED) {
                currentMessage?.let {
                    this.listener?.onResend(it)
                }
            }
        }

        if (chat.shouldBurnAfterRead()) {
            enableDisplayTime(true)
            // Filled at once so the label is not blank until the first countdown tick.
            findViewById<TextView>(ResourceIds.tv_display_time)
                .text = formatRemainingTime(chat.burnRemainingTime)
            startCountdown()
        } else {
            enableDisplayTime(false)
            stopCountdown()
        }
    }

    fun setReadStatus(status: ReadStatus) {
        currentStatus = status
        val readStatusIcon = findViewById<ImageView>(ResourceIds.iv_read_status)
        val lottieView = findViewById<LottieAnimationView>(ResourceIds.lottieView)
        // Every branch starts from the same baseline, with Lottie hidden and the icon shown, so
        // nothing from the previous status stays visible.
        lottieView.isVisible = false
        readStatusIcon.isVisible = true
        when (status) {
            ReadStatus.UNREAD -> readStatusIcon.setImageResource(DrawableResources.ic_unread)
            ReadStatus.READ -> readStatusIcon.setImageResource(DrawableResources.ic_readed)
            ReadStatus.SENDING -> {
                lottieView.isVisible = true
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // while the animation plays.
                readStatusIcon.visibility = View.INVISIBLE
            }
            ReadStatus.FAILED -> readStatusIcon.setImageResource(DrawableResources.ic_resend)
            ReadStatus.NORMAL -> {
                lottieView.isVisible = false
                readStatusIcon.isVisible = false
            }
        }
    }


    /**
     * 根据消息判定已读状态和发送状态
     */
    fun setReadStatus(chat: ChatMessageEntity) {
        // 发送状态判定
        if (chat.msgId <= 0) {
            // A message without a positive msgId is treated as outgoing, so its send state wins
            // over the group and sender checks below. For example, msgId 0 with a failed send
            // gives FAILED even in a group chat.
            if (chat.isSendFail()) {
                setReadStatus(ReadStatus.FAILED)
            } else {
                setReadStatus(ReadStatus.SENDING)
            }
            return
        }

        // 群消息或非本人消息，不显示已读状态
        if (chat.isGroupMessage() || !chat.isSelfMessage) {
            setReadStatus(ReadStatus.NORMAL)
            return
        }

        // 单聊本人消息根据已读状态显示
        if (chat.isMessageRead) {
            setReadStatus(ReadStatus.READ)
        } else {
            setReadStatus(ReadStatus.UNREAD)
        }
    }


    private fun startCountdown() {
        // If a loop is already running it is kept, and it picks up a new currentMessage on its
        // next tick.
        if (countdownJob?.isActive == true) return

        stopCountdown()
        countdownJob = launch {
            while (isActive) {
                val remaining = currentMessage?.burnRemainingTime ?: 0L
                findViewById<TextView>(ResourceIds.tv_display_time).text = formatRemainingTime(remaining)
                // The loop ends only through cancellation, by stopCountdown, detaching or
                // onDestroy.
                delay(1000)
            }
        }
    }

    private fun stopCountdown() {
        countdownJob?.cancel()
        countdownJob = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        currentMessage?.let {
            // Detaching cancelled the loop, so a bound burn-after-read message starts counting
            // again when the view returns to a window.
            if (it.shouldBurnAfterRead()) {
                startCountdown()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopCountdown()
        job.cancelChildren()
    }

    fun onDestroy() {
        job.cancel()
    }

    private fun formatRemainingTime(remaining: Long): String {
        // Shows only the largest whole unit, truncated. For example, 3,725,000 ms gives 3725 s, 62
        // min, 1 h and 0 days, so "1時"; 90,000 ms gives "1分"; anything under 1000 ms gives "0秒".
        val seconds = (remaining / 1000).toInt()
        val minutes = seconds / 60
        val hours = minutes / 60
        val days = hours / 24

        return when {
            days > 0 -> "${days}天"
            hours % 24 > 0 -> "${hours % 24}時"
            minutes > 0 -> "${minutes}分"
            else -> "${seconds}秒"
        }
    }
}
