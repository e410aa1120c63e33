/*
 * Stores five notification switches as raw ints alongside a user ID, and exposes each switch as a
 * SwitchState. The typed properties hold no state of their own: each getter decodes its int
 * through SwitchState.fromInt, and each setter writes back the enum's code.
 */
package com.meldatra.core.entity.kotlin

class LocalNotificationSetting {
    var userID: Int = 0
    
    /**
     * Every int defaults to 0, so a new instance reports SwitchState.fromInt(0) for all five
     * switches.
     */
    var deviceOpenSoundInt: Int = 0
    
    var deviceOpenShakeInt: Int = 0
    
    var messageAllNotDisturbInt: Int = 0
    
    var deviceNotOpenMessageNotificationInt: Int = 0
    
    var deviceNotOpenVoiceChatNotificationInt: Int = 0

    var deviceOpenSound: SwitchState
        get() = SwitchState.fromInt(deviceOpenSoundInt)
        set(value) { deviceOpenSoundInt = value.code }

    var deviceOpenShake: SwitchState
        get() = SwitchState.fromInt(deviceOpenShakeInt)
        set(value) { deviceOpenShakeInt = value.code }

    var messageAllNotDisturb: SwitchState
        get() = SwitchState.fromInt(messageAllNotDisturbInt)
        set(value) { messageAllNotDisturbInt = value.code }

    var deviceNotOpenMessageNotification: SwitchState
        get() = SwitchState.fromInt(deviceNotOpenMessageNotificationInt)
        set(value) { deviceNotOpenMessageNotificationInt = value.code }

    var deviceNotOpenVoiceChatNotification: SwitchState
        get() = SwitchState.fromInt(deviceNotOpenVoiceChatNotificationInt)
        set(value) { deviceNotOpenVoiceChatNotificationInt = value.code }
}
