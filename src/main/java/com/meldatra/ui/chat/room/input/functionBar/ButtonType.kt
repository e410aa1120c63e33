/*
 * Declares seven button kinds as enum constants, in a fixed order.
 */
package com.meldatra.ui.chat.room.input.functionBar

enum class ButtonType {
    CALL, CAMERA, PHOTO, VIDEO, CARD, FILE, FAVORITE
}
