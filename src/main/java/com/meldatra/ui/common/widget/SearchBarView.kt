/*
 * A search bar built from a view binding that holds an input field, a search icon and a clear
 * icon. A text watcher drives the clear icon's visibility and forwards every text change to an
 * optional listener, while the two icons forward clicks to their own optional listeners. The
 * public methods cover reading and writing the text, focus, the soft keyboard and enabling the
 * controls.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.sdk.databinding.ViewSearchBarBinding
import com.meldatra.ui.common.widget.AllGroupsClickListener

/**
 * 通用搜索栏组件
 */
class SearchBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewSearchBarBinding

    // 清除按钮点击监听
    private var onClearClickListener: AllGroupsClickListener? = null
    // 搜索按钮点击监听
    private var onSearchClickListener: AllGroupsClickListener? = null
    // 搜索文本变化监听
    private var onSearchTextChangedListener: ((String) -> Unit)? = null

    init {
        binding = ViewSearchBarBinding.inflate(LayoutInflater.from(context), this)
        setupViews()
        setupListeners()
    }

    private fun setupViews() {
        // 默认隐藏清除按钮
        binding.ivClear.visibility = GONE
    }

    private fun setupListeners() {
        // 搜索框文本变化监听
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            
            // This fires for typing and also for setSearchText and clearSearch, so the text
            // listener hears changes made in code too.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                // 控制清除按钮显示/隐藏
                updateClearButtonVisibility(text.isNotEmpty())
                
                // 通知文本变化监听器
                onSearchTextChangedListener?.invoke(text)
            }
            
            override fun afterTextChanged(s: Editable?) {}
        })

        // 搜索图标点击
        binding.ivSearch.setOnClickListener {
            onSearchClickListener?.invoke()
        }

        // 清除按钮点击
        binding.ivClear.setOnClickListener {
            // Clearing first means the text listener receives the cleared text before
            // onClearClickListener runs.
            clearSearch()
            onClearClickListener?.invoke()
        }
    }

    /**
     * 更新清除按钮可见性
     */
    private fun updateClearButtonVisibility(show: Boolean) {
        binding.ivClear.visibility = if (show) VISIBLE else GONE
    }

    /**
     * 清空搜索内容
     */
    fun clearSearch() {
        binding.etSearch.text?.clear()
        updateClearButtonVisibility(false)
    }

    /**
     * 显示键盘
     */
    fun requestFocusAndShowKeyboard() {
        // Posting defers focus and the keyboard request to a later pass of the UI thread, so this
        // can be called before the view has finished layout.
        post {
            binding.etSearch.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * 仅请求焦点，不显示键盘
     */
    fun requestSearchFocus() {
        binding.etSearch.requestFocus()
    }

    /**
     * 隐藏键盘
     */
    fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    /**
     * 清除焦点
     */
    fun clearSearchFocus() {
        binding.etSearch.clearFocus()
    }

    /**
     * 获取搜索文本
     */
    fun getSearchText(): String {
        // Never returns null; missing text is read as an empty string.
        return binding.etSearch.text?.toString() ?: ""
    }

    /**
     * 设置搜索文本
     */
    fun setSearchText(text: String) {
        binding.etSearch.setText(text)
        // setText already runs the watcher and its listener; this call sets the clear icon
        // straight from the new text, shown for "abc" and hidden for empty text.
        updateClearButtonVisibility(text.isNotEmpty())
    }

    /**
     * 设置清除按钮点击监听器
     */
    fun setOnClearClickListener(listener: AllGroupsClickListener) {
        onClearClickListener = listener
    }

    /**
     * 设置搜索按钮点击监听器
     */
    fun setOnSearchClickListener(listener: AllGroupsClickListener) {
        onSearchClickListener = listener
    }

    /**
     * 设置搜索文本变化监听器
     */
    fun setOnSearchTextChangedListener(listener: (String) -> Unit) {
        onSearchTextChangedListener = listener
    }

    /**
     * 设置搜索框提示文本
     */
    fun setSearchHint(hint: String) {
        binding.etSearch.hint = hint
    }

    /**
     * 设置搜索框是否可用
     */
    fun setSearchEnabled(enabled: Boolean) {
        // Disabled icons stop delivering clicks, but the stored listeners are kept and work again
        // once the controls are enabled.
        binding.etSearch.isEnabled = enabled
        binding.ivSearch.isEnabled = enabled
        binding.ivClear.isEnabled = enabled
    }
}
