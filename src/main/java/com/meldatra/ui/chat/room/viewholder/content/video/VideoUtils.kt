/*
 * Video duration helpers: loadVideoDurationAsync reads a video's length on an IO coroutine through
 * getVideoDuration, formats it with formatVideoDuration, and writes it to a TextView on the main
 * thread. getVideoDuration maps any failure to 0, which then formats like a zero-length video.
 */
package com.meldatra.ui.chat.room.viewholder.content.video

import android.content.Context
import android.media.MediaMetadataRetriever
import android.widget.TextView
import com.meldatra.core.utils.UrlUtils
import com.meldatra.sdk.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 格式化视频时长
 */
fun formatVideoDuration(context: Context?, durationMillis: Long): String {
    // Whole minutes and leftover seconds; 125000 ms gives min 2 and sec 5, and minutes do not roll
    // into hours.
    val min = durationMillis / 1000 / 60
    val sec = durationMillis / 1000 % 60
    // With no context the result is always "00:00", whatever the duration.
    return context?.getString(StringResources.time_format_mmss, min, sec) ?: "00:00"
}

/**
 * 获取视频时长
 */
private fun getVideoDuration(videoPath: String): Long {
    val mmr = MediaMetadataRetriever()
    var duration = 0L
    try {
        // A failed source, missing metadata or a non-numeric value, which makes toLong throw, all
        // end as a duration of 0.
        mmr.setDataSource(UrlUtils.getUrlWithCacheHost(videoPath))
        val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        duration = durationStr?.toLong() ?: 0L
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // Released in finally so the retriever is freed on both success and failure.
        mmr.release()
    }
    return duration
}

/**
 * 异步加载视频时长
 */
fun loadVideoDurationAsync(videoPath: String, textView: TextView?) {
    // Metadata retrieval can block on I/O, so it runs off the main thread; each call starts its
    // own scope.
    CoroutineScope(Dispatchers.IO).launch {
        val duration = getVideoDuration(videoPath)
        val durationStr = formatVideoDuration(textView?.context, duration)
        
        // The TextView is only touched on the main thread; a null view means the lookup runs but
        // nothing is shown.
        withContext(Dispatchers.Main) {
            textView?.text = durationStr
        }
    }
}
