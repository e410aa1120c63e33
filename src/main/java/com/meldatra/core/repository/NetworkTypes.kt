/*
 * Integer codes for NetworkState.type; NETWORK_NONE also covers unrecognised transports.
 */
@file:JvmName("NetworkRepositoryKt")

package com.meldatra.core.repository

// 網絡類型常數
const val NETWORK_NONE = -1
const val NETWORK_WIFI = 0
const val NETWORK_MOBILE = 1
