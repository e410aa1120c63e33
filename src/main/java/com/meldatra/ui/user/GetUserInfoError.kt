/*
 * Replaces the user-info state with an Error that carries a fixed message string.
 */
package com.meldatra.ui.user

import com.meldatra.ui.base.UiResult

internal fun OtherUserInfoViewModel.handleUserInfoServerError() {
    _userInfoState.value =
        UiResult.Error("\u670d\u52a1\u5668\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5")
}
