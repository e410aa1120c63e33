package com.meldatra.core.entity.kotlin

enum class SwitchState(val code: Int) {
    /**
     * fromInt matches on these codes. If two entries shared a code, the first one declared would
     * win.
     */
    OFF(0),
    ON(1);

    companion object {
        // Unknown codes fall back to OFF.
        fun fromInt(value: Int): SwitchState {
            return entries.find { it.code == value } ?: OFF
        }
    }
}
