package com.meldatra.ui.provider

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.ui.chat.room.BaseChatFragmentArgs
import com.meldatra.ui.user.OtherUserInfoViewModel

import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Where FragmentProvider.getChatFragment starts for a user id ("user_id") alone: finds the chat with that user as their
 * profile does (OtherUserInfoViewModel.navigateToChat: the stored session, else a new one) and gives its place to the room.
 */
class ChatWithUserFragment : Fragment() {
    private val viewModel: OtherUserInfoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.errorState.collect { SnackbarHelper.show(requireContext(), it, SnackType.ERROR) } }
                // the found session is not kept for a later collector: it is looked up once this one listens
                viewModel.navigateToChatState.onSubscription { viewModel.navigateToChat(requireArguments().getLong("user_id")) }
                    .collect { (sessionId, _) ->
                        // the caller's keys ("user_id", "nickname", "avatar_url") go on to the room, as getGroupChatFragment's do
                        val args = BaseChatFragmentArgs(sessionId = sessionId).toBundle().apply { putAll(requireArguments()) }
                        val options = navOptions { popUpTo(R.id.chatWithUserFragment) { inclusive = true } }
                        findNavController().navigate(R.id.baseChatFragment, args, options)
                    }
            }
        }
    }
}
