package com.meldatra.core.push

/**
 * 推送 Token 状态
 */
sealed class PushTokenState {

    /**
     * 空闲状态
     */
    object Idle : PushTokenState()

    /**
     * 待重试状态
     *
     * @param token 待注册的 Token
     * @param retryCount 当前重试次数
     * @param nextRetryAt 下次重试时间戳
     */
    data class Pending(
        val token: String,
        val retryCount: Int,
        val nextRetryAt: Long
    ) : PushTokenState()

    /**
     * 注册成功状态
     *
     * @param token 已注册的 Token
     * @param timestamp 注册成功的时间戳
     */
    data class Success(
        val token: String,
        val timestamp: Long
    ) : PushTokenState()

    /**
     * 注册失败状态
     *
     * @param token 失败的 Token
     * @param error 错误消息
     * @param retryCount 当前重试次数
     */
    data class Failed(
        val token: String,
        val error: String,
        val retryCount: Int
    ) : PushTokenState()

    /**
     * 已停止状态
     */
    object Stopped : PushTokenState()
}
