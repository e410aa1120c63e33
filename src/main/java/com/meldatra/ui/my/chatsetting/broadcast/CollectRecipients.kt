/*
 * Collects recipient lists until the flow ends or the caller is cancelled, and RecipientsCollector
 * refreshes the fragment's recipients text on each emission.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.entity.kotlin.RecipientItem as UserInfo
import kotlinx.coroutines.flow.Flow

suspend fun collectRecipients(flow: Flow<List<UserInfo>>, fragment: BroadcastMessageFragment) { flow.collect(com.meldatra.ui.my.chatsetting.broadcast.RecipientsCollector(fragment)) }
