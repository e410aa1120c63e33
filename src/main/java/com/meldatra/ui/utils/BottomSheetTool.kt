package com.meldatra.ui.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 以版面資源建立的簡單底部選單，依 view id 設定點擊
 */
class BottomSheetTool(context: Context, @LayoutRes layoutRes: Int) : BottomSheetDialog(context) {

    val contentView: View = LayoutInflater.from(context).inflate(layoutRes, null, false)

    init {
        setContentView(contentView)
    }

    fun setOnViewClickListener(@IdRes viewId: Int, onClick: () -> Unit) {
        contentView.findViewById<View>(viewId)?.setOnClickListener { onClick() }
    }
}
