package com.meldatra.ui.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ContextHelper {

    /**
     * 由 Context 找出其所屬的 Activity（逐層拆開 ContextWrapper），找不到時回傳 null
     */
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }
}
