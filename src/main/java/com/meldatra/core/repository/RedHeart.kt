package com.meldatra.core.repository

import android.content.Context
import com.meldatra.sdk.R

/**
 * 紅色愛心表情
 */
object RedHeart {
    const val EMOTE_ID = 9999L
    const val CLASS_ID = 999L
    const val EMOTE_CODE = "[red_heart]"
    const val EMOTE_NAME = "紅色愛心"
    const val CLASS_NAME = "紅色愛心"
    
    // 圖片資源 ID
    val IMAGE_RES_ID = R.drawable.ic_red_heart
    /**
     * Both IDs refer to the same drawable, so getEmoteUrl and getImageUrl return the same string.
     */
    val EMOTE_RES_ID = IMAGE_RES_ID
    
    fun getEmoteUrl(context: Context): String {
        return "drawable://${context.resources.getResourceEntryName(EMOTE_RES_ID)}"
    }

    fun getImageUrl(context: Context): String {
        return "drawable://${context.resources.getResourceEntryName(IMAGE_RES_ID)}"
    }
}
