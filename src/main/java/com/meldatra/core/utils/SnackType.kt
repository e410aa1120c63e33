package com.meldatra.core.utils

import com.meldatra.sdk.DrawableResources

/**
 * Kinds of message SnackbarHelper shows: each picks the icon (-1 means none) and the background.
 * DEFAULT and WARNING_BLACK show on the dark background with the inverse text colour.
 */
enum class SnackType {
    DEFAULT,
    SUCCESS,
    ERROR,
    WARNING,
    WARNING_BLACK,
    INFO;

    fun iconRes(): Int = when (this) {
        SUCCESS -> DrawableResources.ic_green_check_success
        ERROR -> DrawableResources.ic_error_red
        WARNING, WARNING_BLACK -> DrawableResources.ic_alert_red
        DEFAULT, INFO -> -1
    }

    fun backgroundRes(): Int = when (this) {
        DEFAULT, WARNING_BLACK -> DrawableResources.toast_background
        else -> DrawableResources.vchat_toast_background
    }
}
