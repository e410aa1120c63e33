/*
 * Wraps an inflated edit-text layout in a ConstraintLayout and keeps its border, clear button,
 * error text, limit hint and character counter in step with the text, focus and enabled state.
 * Styled attributes are applied once during construction. After that, the internal text watcher
 * and focus listener send every change through updateViewState, which records the current
 * EditTextState and picks the border drawable and clear-button visibility. ERROR outranks the
 * other states: once set, only hideError leaves it, by assigning currentState directly before
 * redrawing. A positive max length drives the length filter, the counter text and a generated hint
 * that includes the content type if one is stored.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Dimen
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.Styleable
import com.meldatra.sdk.databinding.LayoutCommonEdittextBinding
import timber.log.Timber

class CommonEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Declared before the init block, so the layout is inflated and attached to this view before
     * initAttributes and the listeners touch its child views.
     */
    private val binding =
        LayoutCommonEdittextBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Single slots: the matching setters replace any earlier callback instead of adding one, so
     * extra text watchers must go through addTextChangedListener.
     */
    private var onTextChangedListener: ((String) -> Unit)? = null
    private var onFocusChangedListener: ((Boolean) -> Unit)? = null
    /**
     * Read by the DEFAULT, FOCUSED and ERROR branches of updateViewState to decide whether ivClear
     * is shown.
     */
    private var autoShowClear = true
    /**
     * -1 means no limit; every check tests > 0, so zero and negative values behave the same.
     */
    private var maxLengthLimit = -1
    /**
     * Kept so hideError and showMaxLengthHint can restore tvHint only when a non-empty hint was
     * stored.
     */
    private var maxLengthHint: String? = null
    /**
     * Starts as DEFAULT and is written only by updateViewState and hideError.
     */
    private var currentState = EditTextState.DEFAULT
    private var showCharacterCount = false
    /**
     * Passed as the first format argument of the typed limit hint; null or empty selects the
     * untyped hint string.
     */
    private var inputContentType: String? = null

    init {
        // Without attrs, as when built from code, no styling runs, so colors, text size and input
        // type stay as the inflated layout defines them.
        attrs?.let {
            initAttributes(context, it, defStyleAttr)
        }

        // Clearing through setText fires the watcher below, so callbacks, counter and state update
        // exactly as for typed input.
        binding.ivClear.setOnClickListener{
            binding.etNickName.setText("")
        }
        binding.etNickName.addTextChangedListener(object:TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Runs after every edit, including programmatic setText. It invokes the callback
            // first, then the counter, then the state; an ERROR state survives here because
            // updateViewState re-applies it.
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString() ?: ""
                onTextChangedListener?.invoke(text)
                // Update character count
                updateCharacterCount(text)

                // Update state based on focus
                if (binding.etNickName.isFocused){
                    updateViewState(EditTextState.FOCUSED)
                }else{
                    updateViewState(EditTextState.DEFAULT)
                }
            }
        })

        // Set focus change listener to handle state
        binding.etNickName.setOnFocusChangeListener { _, hasFocus ->
            onFocusChangedListener?.invoke(hasFocus)
            val text = binding.etNickName.text?.toString() ?: ""
            // Checked top to bottom: a disabled field wins over focus, and losing focus returns to
            // DEFAULT whether or not text is present.
            when {
                !binding.etNickName.isEnabled -> updateViewState(EditTextState.DISABLED)
                hasFocus -> updateViewState(EditTextState.FOCUSED)
                text.isNotEmpty() -> updateViewState(EditTextState.DEFAULT)
                else -> updateViewState(EditTextState.DEFAULT)
            }
        }
    }

    /**
     * Picks the typed or untyped string resource and passes the limit as a format argument. It
     * stores the result through setMaxLengthHint, which also shows tvHint when the result is
     * non-empty.
     */
    private fun generateLimitHint(maxLength: Int) {
        val hintText = if (!inputContentType.isNullOrEmpty()) {
            context.getString(
                StringResources.input_limit_hint_with_type,
                inputContentType,
                maxLength
            )
        } else {
            context.getString(StringResources.input_limit_hint_without_type, maxLength)
        }
        setMaxLengthHint(hintText)
    }

    /**
     * With no limit set yet, only the type is stored; a later setMaxLength includes it when it
     * builds the hint.
     */
    fun setInputContentType(contentType: String?) {
        this.inputContentType = contentType

        // Update hint if maxLength is set
        if (maxLengthLimit > 0) {
            generateLimitHint(maxLengthLimit)
        }
    }

    fun getInputContentType(): String? {
        return inputContentType
    }

    fun clearInputContentType() {
        setInputContentType(null)
    }

    /**
     * Returns -1 until a positive limit has been set.
     */
    fun getMaxLength(): Int {
        return maxLengthLimit
    }

    /**
     * defStyleRes is 0, so values come only from the layout attrs, defStyleAttr's theme style and
     * the fallbacks given below.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet, defStyleAttr: Int) {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            Styleable.CommonEditText,
            defStyleAttr,
            0
        )

        // Recycling in finally releases the TypedArray even if one of the setters throws.
        try {
            // Set hint
            typedArray.getString(Styleable.CommonEditText_hint_text)?.let {
                setHint(it)
            }

            // Set hint text color
            val hintColor =
                typedArray.getColor(
                    Styleable.CommonEditText_hint_text_color, ContextCompat.getColor(context,
                        Color2.foreground_secondary))
            binding.etNickName.setHintTextColor(hintColor)

            // Set text color
            val textColor =
                typedArray.getColor(
                    Styleable.CommonEditText_text_color, ContextCompat.getColor(context,
                        Color2.foreground_body))
            binding.etNickName.setTextColor(textColor)

            // Set text size
            val textSize = typedArray.getDimension(
                Styleable.CommonEditText_text_size, resources.getDimension(
                    Dimen.body1))
            // getDimension returns pixels with the user's font scale already applied, so the size
            // is set in pixels.
            binding.etNickName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

            // Set input type
            val inputType =
                typedArray.getInt(Styleable.CommonEditText_input_type, InputType.TYPE_CLASS_TEXT)
            binding.etNickName.setInputType(inputType)

            // Set clear button visibility
            val showClearButton =
                typedArray.getBoolean(Styleable.CommonEditText_show_clear_button, true)
            // This also sets autoShowClear, which the auto_show_clear attribute below overwrites;
            // that attribute defaults to show_clear_button, so leaving it out keeps the two in
            // agreement.
            setClearButtonVisible(showClearButton)

            // Set error text
            typedArray.getString(Styleable.CommonEditText_error_text)?.let {
                // Applied before setEnabled, so currentState stays ERROR through the enabled
                // update below, whichever value it gets.
                setError(it)
            }

            // Set auto show clear button
            autoShowClear = typedArray.getBoolean(Styleable.CommonEditText_auto_show_clear, showClearButton)

            // Set enabled state
            val enabled = typedArray.getBoolean(Styleable.CommonEditText_edit_enabled, true)
            setEnabled(enabled)

            // Set input content type
            inputContentType = typedArray.getString(Styleable.CommonEditText_input_content_type)

            // Set max length
            val maxLength = typedArray.getInt(Styleable.CommonEditText_max_length, -1)
            if (maxLength > 0) {
                // setMaxLength installs the same filter again, then records the limit, turns the
                // counter on and builds the hint.
                binding.etNickName.setFilters(arrayOf(InputFilter.LengthFilter(maxLength)))
                setMaxLength(maxLength)
            }
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Example: with the counter on, a limit of 20 and the text "hello", tvCount reads "5/20".
     * Length counts UTF-16 chars, the same unit LengthFilter limits.
     */
    private fun updateCharacterCount(text: String) {
        if (showCharacterCount && maxLengthLimit > 0) {
            val currentLength = text.length
            binding.tvCount.text = "$currentLength/$maxLengthLimit"
            binding.tvCount.visibility = View.VISIBLE
        } else {
            binding.tvCount.visibility = View.GONE
        }
    }

    /**
     * Sets visibility only; setShowCharacterCount follows it with updateCharacterCount, which also
     * writes the text.
     */
    private fun updateCharacterCountVisibility() {
        // Show character count only when showCharacterCount is true and there's a max length limit
        if (showCharacterCount && maxLengthLimit > 0) {
            binding.tvCount.visibility = View.VISIBLE
        } else {
            binding.tvCount.visibility = View.GONE
        }
    }

    /**
     * Both guards redirect by recursing with the state that must win. Each recursive call passes
     * its own guard, so recursion is at most one level deep.
     */
    private fun updateViewState(state: EditTextState) {
        // Ensure error state isn't overridden by other state changes
        if (currentState == EditTextState.ERROR && state != EditTextState.ERROR) {
            // While the field is disabled, an ERROR state returns here without redrawing, so the
            // error border and currentState are kept.
            if (binding.etNickName.isEnabled) updateViewState(EditTextState.ERROR)
            return
        }

        // A disabled field always shows the disabled state
        if (!binding.etNickName.isEnabled && state != EditTextState.DISABLED) {
            updateViewState(EditTextState.DISABLED)
            return
        }

        // Update state
        currentState = state

        // Update view based on state
        when (state) {
            // DEFAULT and FOCUSED differ only in the border. The clear button follows
            // autoShowClear without checking text, which overrides what setClearButtonVisible last
            // chose.
            EditTextState.DEFAULT -> {
                binding.clEdit.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.edittext_border_default
                )
                // Show clear button if auto show is enabled
                binding.ivClear.visibility =
                    if (autoShowClear) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            EditTextState.FOCUSED -> {
                binding.clEdit.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.edittext_border_focused
                )
                // Show clear button if auto show is enabled
                binding.ivClear.visibility =
                    if (autoShowClear) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }

            EditTextState.DISABLED -> {
                binding.clEdit.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.edittext_border_disabled
                )
                // Always hide clear button when disabled
                binding.ivClear.visibility = View.GONE
            }

            // Unlike the DEFAULT and FOCUSED branches, the clear button here also requires the
            // inner field to have focus.
            EditTextState.ERROR -> {
                binding.clEdit.background = ContextCompat.getDrawable(
                    context,
                    DrawableResources.edittext_border_error
                )
                // Show clear button if auto show is enabled and focused
                binding.ivClear.visibility =
                    if (autoShowClear && binding.etNickName.isFocused) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
            }
        }
    }

    /**
     * Adds the watcher alongside the internal one, which keeps updating the counter and state.
     */
    fun addTextChangedListener(watcher: TextWatcher) {
        binding.etNickName.addTextChangedListener(watcher)
    }

    fun clearEditFocus() {
        binding.etNickName.clearFocus()
    }

    /**
     * Counts UTF-16 chars of the current text, or 0 when the Editable is null.
     */
    fun getCurrentCharacterCount(): Int {
        return binding.etNickName.text?.toString()?.length ?: 0
    }

    /**
     * Logs the full text at debug level through Timber on every call.
     */
    fun getText(): String {
        val text = binding.etNickName.text?.toString() ?: ""
        Timber.d("getText: $text")
        return text
    }

    /**
     * Assigns currentState directly so that the ERROR guard in updateViewState is skipped; calling
     * updateViewState alone would just re-apply ERROR.
     */
    fun hideError() {
        // Hide error text
        binding.tvError.visibility = View.GONE

        // Show hint text if it exists
        if (!maxLengthHint.isNullOrEmpty()) {
            binding.tvHint.visibility = View.VISIBLE
        }

        // Update state based on enabled state and focus
        val text = binding.etNickName.text?.toString() ?: ""
        currentState = when {
            !binding.etNickName.isEnabled -> EditTextState.DISABLED
            binding.etNickName.isFocused -> EditTextState.FOCUSED
            else -> EditTextState.DEFAULT
        }

        // Reset background to normal state
        updateViewState(currentState)
    }

    /**
     * Uses the inner EditText's window token, so it targets the window this view is attached to.
     */
    fun hideKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.etNickName.windowToken, 0)
    }

    fun hideMaxLengthHint() {
        binding.tvHint.visibility = View.GONE
    }

    fun requestEditFocus() {
        binding.etNickName.requestFocus()
    }

    /**
     * post defers the work to a later turn of the UI thread's message queue, after the current
     * pass. It places the cursor after existing text, and SHOW_IMPLICIT marks the keyboard request
     * as not explicitly asked for by the user.
     */
    fun requestEditFocusAndShowKeyboard() {
        post {
            binding.etNickName.requestFocus()
            val length = binding.etNickName.text?.length ?: 0
            if (length > 0) {
                binding.etNickName.setSelection(length)
            }
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            binding.etNickName.let { editText ->
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }

    /**
     * Applies visibility once, showing ivClear only when focused with text. The next
     * updateViewState call resets it from autoShowClear alone.
     */
    fun setClearButtonVisible(visible: Boolean) {
        autoShowClear = visible

        // Only show clear button if auto show is enabled, focused and has text
        if (autoShowClear && binding.etNickName.isFocused && (binding.etNickName.text?.isNotEmpty() == true)) {
            binding.ivClear.visibility = View.VISIBLE
        } else {
            binding.ivClear.visibility = View.GONE
        }
    }

    fun setEditBackground(backgroundResId: Int) {
        binding.clEdit.setBackgroundResource(backgroundResId)
    }

    fun setEditBackground(drawable: Drawable) {
        binding.clEdit.background = drawable
    }

    /**
     * Enables only the inner EditText; super.setEnabled is not called, so this layout's own
     * enabled flag is unchanged. An ERROR state outlasts the change because updateViewState keeps
     * it.
     */
    override fun setEnabled(enabled: Boolean) {
        binding.etNickName.isEnabled = enabled
        if(enabled){
            val text = binding.etNickName.text?.toString() ?: ""
            if (binding.etNickName.isFocused) {
                updateViewState(EditTextState.FOCUSED)
            } else {
                updateViewState(EditTextState.DEFAULT)
            }
        }else{
            updateViewState(EditTextState.DISABLED)
        }
    }

    /**
     * Hides tvHint while the error shows; hideError brings it back only if maxLengthHint is
     * non-empty.
     */
    fun setError(error: String) {
        // Show error text
        binding.tvError.text = error
        binding.tvError.visibility = View.VISIBLE
        binding.tvHint.visibility = View.GONE
        // Update state to error
        updateViewState(EditTextState.ERROR)
    }

    fun setHint(hint: String) {
        binding.etNickName.hint = hint
    }

    fun setImeOptions(imeOptions: Int) {
        binding.etNickName.imeOptions = imeOptions
    }

    fun setInputType(inputType: Int) {
        binding.etNickName.inputType = inputType
    }

    /**
     * Values <= 0 are ignored, so an existing limit cannot be removed here. It replaces all
     * filters with one LengthFilter, forces the counter on and rebuilds the hint, overwriting any
     * custom hint set earlier.
     */
    fun setMaxLength(maxLength: Int) {
        if (maxLength > 0) {
            this.maxLengthLimit = maxLength
            // Set input filter for length limitation
            binding.etNickName.filters = arrayOf(InputFilter.LengthFilter(maxLength))
            // Update character count display
            val text = binding.etNickName.text?.toString() ?: ""
            updateCharacterCount(text)
            // Force update visibility of character count view
            setShowCharacterCount(true)
            generateLimitHint(maxLengthLimit)
        }
    }

    /**
     * An empty string hides tvHint and also makes hideError and showMaxLengthHint leave it hidden.
     */
    fun setMaxLengthHint(hint: String) {
        maxLengthHint = hint
        binding.tvHint.text = hint
        binding.tvHint.visibility = if (hint.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The listener's Boolean is returned as whether the action was consumed; the TextView argument
     * is dropped.
     */
    fun setOnEditorActionListener(listener: (Int, KeyEvent?) -> Boolean) {
        binding.etNickName.setOnEditorActionListener { _, actionId, event ->
            listener(actionId, event)
        }
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) {
        onFocusChangedListener = listener
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        onTextChangedListener = listener
    }

    /**
     * Example: setShowCharacterCount(true) with no limit leaves tvCount gone, since both updates
     * require maxLengthLimit > 0.
     */
    fun setShowCharacterCount(show: Boolean) {
        showCharacterCount = show
        updateCharacterCountVisibility()
        // Update character count display for current text
        val text = binding.etNickName.text?.toString() ?: ""
        updateCharacterCount(text)
    }

    fun setText(text: String) {
        binding.etNickName.setText(text)
    }

    /**
     * Has no effect unless a non-empty hint was stored earlier.
     */
    fun showMaxLengthHint() {
        if (!maxLengthHint.isNullOrEmpty()) {
            binding.tvHint.visibility = View.VISIBLE
        }
    }

    fun setHint(@StringRes hintResId: Int) {
        binding.etNickName.setHint(hintResId)
    }

    /**
     * Unlike the String overload, this always shows tvHint, even when the resource string is
     * empty.
     */
    fun setMaxLengthHint(@StringRes hintResId: Int) {
        maxLengthHint = context.getString(hintResId)
        binding.tvHint.setText(hintResId)
        binding.tvHint.visibility = View.VISIBLE
    }

    /**
     * Runs the same steps as the String overload, with the message taken from a string resource.
     */
    fun setError(@StringRes errorResId: Int) {
        // Show error text
        binding.tvError.setText(errorResId)
        binding.tvError.visibility = View.VISIBLE
        binding.tvHint.visibility = View.GONE

        // Update state to error
        updateViewState(EditTextState.ERROR)
    }

    /**
     * ERROR is sticky in updateViewState. DISABLED is forced whenever the inner EditText is
     * disabled, except while ERROR holds.
     */
    enum class EditTextState { DEFAULT, FOCUSED, DISABLED, ERROR }
}
