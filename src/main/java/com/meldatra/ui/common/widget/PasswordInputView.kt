/*
 * A password field with an eye icon that toggles between masked and plain text. Construction
 * inflates the layout, applies an optional hint attribute and forces masked input; each tap on the
 * icon flips isPwdVisible and switches input type and icon together in the same branch, so the
 * flag, the input type and the icon stay in step.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Styleable

class PasswordInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var etPwd: EditText
    private var ivPwdVisible: ImageView
    private var isPwdVisible = false

    init {
        LayoutInflater.from(context).inflate(Layout2.view_password_input, this, true)

        etPwd = findViewById(ResourceIds.et_pwd)
        ivPwdVisible = findViewById(ResourceIds.iv_pwd_visible)

        // The try/finally recycles the attributes even if reading the hint throws.
        context.theme.obtainStyledAttributes(
            attrs,
            Styleable.PasswordInputView,
            0, 0
        ).apply {
            try {
                etPwd.hint = getString(Styleable.PasswordInputView_hint)
            } finally {
                recycle()
            }
        }

        setupVisibilityToggle()
    }

    private fun setupVisibilityToggle() {
        // Masked input is set here whatever input type the layout declares, matching isPwdVisible
        // starting as false.
        etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        ivPwdVisible.setImageResource(DrawableResources.ic_eye_slash)

        ivPwdVisible.setOnClickListener {
            togglePasswordVisibility()
        }
    }

    private fun togglePasswordVisibility() {
        isPwdVisible = !isPwdVisible
        
        if (isPwdVisible) {
            etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            ivPwdVisible.setImageResource(DrawableResources.ic_eye)
        } else {
            etPwd.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            ivPwdVisible.setImageResource(DrawableResources.ic_eye_slash)
        }
        
        // Changing the input type can move the cursor, so it is put back at the end; with five
        // characters typed the cursor goes to index 5.
        etPwd.setSelection(etPwd.text.length)
    }

    fun getInputText(): String = etPwd.text.toString()

    /**
     * Each call adds another watcher and none are removed, so calling it twice gives two callbacks
     * per change; a null Editable is passed on as an empty string.
     */
    fun onVerifyTextChanged(afterTextChanged: (String) -> Unit) {
        etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                afterTextChanged(s?.toString() ?: "")
            }
        })
    }

    fun setHintText(text: String) {
        etPwd.hint = text
    }
}
