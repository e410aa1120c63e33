package com.meldatra.core.entity.kotlin

/**
 * The lowercase names are what name() returns and what valueOf() expects.
 */
enum class GroupAudioCallCmd {
    refuse_call,//拒绝
    cancel_call,//取消
    end_call//接通之后点击挂断
}
