/*
 * Enum with two constants naming which side of a block applies.
 */
package com.meldatra.ui.qrcode

enum class BlackStatus {
    ALREADY_IN_THE_BLACKLIST,//已经在黑名单中
    HAS_BEEN_BLOCKED_BY_THE_OTHER_PARTY//被对方添加了黑名单

}
