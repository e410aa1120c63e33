/*
 * Pairs a target id with a flag marking whether it is a group.
 */
package com.meldatra.core.entity.kotlin

data class TargetId(
    val id: Long,
    val isGroup: Boolean,
)
