/*
 * Loads the emoji list from a bundled JSON asset on the first request and keeps it in memory for
 * later calls. A volatile field and a mutex let concurrent coroutines share one load.
 */
package com.meldatra.core.repository

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.core.entity.kotlin.EmojiInfo
import com.meldatra.core.entity.kotlin.EmojiItem
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object EmojiDataCache {
    @Volatile
    private var cachedEmojiItems: List<EmojiItem>? = null
    private val mutex = Mutex()

    suspend fun getEmojiItems(context: Context): List<EmojiItem> {
        cachedEmojiItems?.let { return it }
        return mutex.withLock {
            // Checked again under the lock, so a caller that waited while another coroutine parsed
            // the file reuses that result instead of parsing it a second time.
            cachedEmojiItems?.let { return it }

            val type = object : TypeToken<Map<String, EmojiInfo>>() {}.type
            val map = context.applicationContext.assets
                .open("data-by-emoji.json")
                .bufferedReader()
                .use { Gson().fromJson<Map<String, EmojiInfo>>(it, type) }
            map.map { (codepoint, info) -> EmojiItem(codepoint, info) }
                .sortedBy { it.info.sortOrder }
                .also { cachedEmojiItems = it }
        }
    }
}
