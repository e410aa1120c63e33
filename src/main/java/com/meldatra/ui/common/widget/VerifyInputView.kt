/*
 * Combines a code field with a get-code button. The caller sets the click listener, brackets its
 * request with showLoading and hideLoading, and calls startCountdown once the code was sent. While
 * countDownTimer is non-null the button stays disabled, and setGetCodeClickable checks it so that
 * outside callers cannot re-enable the button mid-countdown.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.ViewVerificationInputBinding

/**
 * 驗證碼輸入框：輸入欄 + 「取得驗證碼」按鈕（送出時顯示進度，成功後倒數 60 秒才可重發）
 */
class VerifyInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Sixty seconds, ticking once per second.
         */
        private const val COUNTDOWN_MILLIS = 60_000L
    }

    private val binding = ViewVerificationInputBinding.inflate(LayoutInflater.from(context), this, true)
    private var countDownTimer: CountDownTimer? = null
    private var onGetCodeClick: (() -> Unit)? = null

    /**
     * 目前輸入的驗證碼（去除前後空白）
     */
    val verifyInput: String
        get() = binding.etVerify.text?.toString()?.trim() ?: ""

    init {
        binding.tvGetVerCode.setText(StringResources.get_verify_code)
        binding.etVerify.setHint(StringResources.input_verify_code)
        binding.pbLoading.visibility = View.GONE
        binding.tvGetVerCode.setOnClickListener {
            // 倒數或送出中不可再點
            if (binding.tvGetVerCode.isEnabled) onGetCodeClick?.invoke()
        }
    }

    fun setOnGetCodeClickListener(listener: () -> Unit) {
        onGetCodeClick = listener
    }

    fun setGetCodeClickable(clickable: Boolean) {
        // 倒數期間保持不可點
        binding.tvGetVerCode.isEnabled = clickable && countDownTimer == null
    }

    fun showLoading() {
        binding.pbLoading.visibility = View.VISIBLE
        binding.tvGetVerCode.visibility = View.INVISIBLE
    }

    fun hideLoading() {
        binding.pbLoading.visibility = View.GONE
        binding.tvGetVerCode.visibility = View.VISIBLE
    }

    /**
     * 開始 60 秒倒數，期間按鈕顯示剩餘秒數且不可點，結束後恢復
     */
    fun startCountdown() {
        // Restarting cancels the previous timer, so only one timer ever writes the button text.
        countDownTimer?.cancel()
        binding.tvGetVerCode.isEnabled = false
        countDownTimer = object : CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up: 59,001 ms remaining shows 60, and 1 ms shows 1.
                val seconds = (millisUntilFinished + 999) / 1000
                binding.tvGetVerCode.text = context.getString(StringResources.seconds_to_resend_it, seconds.toInt())
            }

            override fun onFinish() {
                // Set to null before re-enabling, so setGetCodeClickable works normally again.
                countDownTimer = null
                binding.tvGetVerCode.setText(StringResources.get_verify_code)
                binding.tvGetVerCode.isEnabled = true
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks once the view leaves the window.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDetachedFromWindow()
    }
}
