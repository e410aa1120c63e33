package com.meldatra.ui.contacts

/**
 * The friend sort orders live in FriendViewModel; screens outside it name them at package level.
 */
typealias FriendSortOption = FriendViewModel.FriendSortOption
