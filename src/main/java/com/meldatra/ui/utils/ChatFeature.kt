/*
 * Lists six chat feature kinds, one constant per feature.
 */
package com.meldatra.ui.utils

enum class ChatFeature {
    PHOTO, VIDEO, AUDIO, CALL, FILE, NOTIFICATION
}
