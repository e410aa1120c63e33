package com.meldatra.ui.chat.room

import com.google.gson.Gson

/**
 * 建立 fragment 使用的 [Gson] 實例
 */
internal object GsonFactory : () -> Gson {
    /**
     * Each call builds a new default Gson, and nothing is cached between calls.
     */
    override fun invoke(): Gson = Gson()
}
