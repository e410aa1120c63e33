/*
 * Builds and shows the app's custom dialogs. Each function inflates its own layout, wires the
 * buttons to the caller's callbacks, calls show(), and only then sets the window to 80% of the
 * screen width with a wrapped height. showConfirmDialog is built on showCommonDialog: it reuses
 * that function's returned dialog and can recolor its confirm button. The only shared state is the
 * "versionNotTipDate" entry that the update dialog writes through CacheUtils; nothing here reads
 * that entry back.
 */
package com.meldatra.ui.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.DialogEditextBinding
import com.meldatra.ui.common.widget.CommonPrimaryButton

/**
 * @title 弹窗工具
 */
object DialogUtils {

    /**
     * 版本更新弹窗
     */
    fun showUpdateVersionDialog(
        context: Context, versionName: String,
        linkURL: String?, showNotToday: Boolean = false,
        showLater: Boolean = false,
        cancelable: Boolean = false,
        onLater: (() -> Unit)? = null
    ) {
        val builder = AlertDialog.Builder(context, Style.CustomDialogStyle)
        // The view is inflated with no parent, so its size comes from the window layout set after
        // show() rather than from the layout's own root params.
        val view = LayoutInflater.from(context).inflate(Layout2.dialog_update_version, null)

        val tvVersionName = view.findViewById<TextView>(ResourceIds.tv_version_name)
        val btnUpdateNow = view.findViewById<TextView>(ResourceIds.bt_version_update_now)
        val btnUpdateLater = view.findViewById<TextView>(ResourceIds.bt_version_update_late)
        val cbNotToday = view.findViewById<CheckBox>(ResourceIds.cb_not_today)
        // The checkbox is hidden unless showNotToday is true. Both buttons read its checked state
        // on click, so a hidden checkbox never triggers the cache write.
        cbNotToday.visibility = if (showNotToday) View.VISIBLE else View.GONE
        cbNotToday.text = context.resources.getString(StringResources.no_longer_shown_today)
        // With showLater false and the default cancelable false, update-now is the only way out of
        // the dialog.
        btnUpdateLater.visibility = if (showLater) View.VISIBLE else View.GONE

        tvVersionName.text = versionName

        val alertDialog = builder
            .setView(view)
            .setCancelable(cancelable)
            .create()

        // 立即更新
        btnUpdateNow.setOnClickListener {
            // When the box is checked, the string form of AppUtils.getRuntimeStatus() is stored
            // under "versionNotTipDate". The later button repeats this same write, so the key and
            // value must stay in sync between the two handlers.
            if (cbNotToday.isChecked) {
                CacheUtils.putString(
                    "versionNotTipDate",
                    AppUtils.getRuntimeStatus().toString()
                )
            }

            // 打开浏览器进行下载
            linkURL?.toUri()?.let {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, it)
                )
            }
            // Without a later button the update is treated as mandatory: finishAffinity() closes
            // this activity and the ones below it in the task. If the context is not an Activity,
            // nothing is closed and the dialog stays open.
            if (!showLater) {
                if (context is Activity) {
                    context.finishAffinity()
                }
            } else{
                alertDialog.dismiss()
            }
        }

        // 稍后更新
        btnUpdateLater.setOnClickListener {
            if (cbNotToday.isChecked) {
                CacheUtils.putString(
                    "versionNotTipDate",
                    AppUtils.getRuntimeStatus().toString()
                )
            }
            // onLater runs before dismiss(), so it still sees the dialog as showing.
            onLater?.invoke()
            alertDialog.dismiss()
        }

        // The width is applied after show(). For example, on a 1080 px wide screen, 1080 * 0.8 =
        // 864 px, and the height follows the content.
        alertDialog.show()
        // 设置对话框宽度为屏幕宽度的80%
        val window = alertDialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()  // 设置为屏幕宽度的80%
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)  // 高度自适应
        }
    }

    /**
     * 添加好友弹窗
     */
    fun showAddFriendRequestDialog(
        context: Context,
        title: String = context.getString(StringResources.friend_request),
        hint: String = "",
        maxLength: Int = 30,
        defaultText: String = "",
        onConfirm: (String) -> Unit,
        onCancel: (() -> Unit)? = null,
        cancelable: Boolean = true
    ) {
        val builder = AlertDialog.Builder(context, Style.CustomDialogStyle)
        val view = LayoutInflater.from(context).inflate(Layout2.dialog_add_friend_request, null)

        val tvTitle = view.findViewById<TextView>(ResourceIds.tv_title)
        val etMessage = view.findViewById<EditText>(ResourceIds.et_message)
        val tvCounter = view.findViewById<TextView>(ResourceIds.tv_counter)
        val tvConfirm = view.findViewById<TextView>(ResourceIds.tv_confirm)
        val tvCancel = view.findViewById<TextView>(ResourceIds.tv_cancel)

        tvTitle.text = title
        etMessage.setText(defaultText)
        etMessage.hint = hint
        // The watcher is added after setText(defaultText), so a defaultText longer than maxLength
        // is kept whole. The counter then shows its full length, e.g. "35/30", until the next
        // edit.
        tvCounter.text = "${defaultText.length}/$maxLength"

        // 输入监听
        etMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Over-long text is cut back to maxLength and the cursor moves to the end. The setText
            // call runs this watcher again, but on that pass the length equals maxLength, so it
            // stops there. Example: pasting to 34 characters with maxLength 30 leaves the first 30
            // and shows "30/30".
            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString() ?: ""
                if (str.length > maxLength) {
                    etMessage.setText(str.take(maxLength))
                    etMessage.setSelection(maxLength)
                }
                tvCounter.text = "${etMessage.text.length}/$maxLength"
            }
        })

        val dialog = builder
            .setView(view)
            .setCancelable(cancelable)
            .create()

        // Only this button calls onCancel; closing by back press or an outside touch dismisses
        // without it, because no cancel listener is set.
        tvCancel.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }

        tvConfirm.setOnClickListener {
            // The trimmed text can be empty; confirm passes it on anyway and then always
            // dismisses.
            onConfirm.invoke(etMessage.text.toString().trim())
            dialog.dismiss()
        }

        dialog.show()

        // 设置对话框宽度为屏幕宽度的80%
        val window = dialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()  // 设置为屏幕宽度的80%
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)  // 高度自适应
        }
    }

    /**
     * 二次确认弹窗
     */
    fun showDeleteConfirmDialog(
        context: Context,
        onLocalDelete: (() -> Unit)? = null,
        onRemoteDelete: (() -> Unit)? = null,
        cancelable: Boolean = true
    ) {
        // 创建对话框
        val dialog = AlertDialog.Builder(context, Style.CustomDialogStyle).create()

        // 加载自定义布局
        val dialogView =
            LayoutInflater.from(context).inflate(Layout2.dialog_confirm_delete, null)
        // The view is attached to an already created dialog instead of through the builder, so
        // setCancelable is called on the dialog before show().
        dialog.setView(dialogView)

        // 设置点击事件
        val tvDeleteLocal = dialogView.findViewById<TextView>(ResourceIds.tvDeleteLocal)
        val tvDeleteRemote = dialogView.findViewById<TextView>(ResourceIds.tvDeleteRemote)
        val tvCancel = dialogView.findViewById<TextView>(ResourceIds.tvCancel)

        // Each delete option dismisses first and then runs its callback. A null callback leaves
        // the button doing nothing but closing the dialog.
        tvDeleteLocal.setOnClickListener {
            dialog.dismiss()
            onLocalDelete?.invoke()
        }

        tvDeleteRemote.setOnClickListener {
            dialog.dismiss()
            onRemoteDelete?.invoke()
        }

        // Cancel only dismisses; there is no cancel callback for this dialog.
        tvCancel.setOnClickListener {
            dialog.dismiss()
        }

        dialog.setCancelable(cancelable)
        // 显示对话框
        dialog.show()

        // 设置对话框宽度为屏幕宽度的80%
        val window = dialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()  // 设置为屏幕宽度的80%
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)  // 高度自适应
        }
    }

    /**
     * 通用弹窗提示
     */
    fun showCommonDialog(
        context: Context,
        title: String? = "",
        content: String? = "",
        positiveText: String = context.getString(StringResources.confirm),
        negativeText: String = context.getString(StringResources.cancel),
        onPositive: (() -> Unit)? = null,
        onNegative: (() -> Unit)? = null,
        cancelable: Boolean = true,
        showTitle: Boolean = true,
        showContent: Boolean = false,
        showPositive: Boolean = true,
        showNegative: Boolean = true,
        dismissOnPositive: Boolean = true,
        dismissOnNegative: Boolean = true
    ): AlertDialog {
        // 创建对话框
        val dialog = AlertDialog.Builder(context, Style.CustomDialogStyle).create()

        // 加载自定义布局
        val dialogView =
            LayoutInflater.from(context).inflate(Layout2.dialog_common, null)
        dialog.setView(dialogView)

        // 设置点击事件
        val tvTitle = dialogView.findViewById<TextView>(ResourceIds.tvTitle)
        // The title is shown by default, but the content stays hidden unless showContent is true,
        // even when content text is passed.
        tvTitle.isVisible = showTitle
        tvTitle.text = title
        val tvContent = dialogView.findViewById<TextView>(ResourceIds.tvContent)
        tvContent.isVisible = showContent
        tvContent.text = content
        // The confirm view is a CommonPrimaryButton, so it is set through setText and
        // setOnButtonClickListener rather than as a plain TextView.
        val tvPositive = dialogView.findViewById<CommonPrimaryButton>(ResourceIds.tvConfirm)
        tvPositive.isVisible = showPositive
        tvPositive.setText(positiveText)
        tvPositive.setOnButtonClickListener {
            // showLoading() is called on every press, before the dismiss check. With
            // dismissOnPositive false the dialog stays open, and the caller closes it through the
            // returned AlertDialog.
            tvPositive.showLoading()
            if (dismissOnPositive) {
                dialog.dismiss()
            }
            onPositive?.invoke()
        }

        val tvNegative = dialogView.findViewById<TextView>(ResourceIds.tvCancel)
        tvNegative.isVisible = showNegative
        tvNegative.text = negativeText
        tvNegative.setOnClickListener {
            // With dismissOnNegative false, the negative button only runs onNegative and leaves
            // the dialog showing.
            if (dismissOnNegative) {
                dialog.dismiss()
            }
            onNegative?.invoke()
        }

        dialog.setCancelable(cancelable)
        // 显示对话框
        dialog.show()

        // 设置对话框宽度为屏幕宽度的80%
        val window = dialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()  // 设置为屏幕宽度的80%
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)  // 高度自适应
        }

        // The returned dialog is already showing; showConfirmDialog depends on this to look up and
        // recolor its confirm button.
        return dialog
    }

    /**
     * 確認弹窗：標題、可選內容、確認與（可選）取消按鈕，建立於 showCommonDialog 之上
     * @param isDestructive 確認按鈕以警示紅色顯示（刪除類操作）
     */
    fun showConfirmDialog(
        context: Context,
        title: String? = "",
        message: String? = null,
        onConfirm: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        showCancelButton: Boolean = true,
        confirmText: String = context.getString(StringResources.confirm),
        isDestructive: Boolean = false,
        cancelable: Boolean = true
    ): AlertDialog {
        // message becomes the content and is shown only when it is neither null nor empty. A null
        // message hides it, but a blank " " is still shown, because isNullOrEmpty does not trim.
        // The negative text keeps showCommonDialog's default.
        val dialog = showCommonDialog(
            context = context,
            title = title,
            content = message,
            positiveText = confirmText,
            onPositive = onConfirm,
            onNegative = onCancel,
            cancelable = cancelable,
            showContent = !message.isNullOrEmpty(),
            showNegative = showCancelButton
        )
        // The button is looked up after showCommonDialog has shown the dialog, so the view exists.
        // The safe call skips the recolor if the id is not found in that layout.
        if (isDestructive) {
            dialog.findViewById<CommonPrimaryButton>(ResourceIds.tvConfirm)
                ?.setButtonBackgroundColor(DESTRUCTIVE_COLOR)
        }
        return dialog
    }

    /**
     * 0xFFE53935 is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt() keeps the low
     * 32 bits, giving the negative Int form used for an opaque ARGB color.
     */
    private const val DESTRUCTIVE_COLOR = 0xFFE53935.toInt()

    /**
     * 通用输入弹窗
     */
    fun showEditTextDialog(
        context: Context,
        title: String? = "",
        inputType: String? = "",
        onConfirm: (CharSequence) -> Unit,
        onCancel: (() -> Unit)? = null,
        cancelable: Boolean = true,
        maxLength: Int = 0,
        hint: String? = null
    ) {
        // 创建对话框
        val dialog = AlertDialog.Builder(context, Style.CustomDialogStyle).create()

        // 加载自定义布局
        val binding =
            DialogEditextBinding.inflate(LayoutInflater.from(context))
        // DialogEditextBinding supplies the title, input, confirm and cancel views, so this dialog
        // needs no findViewById lookups.
        dialog.setView(binding.root)

        // 初始状态控制
        val hasText = binding.editText.getText().isNotBlank()
        binding.tvConfirm.backgroundTintList = ColorStateList.valueOf(
            if (hasText) ContextCompat.getColor(context, Color2.background_primary) else ContextCompat.getColor(context, Color2.button_disable)
        )
        binding.tvConfirm.isEnabled = hasText
        binding.tvConfirm.setTextColor(
            if (hasText)
                context.getColor(Color2.background_base)
            else
                context.getColor(Color2.foreground_disable)
        )

        // 输入监听
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The same three properties as the initial block are recomputed on every change,
                // so the two blocks must be edited together to keep enabled state and colors
                // matching.
                val hasInput = binding.editText.getText().isNotBlank()
                binding.tvConfirm.backgroundTintList = ColorStateList.valueOf(
                    if (hasInput) ContextCompat.getColor(context, Color2.background_primary) else ContextCompat.getColor(context, Color2.button_disable)
                )
                binding.tvConfirm.isEnabled = hasInput
                binding.tvConfirm.setTextColor(
                    if (hasInput)
                        context.getColor(Color2.background_base)
                    else
                        context.getColor(Color2.foreground_disable)
                )
            }
        })

        binding.tvTitle.text = title
        hint?.let { binding.editText.setHint(it) }
        // maxLength is passed through unchanged, including the default 0; how 0 is handled is up
        // to setMaxLength.
        binding.editText.setMaxLength(maxLength)
        // inputType is handed to the input view as a string, including the default empty string.
        binding.editText.setInputContentType(inputType)
        binding.tvConfirm.setOnClickListener {
            // The trimmed input is checked again even though blank text leaves the button
            // disabled. Confirm dismisses the dialog whether or not onConfirm ran.
            val input = binding.editText.getText().trim()
            if (input.isNotEmpty()) {
                onConfirm.invoke(input)
            }
            dialog.dismiss()
        }

        // Cancel dismisses first and then runs onCancel; a back press or outside touch skips
        // onCancel.
        binding.tvCancel.setOnClickListener {
            dialog.dismiss()
            onCancel?.invoke()
        }

        // cancelable only controls back press and outside touch; both buttons dismiss regardless
        // of it.
        dialog.setCancelable(cancelable)
        // 显示对话框
        dialog.show()

        // 设置对话框宽度为屏幕宽度的80%
        val window = dialog.window
        if (window != null) {
            val displayMetrics = context.resources.displayMetrics
            val width = (displayMetrics.widthPixels * 0.8).toInt()  // 设置为屏幕宽度的80%
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)  // 高度自适应
        }
    }

}
