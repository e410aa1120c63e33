/*
 * Shows a preview of a quoted chat message inside a ConstraintLayout that inflates
 * item_chat_quote. setQuote first resets the icon views and hides the whole view when there is no
 * quote JSON. Otherwise it parses the JSON into a ChatMessageEntity twice: in a coroutine that
 * decodes on the IO dispatcher, and again immediately on the calling thread. Both paths fill in
 * the name, apply colours through updateQuoteStyle, and pick the content text and icon through
 * updateQuoteContent. A single parseJob is kept and cancelled on each new setQuote call and on
 * detach.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.gson.GsonBuilder
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.Chat
import com.meldatra.core.entity.kotlin.IDCardData
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.parseCardData
import com.meldatra.ui.chat.room.viewholder.parseFileInfo
import com.meldatra.ui.chat.room.viewholder.parseGroupInfo
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ChatQuoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Each child lookup is lazy, so it runs on first use, after init has inflated the layout into
     * this view.
     */
    private val tvContent: TextView by lazy {
        findViewById(ResourceIds.tv_quote_content)
    }
    private val tvName: TextView by lazy {
        findViewById(ResourceIds.tv_name)
    }

    private val viewLine: View by lazy {
        findViewById(ResourceIds.view_line)
    }
    private val clAll: ConstraintLayout by lazy {
        findViewById(ResourceIds.cl_all)
    }

    private val ivImg: ImageView by lazy {
        findViewById(ResourceIds.iv_img)
    }

    private val ivQuiteType: ImageView by lazy {
        findViewById(ResourceIds.iv_quite_type)
    }

    init {
        inflate(context, Layout2.item_chat_quote, this)
    }

    /**
     * Only parseJob is ever cancelled, not this scope, so the scope can still launch after the
     * view is detached and attached again.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private var parseJob: Job? = null

    override fun onDetachedFromWindow() {
        // 取消協程
        super.onDetachedFromWindow()
        // Cancelling here stops a pending parse from writing to the views after the view has left
        // the window.
        cancelCurrentParseJob()
    }

    fun setQuote(entity: ChatMessageEntity?) {
        // 取消之前的解析任務
        cancelCurrentParseJob()

        // 重置視圖狀態
        ivImg.isGone = true
        // updateQuoteContent only ever makes these icons visible, so they are hidden here first; a
        // reused view would otherwise keep the icon from an earlier quote.
        ivQuiteType.isGone = true


        // A null entity, or a quote that is null or "", collapses the view to GONE and starts no
        // parse.
        if (entity == null || entity.quote.isNullOrEmpty()) {
            visibility = View.GONE
            return
        }

        // 暫時設置為加載中狀態
        visibility = View.VISIBLE
        tvName.text = "Loading..."
        tvContent.text = ""

        // The coroutine runs on Main, and parseQuoteSafely switches to IO only for decoding. With
        // the non-immediate Main dispatcher, this block is queued, so the synchronous parse below
        // usually draws first and the coroutine then redraws the same data.
        parseJob = coroutineScope.launch {
            try {
                // 在 IO 線程解析引用消息
                val quoteEntity = parseQuoteSafely(entity.quote!!)

                // 回到主線程更新 UI
                tvName.text = quoteEntity.userNickName ?: "Unknown"

                // 設置樣式
                updateQuoteStyle(entity.isSelfMessage)

                // 設置內容
                updateQuoteContent(quoteEntity)

            } catch (e: Exception) {
                // Cancellation must be rethrown so that cancelCurrentParseJob ends the coroutine
                // instead of having it treated as a parse error and showing the fallback text.
                if (e is CancellationException) throw e
                // 顯示友好錯誤，而非崩潰
                Timber.d("解析引用消息失敗 ${e.message}")
                tvName.text = "引用消息"
                initText("無法顯示引用內容")
                visibility = View.VISIBLE

            }
        }

        // 同時在當前線程直接解析並顯示
        try {
            // This is the same decoding as parseQuoteSafely, but it runs on the caller's thread,
            // so the preview appears without waiting for the coroutine.
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create()
            val chat = gson.fromJson(entity.quote, Chat::class.java)
            // The quoted chat's own userID is passed to fromChat, not the ID of the message that
            // holds the quote.
            val quoteEntity = ChatMessageEntity.fromChat(chat, chat.userID)
            tvName.text = quoteEntity.userNickName ?: "Unknown"
            updateQuoteStyle(entity.isSelfMessage)
            updateQuoteContent(quoteEntity)
        } catch (e: Exception) {
            Timber.d("解析引用消息失敗 ${e.message}")
            tvName.text = "引用消息"
            initText("無法顯示引用內容")
            visibility = View.VISIBLE
        }
    }

    // 安全的解析方法（可能拋出異常）
    private suspend fun parseQuoteSafely(quoteJson: String): ChatMessageEntity {
        return withContext(Dispatchers.IO) {
            val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create()
            val chat = gson.fromJson(quoteJson, Chat::class.java)
            ChatMessageEntity.fromChat(chat, chat.userID)
        }
    }

    // 根據消息類型更新引用內容
    private fun updateQuoteContent(quoteEntity: ChatMessageEntity) {
        // Media types show a fixed label and a thumbnail in ivImg. Audio, file, call, card and
        // invite show a label and a type icon in ivQuiteType. For example, "audio" sets the audio
        // string and the microphone icon, and ivImg stays hidden.
        when (quoteEntity.msgType) {
            "pic" -> {
                initText(ContextCompat.getString(context, StringResources.picture))
                ivImg.isVisible = true
                // A null message is passed as "" to the loader.
                ImageLoadUtils.loadImageUrl(context, quoteEntity.message ?: "", ivImg)
            }

            "video" -> {
                initText(ContextCompat.getString(context, StringResources.video))
                ivImg.isVisible = true
                ImageLoadUtils.loadVideoFrame(quoteEntity.message ?: "", ivImg)
            }

            "emo" -> {
                initText(ContextCompat.getString(context, StringResources.emo))
                ivImg.isVisible = true
                ImageLoadUtils.loadImageUrl(context, quoteEntity.message ?: "", ivImg)
            }

            "audio" -> {
                initText(ContextCompat.getString(context, StringResources.audio))
                ivQuiteType.isVisible = true
                ivQuiteType.setImageResource(DrawableResources.ic_microphone_bold)
            }

            "file" -> {
                // The file name comes from parseFileInfo; a null name shows "File".
                val message = quoteEntity.parseFileInfo()
                initText(message.fileName ?: "File")
                ivQuiteType.isVisible = true
                ivQuiteType.setImageResource(DrawableResources.ic_file_black)

            }

            "call" -> {
                initText(ContextCompat.getString(context, StringResources.call))
                ivQuiteType.isVisible = true
                ivQuiteType.setImageResource(DrawableResources.ic_call)

            }

            "card" -> {
                val message: IDCardData? = quoteEntity.parseCardData()
                initText(message?.nickName ?: "Contact")
                ivQuiteType.isVisible = true
                ivQuiteType.setImageResource(DrawableResources.ic_user_square)
            }

            "invite" -> {
                val message = quoteEntity.parseGroupInfo()
                // The group name is formatted into group_invite_title, and "GROUP" is used when
                // the invite data or its name is null.
                initText(context.getString(StringResources.group_invite_title, message?.groupName ?: "GROUP"))
                ivQuiteType.isVisible = true
                ivQuiteType.setImageResource(DrawableResources.ic_user_square)
            }

            else -> {
                // Any other type, including text, shows the raw message. A null message sets null
                // text.
                initText(quoteEntity.message)
            }
        }


    }

    /**
     * Setting the field to null after cancelling means a second call has no job to cancel.
     */
    private fun cancelCurrentParseJob() {
        parseJob?.cancel()
        parseJob = null
    }

    private fun setTxt(view: TextView?, text: String?) {
        view?.text = text
    }

    /**
     * The divider line and the content colour are the same in both branches. Only the container
     * background and the name colour depend on whether the quoting message is the user's own.
     */
    private fun updateQuoteStyle(isSelfMessage: Boolean) {

        // 更新樣式
        if (isSelfMessage) {
            viewLine.setBackgroundResource(Color2.background_primary)
            clAll.setBackgroundResource(Color2.background_primary_medium)
            tvName.setTextColor(ContextCompat.getColor(context, Color2.foreground_body))
            tvContent.setTextColor(ContextCompat.getColor(context, Color2.foreground_body))
        } else {
            viewLine.setBackgroundResource(Color2.background_primary)
            clAll.setBackgroundResource(Color2.background_light)
            tvName.setTextColor(ContextCompat.getColor(context, Color2.background_primary))
            tvContent.setTextColor(ContextCompat.getColor(context, Color2.foreground_body))
        }
    }

    /**
     * Every branch of updateQuoteContent goes through here, so tvContent is made visible whenever
     * content is set.
     */
    private fun initText(txt: String?) {
        tvContent.isVisible = true
        setTxt(tvContent, txt)
    }
}
