/*
 * Lists the ways of joining, each with a fixed integer code in value.
 */
package com.meldatra.core.entity.kotlin

enum class JoinMethod(val value: Int) {
    ByQrCode(1),
    ByInvitation(2),
    ByLiveFansGroup(3),
    ByOneStation(4)
}
