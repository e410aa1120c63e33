/*
 * Turns a chat message into styled, clickable text in a TextView and decodes message payloads and
 * media URLs. bindTextMessage runs its steps in a set order. It first adds clickable spans for the
 * "@all" label and for per-user mentions. It then auto-links web URLs, skipping any range that
 * overlaps an existing ClickableSpan. Last, it swaps each platform URLSpan for a LinkSpan. The
 * JSON parsers share one unwrap step: a payload wrapped in quotes is first decoded as a JSON
 * string, then parsed as the target type.
 */
package com.meldatra.ui.chat.room.viewholder

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.util.LinkifyCompat
import chat.longpress.LongPressMovement
import com.google.gson.Gson
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.GroupInfo
import com.meldatra.core.entity.kotlin.IDCardData
import com.meldatra.sdk.Color2
import com.meldatra.sdk.StringResources
import com.meldatra.ui.chat.room.viewholder.content.file.FileInfo
import com.meldatra.ui.chat.room.LinkSpan
import com.meldatra.ui.chat.room.MentionClickSpan
import com.meldatra.ui.chat.room.MentionSpan
import timber.log.Timber
import com.meldatra.ui.chat.room.ChatMessageListener
import java.util.regex.Pattern
import kotlin.math.roundToInt

/**
 * Characters removed from the end of a detected URL before it becomes a link target.
 */
private val TAIL_TRIMS = charArrayOf(
    '，', ',', '。', '.', '!', '！', '?', '？', '；', ';', '：', ':',
    '）', ')', '］', ']', '】', '》', '〉', '>', '」', '\'', '"', '…'
)

/**
 * Strips matching characters one at a time from the end, for example "a.com)。" becomes "a.com". A
 * string made only of these characters becomes empty.
 */
private fun trimTailPunct(s: String): String {
    var t = s
    while (t.isNotEmpty() && TAIL_TRIMS.contains(t.last())) t = t.dropLast(1)
    return t
}

/**
 * Returns without touching the view when message is null. atIds is split on "|", and entries that
 * are not numbers or are 0 are dropped. Any id for which resolveName returns null adds no name to
 * the mention pattern.
 */
