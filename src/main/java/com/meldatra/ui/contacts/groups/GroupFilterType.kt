package com.meldatra.ui.contacts.groups

/**
 * The two group tabs: groups the user created and groups the user joined.
 */
enum class GroupFilterType {
    MY_CREATED,
    MY_JOINED
}
