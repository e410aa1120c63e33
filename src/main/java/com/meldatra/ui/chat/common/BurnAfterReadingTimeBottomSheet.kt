/*
 * Shows a bottom sheet of fixed burn-after-reading durations and reports the chosen one, in
 * seconds, to a callback given to newInstance. onCreateView inflates the layout, and onViewCreated
 * then wires each option view to its second count. Tapping an option calls the callback and then
 * dismisses the sheet, while the cancel view only dismisses it.
 */
package com.meldatra.ui.chat.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds

/**
 * 阅后即焚时间选择底部弹窗
 */
class BurnAfterReadingTimeBottomSheet : BottomSheetDialogFragment() {

    /**
     * Set only through newInstance and kept only in memory; an instance the framework recreates
     * through the no-argument constructor has this null, so a tap there just dismisses.
     */
    private var onTimeSelectedListener: ((Int) -> Unit)? = null

    companion object {
        fun newInstance(onTimeSelected: (Int) -> Unit): BurnAfterReadingTimeBottomSheet {
            return BurnAfterReadingTimeBottomSheet().apply {
                onTimeSelectedListener = onTimeSelected
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(Layout2.bottom_sheet_burn_after_reading_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners(view)
    }

    private fun setupClickListeners(view: View) {
        // Maps each option view id to its duration in seconds; for example the 3600_24_3 entry is
        // 3600 * 24 * 3 = 259200 seconds, three days.
        val timeMap = mapOf(
            ResourceIds.tv_destroy_time_30 to 30,
            ResourceIds.tv_destroy_time_60 to 60,
            ResourceIds.tv_destroy_time_90 to 90,
            ResourceIds.tv_destroy_time_120 to 120,
            ResourceIds.tv_destroy_time_600 to 600,
            ResourceIds.tv_destroy_time_1800 to 1800,
            ResourceIds.tv_destroy_time_3600 to 3600,
            ResourceIds.tv_destroy_time_3600_6 to 3600 * 6,
            ResourceIds.tv_destroy_time_3600_12 to 3600 * 12,
            ResourceIds.tv_destroy_time_3600_24 to 3600 * 24,
            ResourceIds.tv_destroy_time_3600_24_3 to 3600 * 24 * 3,
            ResourceIds.tv_destroy_time_3600_24_7 to 3600 * 24 * 7
        )

        // The safe call skips any id the inflated layout lacks instead of throwing.
        timeMap.forEach { (viewId, seconds) ->
            view.findViewById<View>(viewId)?.setOnClickListener {
                onTimeSelectedListener?.invoke(seconds)
                dismiss()
            }
        }

        view.findViewById<View>(ResourceIds.tv_destroy_time_cancel)?.setOnClickListener {
            dismiss()
        }
    }
}