fun TextView.bindTextMessage(message : ChatMessageEntity, listener: ChatMessageListener, isRecall: Boolean, resolveName: (Long) -> String?){
    var content = message.message?:return
    // Text longer than 5000 characters is cut to its first 5000 plus "...", so the result is 5003
    // long.
    if (content.length > 5000) {
        content = content.substring(0, 5000)+"..."
    }
    val spannable = SpannableString(content)
    // Every case-insensitive match of the localized "@all" label gets a span that reports id "0".
    val mentionAll = "@" + context.getString(StringResources.all_people)

    // --- All mention ---
    val allRegex = Regex(Pattern.quote(mentionAll), RegexOption.IGNORE_CASE)
    allRegex.findAll(content).forEach { m ->
        val (s, e) = m.range.first to m.range.last + 1
        // range.last is inclusive, so the span end is last + 1.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                listener.onMentionClick("0")
            }
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.color = ContextCompat.getColor(context, Color2.color_blue_600)
            }
        }, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    // --- ID mentions ---
    val atIdList: List<Long> = (message.atIds ?: "")
        .split("|")
        .mapNotNull { it.toLongOrNull() }
        .filter { it != 0L }

    // ① 依名長到短建立 alternation，名字含空白/特殊字元也能命中
    val names = atIdList.mapNotNull { resolveName(it) }
    // Names are sorted longest first so a longer name wins over its own prefix, for example "Ann
    // Lee" before "Ann". Escaping lets spaces and symbols match literally. With no names, the
    // fallback captures text up to whitespace or the next "@".
    val regex: Regex = if (names.isNotEmpty()) {
        val alternation = names.sortedByDescending { it.length }
            .joinToString("|") { Regex.escape(it) }
        // 取第一組為名字
        Regex("@($alternation)")
    } else {
        // 保底：無名字可用時，先抓到下一個空白/換行為止
        Regex("@([^\\s\\n@]+)")
    }

    // ② 掃描本文中的 @xxx，對到明確名字就設上提及 span
    var cursor = 0
    // Each match is paired with an id by scanning atIdList forward from cursor, so repeated names
    // take ids in order. With atIds "5|7" both named "Ann", the first "@Ann" gets 5 and the second
    // gets 7.
    regex.findAll(content).forEach { mr ->
        val nameInText = mr.groupValues[1]
        // どの atIdList の名前と一致するか順に探す（固定順序な atIdList）
        var matchedId: Long? = null
        var i = cursor
        while (i < atIdList.size) {
            val id = atIdList[i]
            if (resolveName(id) == nameInText) { matchedId = id; cursor = i + 1; break }
            i++
        }
        // When nothing matches ahead of cursor, the ids before it are searched from the start. A
        // captured name that matches no id gets no span.
        if (matchedId == null) {
            // cursor 前方再試一次（名字重複或顺序错位亦可命中）
            var j = 0
            while (j < cursor) {
                val id = atIdList[j]
                if (resolveName(id) == nameInText) { matchedId = id; break }
                j++
            }
        }
        if (matchedId != null) {
            spannable.setSpan(
                MentionClickSpan(matchedId, listener, context),
                mr.range.first,
                mr.range.last+1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Snapshot of every ClickableSpan present before linking, which includes the "@all" spans.
    val clickableRanges = spannable.getSpans(0, spannable.length, ClickableSpan::class.java).toList()
    // A URL match is kept only if it overlaps no snapshotted span, does not look like a numbered
    // list item such as "1.中文", and passes isValidUrl. Ranges are half-open, so a link at [3,10)
    // does not overlap a span at [0,3).
    val noClickableWeb = Linkify.MatchFilter { s, start, end ->
        // 如果與任何 ClickableSpan 區段重疊，直接不要生成連結
        clickableRanges.none { span ->
            val s0 = spannable.getSpanStart(span)
            val e0 = spannable.getSpanEnd(span)
            start < e0 && end > s0
        } && !looksLikeNumberDotCJK(s.subSequence(start, end)) && isValidUrl(s.subSequence(start, end))
    }
    val ensureScheme = Linkify.TransformFilter { _, url ->
        val trimmed = trimTailPunct(url)            // 去尾巴標點
        if (!trimmed.startsWith("http://", true) && !trimmed.startsWith("https://", true)) {
            "http://$trimmed"
        } else trimmed
    }

    LinkifyCompat.addLinks(
        spannable,
        Patterns.WEB_URL,
        null,            // 無預設 scheme
        noClickableWeb,  // 只對非 ClickableSpan 區段建立連結
        ensureScheme
    )

    // Each URLSpan is replaced by a LinkSpan over the same range, with the same flags.
    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    for (sp in spans) {
        val start = spannable.getSpanStart(sp)
        val end = spannable.getSpanEnd(sp)
        val flags = spannable.getSpanFlags(sp)
        val url = sp.url
        // 清掉原生 span
        spannable.removeSpan(sp)
        // 換成自定義的 LinkSpan
        spannable.setSpan(LinkSpan(url, context), start, end, flags)
    }

    text = spannable

    // A recalled message gets no movement method, so its spans take no taps and there is no
    // long-press. Otherwise, a long press calls onMessageLongClick with this view.
    movementMethod = if (isRecall) {
        // 不設置 MovementMethod
        null
    } else {
        LongPressMovement(
            LinkMovementMethod.getInstance(), context,
            {
                listener.onMessageLongClick(message, this)
            },message, listener
        )
    }
    // A transparent highlight keeps a tapped span from leaving a tinted background.
    setHighlightColor(Color.TRANSPARENT)
}


/**
 * Converts seconds to m:ss; minutes are not capped, so 125 gives "2:05" and 3725 gives "62:05".
 */
fun Int.formatDuration(): String {
    val minutes = this / 60
    val remainingSeconds = this % 60
    return String.format("%d:%02d", minutes, remainingSeconds)
}

/**
 * 从URL中提取音频时长
 * URL格式: "https://host.example/path/file.m4a|4.519229750566894"
 * @return 音频时长（秒），负数返回0，如果无法提取则返回null
 */
fun String.getAudioDurationFromUrl(): Int? {
    // Takes the text after the first "|". An integer is used as-is, otherwise it is parsed as a
    // decimal and rounded, so "4.519229750566894" gives 5. Negatives clamp to 0, and NaN, infinity
    // or unparseable text gives null.
    if (!this.contains("|")) return null

    val durationStr = substringAfter("|").trim()
    if (durationStr.isEmpty()) return null

    // 尝试作为整数，否则作为小数四舍五入
    return durationStr.toIntOrNull()?.coerceAtLeast(0)
        ?: durationStr.toDoubleOrNull()
            ?.takeIf { !it.isNaN() && !it.isInfinite() }
            ?.roundToInt()
            ?.coerceAtLeast(0)
}

/**
 * 从URL中提取实际的音频URL部分
 * URL格式: "https://host.example/path/file.m4a|4.519229750566894"
 * @return 实际的音频URL部分，例如 "https://host.example/path/file.m4a"
 */
fun String.getAudioUrlFromUrl(): String {
    // Returns the part before the first "|", or the whole string when there is none.
    if (!this.contains("|")) {
        return this
    }
    return this.split("|").firstOrNull() ?: this
}

/**
 * 从URL中提取查询参数值
 * @param paramName 参数名称
 * @return 参数值，如果不存在则返回null
 */
fun String.getUrlParameter(paramName: String): String? {
    // The name must sit at the start of the string or right after "?" or "&", and the value runs
    // to the next "&". For "v.mp4?w=1&t=12", asking for "t" gives "12". An empty value such as
    // "t=&" does not match, so the result is null.
    val pattern = "(?:^|[?&])${Regex.escape(paramName)}=([^&]+)"
    return Regex(pattern).find(this)?.groupValues?.getOrNull(1)
}

/**
 * 从URL的 t 参数中提取视频时长
 * @return 视频时长（秒），如果无法提取则返回null
 */
fun String.getVideoDurationFromUrl(): Int? {
    // A missing or non-integer "t" value gives null.
    return getUrlParameter("t")?.toIntOrNull()
}

/**
 * 构造视频预览图URL
 * 原视频URL含宽高参数时，将扩展名 .mov/.mp4 替换为 .jpg，否则返回null
 */
fun String.getVideoThumbnailUrl(): String? {
    // Both checks are plain substring tests anywhere in the string. Every ".mov" or ".mp4" is
    // replaced, so "v.mp4?w=1&h=2" becomes "v.jpg?w=1&h=2".
    if (!this.contains(".mov") && !this.contains(".mp4")) {
        return null // 不是视频文件
    }
    
    // 检查是否包含宽高参数
    if (!this.contains("h=") || !this.contains("w=")) {
        return null
    }
    
    // 使用正则表达式替换视频扩展名为.jpg
    return this.replace(Regex("\\.(mov|mp4)"), ".jpg")
}

/** 判斷字串是否看起來像網址，用於決定是否自動連結 */
private fun isValidUrl(s: CharSequence): Boolean {
    // A string with an http or https scheme is accepted before any host checks. Otherwise it needs
    // a listed TLD somewhere in it, and a host (the text before "/", "?" or "#") that has a dot
    // but neither starts nor ends with one. At least 80% of the host must be letters, digits, ".",
    // "-" or "_", and it must contain no CJK ideographs or kana.
    val t = s.toString().trim()

    // 带 http/https scheme 直接视为网址
    if (t.startsWith("http://", true) || t.startsWith("https://", true)) return true

    // 须含常见顶级域名
    val knownTlds = listOf(
        ".com", ".org", ".net", ".edu", ".gov", ".mil", ".int",
        ".co", ".io", ".ai", ".app", ".dev", ".tech", ".online", ".tw", ".cn", ".jp",
        ".hk", ".sg", ".us", ".uk", ".de", ".info", ".biz", ".name", ".pro",
        ".mobi", ".asia", ".xyz", ".top", ".site", ".club", ".vip", ".shop"
    )
    val lower = t.lowercase()
    val hasKnownTld = knownTlds.any { lower.contains(it) }
    if (!hasKnownTld) return false

    // 主机部分须含点，且不以点开头或结尾
    val host = t.substringBefore('/').substringBefore('?').substringBefore('#')
    if (!host.contains('.') || host.endsWith('.') || host.startsWith('.')) return false

    // 网域由「英数、点、连字、下划」为主
    val hostCharValidRatio = host.count { ch ->
        ch.isLetterOrDigit() || ch == '.' || ch == '-' || ch == '_'
    }.toFloat() / host.length
    // "a!b!c.com" has 7 valid characters out of 9, about 0.78, so it is rejected.
    if (hostCharValidRatio < 0.8f) return false

    // 网域不得含中日韩表意字符或假名
    val hasCjkInHost = Regex("[\\p{InCJKUnifiedIdeographs}\\p{InHiragana}\\p{InKatakana}]").containsMatchIn(host)
    // isLetterOrDigit counts CJK characters as letters, so the ratio check alone would let them
    // through.
    if (hasCjkInHost) return false

    return true
}

// 偵測「數字 + .」開頭，後面緊跟 CJK/假名 → 視為清單，直接不 linkify
private fun looksLikeNumberDotCJK(s: CharSequence): Boolean =
    Regex("^\\s*\\d+\\.[\\p{InCJKUnifiedIdeographs}\\p{InHiragana}\\p{InKatakana}\\u3000-\\u303F].*")
        .containsMatchIn(s)
/**
 * Builds a MentionSpan with an empty third argument; a tap reports the user id as a string.
 */
private fun TextView.makeMentionSpan(userId: Long, listener: ChatMessageListener): ClickableSpan =
    object : MentionSpan(context,userId,"") {
        override fun onClick(widget: View) { listener.onMentionClick(userId.toString()) }
    }

/**
 * Trims the message, with null treated as empty. Quoted text is decoded as a JSON string first,
 * and if that fails the trimmed text is kept. Any exception while parsing returns null.
 */
fun ChatMessageEntity.parseCardData(): IDCardData? {
    try {
        Timber.d("parseCardData :$message")
        var cleanMessage = message?.trim()?:""
        if (cleanMessage.startsWith("\"") && cleanMessage.endsWith("\"")) {
            try {
                cleanMessage = Gson().fromJson(cleanMessage, String::class.java)
            } catch (_: Exception) {}
        }
        return Gson().fromJson(cleanMessage, IDCardData::class.java)
    } catch (e: Exception) {
        Timber.d("parseCardData fail:$e")
        return null
    }
}

/**
 * Uses the same unwrap and parse steps as parseCardData, returning null on any exception.
 */
fun String.parseChatMessageEntity(): ChatMessageEntity? {
    try {
        Timber.d("parseChatMessageEntity :$this")
        var cleanMessage = this.trim()
        if (cleanMessage.startsWith("\"") && cleanMessage.endsWith("\"")) {
            try {
                cleanMessage = Gson().fromJson(cleanMessage, String::class.java)
            } catch (_: Exception) {}
        }
        return Gson().fromJson(cleanMessage, ChatMessageEntity::class.java)
    } catch (e: Exception) {
        Timber.d("parseChatMessageEntity fail:$e")
        return null
    }
}

/**
 * Expects exactly three "|"-separated fields, and each empty field becomes null, so "a|b|" gives
 * ("a", "b", null). Any other field count, or an empty message, gives all nulls.
 */
fun ChatMessageEntity.parseFileInfo(): FileInfo {
    try {
        Timber.d("parseFileInfo :${message}")
        if (message.isNullOrEmpty()) {
            return FileInfo(null,null,null)
        }
        var tokens = message?.split("|") ?: emptyList()
        if (tokens.size == 3) {
            return FileInfo(tokens[0].takeIf { it.isNotEmpty() },tokens[1].takeIf { it.isNotEmpty() },tokens[2].takeIf { it.isNotEmpty()
            })
        }
        return FileInfo(null,null,null)
    } catch (e: Exception) {
        Timber.d("parseFileInfo fail:$e")
        return FileInfo(null,null,null)
    }
}

/**
 * Uses the same unwrap as parseCardData, but a failure returns a default GroupInfo instead of
 * null.
 */
fun ChatMessageEntity.parseGroupInfo(): GroupInfo {
    try {
        Timber.d("parseGroupInfo :$message")
        var cleanMessage = message?.trim()?:""
        if (cleanMessage.startsWith("\"") && cleanMessage.endsWith("\"")) {
            try {
                cleanMessage = Gson().fromJson(cleanMessage, String::class.java)
            } catch (_: Exception) {}
        }
        return Gson().fromJson(cleanMessage, GroupInfo::class.java)
    } catch (e: Exception) {
        Timber.d("parseCardData fail:$e")
        return GroupInfo()
    }
}
