/*
 * Sets the wrapped LiveData to each list passed in; assigning value requires the main thread.
 */
package com.meldatra.ui.share

import androidx.lifecycle.MutableLiveData
import com.meldatra.core.entity.kotlin.ShareTarget

internal class RecentChatsPoster(private val liveData: MutableLiveData<List<ShareTarget>>) : (List<ShareTarget>) -> Unit {
    override fun invoke(chats: List<ShareTarget>) {
        liveData.value = chats
    }
}
