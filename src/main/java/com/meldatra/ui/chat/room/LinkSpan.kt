/*
 * Renders a URL inside message text as an underlined link in the paint's link colour, and opens it
 * with an ACTION_VIEW intent when tapped.
 */
package com.meldatra.ui.chat.room

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import timber.log.Timber

/**
 * 訊息中的網址：以連結色加底線顯示，點擊時用瀏覽器開啟
 */
class LinkSpan(
    private val url: String,
    private val context: Context,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        try {
            // NEW_TASK is added because the held context may not be an activity, and starting an
            // activity from a non-activity context needs this flag.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w(e, "LinkSpan: 無法開啟 $url")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = ds.linkColor
        ds.isUnderlineText = true
    }
}
