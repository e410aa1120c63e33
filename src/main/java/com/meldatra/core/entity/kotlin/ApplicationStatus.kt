/*
 * Friend-application states, each carrying its integer code in value.
 */
package com.meldatra.core.entity.kotlin

/**
 * 好友申请状态枚举
 */
enum class ApplicationStatus(val value: Int) {
    PENDING(0), AGREED(1), REJECTED(2);
}
