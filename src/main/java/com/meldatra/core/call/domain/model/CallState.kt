/*
 * Models the call lifecycle as a sealed set of states. Four states carry the CallConfig, Error
 * carries a message and an optional cause, and the helper methods derive activity and the config
 * from whichever state is current.
 */
package com.meldatra.core.call.domain.model

/**
 * 通话状态密封类
 */
sealed class CallState {
    object Idle : CallState()                                  // 空闲状态
    data class Outgoing(val config: CallConfig) : CallState()    // 呼出状态
    data class IncomingCall(val config: CallConfig) : CallState()  // 呼入状态
    data class Connecting(val config: CallConfig) : CallState()  // 连接中状态
    data class Connected(val config: CallConfig) : CallState()   // 已连接状态
    object Ended : CallState()                                 // 通话结束
    data class Error(val message: String, val throwable: Throwable? = null) : CallState()  // 错误状态
    
    /**
     * 检查当前状态是否为活动通话状态
     */
    fun isActive(): Boolean {
        /**
         * Outgoing, IncomingCall, Connecting and Connected count as active, while Idle, Ended and
         * Error do not.
         */
        return this !is Idle && this !is Ended && this !is Error
    }
    
    /**
     * 检查是否已建立通话
     */
    fun isInCall(): Boolean {
        return this is Connected
    }
    
    /**
     * 获取当前通话配置
     */
    fun getCallConfig(): CallConfig? {
        // Returns the config from the four config-carrying states and null from Idle, Ended and
        // Error.
        return when (this) {
            is Outgoing -> config
            is IncomingCall -> config
            is Connecting -> config
            is Connected -> config
            else -> null
        }
    }
}
